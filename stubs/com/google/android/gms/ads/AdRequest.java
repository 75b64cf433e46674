// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
