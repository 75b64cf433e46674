/*
 * Static ad manager shared by the app's activities: it starts the AdMob and Unity SDKs once, puts
 * banner and native ads into views owned by the calling activity, and runs full-screen ads behind
 * a wait dialog. Banners fall through AdMob units 1 to 4 and then a Unity banner, with each
 * failure listener starting the next loader. Native units 1 and 2 fall back to the banner chain.
 * Full-screen ads go from interstitial to rewarded video to rewarded interstitial, and report the
 * end through OnAdFinished. Static fields hold the current ad of each kind and the dialog, so
 * activities call destroyBanner and destroyNative when they end.
 */
package com.galrifen.ios_keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.tashila.pleasewait.PleaseWaitDialog;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class Ads {

    /**
     * Set only after both SDK initialize calls return without throwing; a throw leaves it false,
     * so the next initAds call tries both again.
     */
    private static boolean isAdsInitialized = false;
    /**
     * The AdMob banner on screen; each banner loader destroys it and builds a new one tied to the
     * calling activity.
     */
    private static AdView mAdView;
    /**
     * Unity fallback banner, kept so that destroyBanner can destroy it.
     */
    private static BannerView mUnityBanner;
    /**
     * Native ad bound to the template view; each successful native load destroys it first and then
     * replaces it.
     */
    private static NativeAd mNativeAd;
    /**
     * Full-screen ads are held while shown and set to null by their load, dismissal or reward
     * callbacks.
     */
    private static InterstitialAd mInterstitialAd;
    private static RewardedAd mRewardedAd;
    private static RewardedInterstitialAd mRewardedInterstitialAd;
    /**
     * Wait dialog opened by showProgress; dismissProgress closes it and nulls the field, so a
     * second dismiss does nothing.
     */
    private static PleaseWaitDialog progressDialog;

    /**
     * A fresh default request with no extras is built for each load.
     */
    private static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Detaches the banner from its parent before destroying it, then clears the field. With no
     * banner it only clears the field. A held Unity fallback banner is destroyed too.
     */
    public static void destroyBanner() {
        try {
            if (mAdView != null) {
                ViewParent viewParent = mAdView.getParent();
                // The instanceof check also skips removal when the banner was never attached and
                // its parent is null.
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(mAdView);
                }
                mAdView.destroy();
            }
            mAdView = null;
            if (mUnityBanner != null) {
                mUnityBanner.destroy();
                mUnityBanner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the held native ad, then drops the reference.
     */
    public static void destroyNative() {
        try {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check makes this a no-op when no dialog is open, as when showRewardedInterstitial
     * is called directly without showProgress.
     */
    private static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Package-visible entry to dismissProgress, so load callbacks and other classes in the package
     * can close the wait dialog.
     */
    static void hideProgress() {
        dismissProgress();
    }

    /**
     * Lets content draw behind the status and navigation bars, then pads the given view by the
     * system bar insets each time insets arrive, so its children stay clear of the bars.
     */
    public static void enableEdgeToEdge(Window window, View view) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

            // Insets are returned unconsumed so that descendants still receive them.
            return windowInsets;
        });
    }

    /**
     * Works out the banner width in dp, which the adaptive size call expects, by dividing pixel
     * width by density: 1080 px at density 2.625 gives 411.43, which the int cast truncates to
     * 411.
     */
    private static AdSize getAdaptiveAdSize(Activity activity) {

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // On API 30 and up the current window bounds replace the display metrics, so a window
        // narrower than the display, as in split screen, gets a banner of matching width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            adWidth = (int) (bounds.width() / density);
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Later calls return at once once the flag is set. The banner and full-screen loaders call
     * this first; the native loaders do not.
     */
    public static void initAds(Context context) {
        if (isAdsInitialized) return;
        try {
            MobileAds.initialize(context);
            // If the AdMob call throws, Unity is not started and the flag stays false.
            UnityAds.initialize(context, context.getString(R.string.gameID));
            isAdsInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of the banner chain. Each link destroys the previous banner and builds a new
     * AdView in the activity's R.id.banner container with its own unit ID. A load failure hands
     * off to loadAdmobBanner2, and a successful load makes the container visible.
     */
    public static void loadAdmobBanner1(Activity activity) {
        try {
            initAds(activity);
            // Destroying first keeps at most one AdMob banner alive, because mAdView is
            // overwritten below.
            destroyBanner();

            FrameLayout frameLayout = activity.findViewById(R.id.banner);
            // Clears anything else in the container, such as a Unity banner left by an earlier
            // fallback.
            frameLayout.removeAllViews();
            mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getString(R.string.banner_ad1));
            // The adaptive size follows the current window width and is set before loadAd is
            // requested.
            mAdView.setAdSize(getAdaptiveAdSize(activity));
            frameLayout.addView(mAdView);

            mAdView.loadAd(buildAdRequest());

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadAdmobBanner2(activity);
                }

                @Override
                public void onAdLoaded() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second link: the same steps with banner_ad2, failing over to loadAdmobBanner3.
     */
    public static void loadAdmobBanner2(Activity activity) {
        try {
            initAds(activity);
            destroyBanner();

            FrameLayout frameLayout = activity.findViewById(R.id.banner);
            frameLayout.removeAllViews();
            mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getString(R.string.banner_ad2));
            mAdView.setAdSize(getAdaptiveAdSize(activity));
            frameLayout.addView(mAdView);

            mAdView.loadAd(buildAdRequest());

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadAdmobBanner3(activity);
                }

                @Override
                public void onAdLoaded() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third link: banner_ad3, failing over to loadAdmobBanner4.
     */
    public static void loadAdmobBanner3(Activity activity) {
        try {
            initAds(activity);
            destroyBanner();

            FrameLayout frameLayout = activity.findViewById(R.id.banner);
            frameLayout.removeAllViews();
            mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getString(R.string.banner_ad3));
            mAdView.setAdSize(getAdaptiveAdSize(activity));
            frameLayout.addView(mAdView);

            mAdView.loadAd(buildAdRequest());

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadAdmobBanner4(activity);
                }

                @Override
                public void onAdLoaded() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last AdMob link: banner_ad4. A failure switches to the Unity banner, which ends the banner
     * chain.
     */
    public static void loadAdmobBanner4(Activity activity) {
        try {
            initAds(activity);
            destroyBanner();

            FrameLayout frameLayout = activity.findViewById(R.id.banner);
            frameLayout.removeAllViews();
            mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getString(R.string.banner_ad4));
            mAdView.setAdSize(getAdaptiveAdSize(activity));
            frameLayout.addView(mAdView);

            mAdView.loadAd(buildAdRequest());

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadUnityBanner(activity);
                }

                @Override
                public void onAdLoaded() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads native unit 1 into the activity's R.id.my_template view with the default template
     * style, and shows the view once an ad arrives. A failure tries native unit 2.
     */
    public static void loadNativeAd1(Activity activity) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_ad1));
            AdLoader adLoader = builder.forNativeAd(nativeAd -> {
                // Destroys the previous native ad before holding the new one.
                destroyNative();
                mNativeAd = nativeAd;
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = activity.findViewById(R.id.my_template);
                template.setStyles(styles);
                // The template displays the ad, while mNativeAd keeps the reference for
                // destroyNative.
                template.setNativeAd(nativeAd);
                template.setVisibility(View.VISIBLE);
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadNativeAd2(activity);
                }
            }).build();
            adLoader.loadAd(buildAdRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second native unit with the same rendering. Its failure starts the banner chain at
     * loadAdmobBanner1, so the banner container is filled in place of the template.
     */
    public static void loadNativeAd2(Activity activity) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_ad2));
            AdLoader adLoader = builder.forNativeAd(nativeAd -> {
                destroyNative();
                mNativeAd = nativeAd;
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = activity.findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
                template.setVisibility(View.VISIBLE);
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadAdmobBanner1(activity);
                }
            }).build();
            adLoader.loadAd(buildAdRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last banner fallback: a fixed 320 by 50 Unity banner for the unity_banner placement, loaded
     * and placed into R.id.banner. No listener is attached, so nothing follows a failure and the
     * container's visibility is left as it is.
     */
    private static void loadUnityBanner(Activity activity) {
        try {
            // Unity is initialized here directly, independent of the initAds flag.
            UnityAds.initialize(activity, activity.getString(R.string.gameID));
            BannerView unityBannerView = new BannerView(activity, activity.getString(R.string.unity_banner), new UnityBannerSize(320, 50));
            unityBannerView.load();
            // Stored before it is attached, so destroyBanner can release it on the next banner
            // load or when the activity is destroyed.
            mUnityBanner = unityBannerView;
            FrameLayout frameLayout = activity.findViewById(R.id.banner);
            frameLayout.removeAllViews();
            frameLayout.addView(unityBannerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen chain: AdMob interstitial, then rewarded video, then rewarded interstitial, each
     * tried when the previous one fails to load. The caller hears onAdClosed after a shown ad is
     * dismissed, or onAdFailed when a loaded ad fails to show or the last loader fails.
     */
    public static void showAdmobInterstitial(Activity activity, OnAdFinished onAdFinished) {
        try {
            initAds(activity);
            // The wait dialog opens only here. It stays up across the chain until a loader's
            // onAdLoaded or the final load failure in showRewardedInterstitial closes it.
            showProgress(activity);
            InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad1), buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    hideProgress();
                    mInterstitialAd = interstitialAd;
                    // Once shown, dismissal clears the field and reports onAdClosed, and a show
                    // failure clears it and reports onAdFailed.
                    mInterstitialAd.show(activity);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAd = null;
                            onAdFinished.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            mInterstitialAd = null;
                            onAdFinished.onAdFailed();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Load failure passes the same listener down the chain, so the caller hears
                    // the outcome from whichever later ad ends it.
                    mInterstitialAd = null;
                    showRewardedVideo(activity, onAdFinished);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the dialog if setup threw, because no load callback will run to close it.
            dismissProgress();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while an ad loads; the field
     * keeps it for dismissProgress.
     */
    private static void showProgress(Context context) {
        progressDialog = new PleaseWaitDialog(context);
        progressDialog.setTitle("Ad Loading...");
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Last full-screen step, reached from showRewardedVideo or called directly. It opens no dialog
     * itself. A load failure ends the chain with onAdFailed.
     */
    public static void showRewardedInterstitial(Activity activity, OnAdFinished onAdFinished) {
        try {
            initAds(activity);
            RewardedInterstitialAd.load(activity, activity.getString(R.string.rewarded_interstitial), buildAdRequest(), new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                    hideProgress();
                    mRewardedInterstitialAd = rewardedInterstitialAd;
                    rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Earning the reward drops the reference; dismissal below also clears
                            // it and reports onAdClosed.
                            mRewardedInterstitialAd = null;
                        }
                    });
                    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            onAdFinished.onAdClosed();
                            mRewardedInterstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            onAdFinished.onAdFailed();
                            hideProgress();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    hideProgress();
                    mRewardedInterstitialAd = null;
                    onAdFinished.onAdFailed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second full-screen step, a rewarded video. A load failure moves on to
     * showRewardedInterstitial with the same listener.
     */
    public static void showRewardedVideo(Activity activity, OnAdFinished onAdFinished) {
        try {
            initAds(activity);
            RewardedAd.load(activity, activity.getString(R.string.rewarded_video), buildAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mRewardedAd = null;
                    showRewardedInterstitial(activity, onAdFinished);
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // Closes the dialog opened by showAdmobInterstitial before the ad covers the
                    // screen.
                    hideProgress();
                    mRewardedAd = rewardedAd;
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            mRewardedAd = null;
                        }
                    });
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            mRewardedAd = null;
                            onAdFinished.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            onAdFinished.onAdFailed();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unity full-screen pair: loads the unity_interstitial placement and shows it once loaded, and
     * a failure tries showUnityRewarded. No OnAdFinished is passed, so no caller is told the
     * outcome.
     */
    private static void showUnityInterstitial(Activity activity) {
        try {
            UnityAds.initialize(activity, activity.getString(R.string.gameID));
            UnityAds.load(activity.getString(R.string.unity_interstitial), new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    // show receives the placement ID reported by the load callback.
                    UnityAds.show(activity, placementId);
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    showUnityRewarded(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads and shows the unity_rewarded placement; a failed load is ignored, which ends the Unity
     * chain.
     */
    private static void showUnityRewarded(Activity activity) {
        try {
            UnityAds.initialize(activity, activity.getString(R.string.gameID));
            UnityAds.load(activity.getString(R.string.unity_rewarded), new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    UnityAds.show(activity, placementId);
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
