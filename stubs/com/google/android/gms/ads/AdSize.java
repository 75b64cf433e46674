// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The requested width with a fixed banner height (50 dp, 90 dp from 728 dp wide). */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, bannerHeight(width));
    }

    /** The requested width with a fixed banner height (50 dp, 90 dp from 728 dp wide). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, bannerHeight(width));
    }

    private static int bannerHeight(int width) {
        return width >= 728 ? 90 : 50;
    }
}
