// Stand-in for the Google Mobile Ads native templates, which are not available here: a plain empty view, since no native ad is ever served.
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static final class Builder {
        public Builder() {
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
