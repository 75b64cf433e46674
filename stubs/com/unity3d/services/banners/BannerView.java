// Stand-in for the Unity Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

/** A plain, empty view: no banner is ever shown in it. */
public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    /** No fill: the view stays empty. */
    public void load() {
    }

    /** Nothing is held, so there is nothing to release. */
    public void destroy() {
    }
}
