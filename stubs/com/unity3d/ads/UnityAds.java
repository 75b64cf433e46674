// Stand-in for the Unity Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsLoadError {
        NO_FILL
    }

    private UnityAds() {
    }

    /** Nothing to set up: this stand-in never contacts an ad server. */
    public static void initialize(Context context, String gameId) {
    }

    /** Reports no fill later on the main thread, after this call has returned. */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill"));
    }

    /** Nothing to show, since nothing is ever loaded. */
    public static void show(Activity activity, String placementId) {
    }
}
