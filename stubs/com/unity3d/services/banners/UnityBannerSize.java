// Stand-in for the Unity Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.unity3d.services.banners;

/** A banner size in dp. */
public final class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
