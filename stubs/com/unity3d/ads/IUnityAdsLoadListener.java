// Stand-in for the Unity Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
