// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Override onAdLoaded(RewardedAd) and onAdFailedToLoad(LoadAdError). */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
