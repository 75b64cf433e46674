// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

/** Banner and native load events; override the ones of interest. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
