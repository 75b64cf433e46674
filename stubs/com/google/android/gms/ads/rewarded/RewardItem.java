// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads.rewarded;

/** Never instantiated here, since no rewarded ad is ever shown. */
public interface RewardItem {
}
