// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

/** Load events of a full-screen ad of type T; override the ones of interest. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
