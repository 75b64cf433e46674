// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Override onAdLoaded(InterstitialAd) and onAdFailedToLoad(LoadAdError). */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
