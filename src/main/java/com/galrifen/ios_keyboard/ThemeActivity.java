/*
 * Shows a grid of keyboard theme previews and lets the user pick one to apply. onCreate sets the
 * layout and bar styles, loads a native ad, and finds the grid and settings button. It then lists
 * the asset folders themes and background into two address lists that the adapter pairs by
 * position. Each cell stacks a background, either the user's saved photo or the matching
 * background asset, under the theme image, and marks the selected theme. Tapping a cell asks for
 * confirmation, shows an interstitial ad and then opens ApplyThemeActivity with the position; back
 * asks whether to exit the app.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ResourceType")
public class ThemeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Asset addresses of the theme previews, one per grid cell; its size is the grid's item count.
     */
    ArrayList<String> themeImages = new ArrayList<>();
    /**
     * Set only when the saved keyboard photo file exists.
     */
    String customImagePath = null;
    GridView themeGrid;
    /**
     * Background addresses, read by the same index as themeImages.
     */
    ArrayList<String> backgroundImages = new ArrayList<>();
    String[] imageNames;
    DisplayImageOptions displayOptions;
    /**
     * Decoded saved photo, shown behind every cell when AppCommonUtils.isPhotoSet is true; being
     * static, it keeps its value across instances.
     */
    public static Bitmap themeBitmap;
    public static String[] names;
    CustomAdapter adapter = new CustomAdapter();
    private ImageView btn_setting;
    EditText testEditText;

    /**
     * Must run after bindView, because it sets the adapter on themeGrid. It also creates the
     * preferences editor and initialises the image loader before any cell asks for an image.
     */
    private void bindListview() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        initImageLoader(getApplicationContext());
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves preview
        // memory. An empty address shows plain green and a failed load plain black.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(new ColorDrawable(Color.GREEN)).showImageOnFail(new ColorDrawable(Color.BLACK)).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        try {
            names = getImage("themes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String name : names) {
            themeImages.add("assets://themes/" + name);
        }

        try {
            imageNames = getImage("background");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String name : imageNames) {
            backgroundImages.add("assets://background/" + name);
        }
        themeGrid.setAdapter(adapter);
        themeGrid.setOnItemClickListener(this);
        // A photo saved in the app's files directory as keyboard_image.png is decoded in
        // ARGB_8888, 4 bytes per pixel with alpha. If the file is absent, themeBitmap keeps its
        // earlier value.
        if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png").exists()) {
            customImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            themeBitmap = BitmapFactory.decodeFile(customImagePath, options);
        }

    }

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;


    /**
     * Finds the grid and wires the settings button, which opens SettingkeyboardActivity with
     * backflg set to false.
     */
    private void bindView() {
        themeGrid = findViewById(R.id.lvThemeForActivityTheme);
        btn_setting = findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), com.galrifen.ios_keyboard.SettingkeyboardActivity.class);
                intent.putExtra("backflg", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Lists the file names of an asset folder. requireNonNull throws NullPointerException if the
     * first listing is null, and the folder is then listed a second time for the return value. An
     * IOException goes to the caller.
     */
    private String[] getImage(String folder) throws IOException {
        Objects.requireNonNull(getAssets().list(folder));
        return getAssets().list(folder);
    }


    /**
     * Same loader setup as StartBootsActivity.initImageLoader: thread priority 3, one cached size
     * per image, MD5 disc cache names and newest requests first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.discCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(builder.build());

    }


    /**
     * Item count and items come from themeImages; item ids are the positions.
     */
    public class CustomAdapter extends BaseAdapter {
        CustomAdapter() {
        }

        @Override
        public int getCount() {
            return themeImages.size();
        }

        @Override
        public Object getItem(int i) {
            return themeImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ImageView bgImage;
            ImageView defaultImage;
            RelativeLayout relativeLayout;

            LinearLayout linearLayout = new LinearLayout(getApplicationContext());
            linearLayout.setPadding(12, 12, 12, 12);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            MaterialCardView card = new MaterialCardView(ThemeActivity.this);
            card.setRadius(25);
            card.setCardElevation(8);
            card.setUseCompatPadding(true);
            card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setPadding(12, 12, 12, 12);

            relativeLayout = new RelativeLayout(getApplicationContext());
            relativeLayout.setGravity(Gravity.CENTER);
            defaultImage = new ImageView(getApplicationContext());
            bgImage = new ImageView(getApplicationContext());
            defaultImage.setAdjustViewBounds(true);
            bgImage.setAdjustViewBounds(true);
            defaultImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bgImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The theme preview fades in once its bitmap has loaded. Start, failure and cancel do
            // nothing beyond the placeholder drawables set in displayOptions.
            ImageLoader.getInstance().displayImage(themeImages.get(position), defaultImage, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    Animation fadeIn = AnimationUtils.loadAnimation(ThemeActivity.this, android.R.anim.fade_in);
                    view.setAnimation(fadeIn);
                    fadeIn.start();
                }
            });
            // With a custom photo set, every cell shows the same saved bitmap behind its theme;
            // otherwise the background asset with the same index is loaded. If background has
            // fewer entries than themes, get throws, the catch logs it and that cell has no
            // background image.
            if (AppCommonUtils.isPhotoSet) {
                try {
                    bgImage.setImageBitmap(themeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ImageLoader.getInstance().displayImage(backgroundImages.get(position), bgImage, displayOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            Animation fadeIn = AnimationUtils.loadAnimation(ThemeActivity.this, android.R.anim.fade_in);
                            view.setAnimation(fadeIn);
                            fadeIn.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Add order sets drawing order: later children draw above earlier ones.
            relativeLayout.addView(bgImage);
            relativeLayout.addView(defaultImage);
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setBackgroundResource(R.drawable.selectedthemeimage);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(130, 130);
            // The 130x130 px marker sits in the middle of the cell.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            // Only the cell whose position equals AppCommonUtils.selectedThemeNo gets the marker
            // and the white_border1 frame; all others get white_border.
            if (position == AppCommonUtils.selectedThemeNo) {
                imageView.setLayoutParams(layoutParams);
                relativeLayout.addView(imageView);
                relativeLayout.setBackgroundResource(R.drawable.white_border1);
                relativeLayout.setPadding(0, 0, 0, 0);
            } else {
                relativeLayout.setBackgroundResource(R.drawable.white_border);
                relativeLayout.setPadding(0, 0, 0, 0);
            }

            card.addView(relativeLayout);
            linearLayout.addView(card);
            return linearLayout;
        }
    }

    /**
     * Builds an inline adaptive banner 320 dp wide, sized for the current orientation, starts
     * loading it and places it in a confirm dialog. The banner is destroyed when the dialog is
     * dismissed. adapterView, view and id are not used.
     */
    public void ApplyDialogNew(AdapterView<?> adapterView, View view, final int position, long id) {
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, 320);
        BaseAdView bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_ad1));
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        new MaterialAlertDialogBuilder(ThemeActivity.this)
                .setIcon(R.drawable.icon)
                .setView(bannerAd)
                .setOnDismissListener(dialog -> bannerAd.destroy())
                .setTitle("Apply Theme!")
                .setMessage("Do You Want To Apply This Theme ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // The closed and the failed callbacks both open ApplyThemeActivity with
                        // the tapped position and then dismiss the dialog, so the theme screen
                        // opens whether or not the interstitial shows.
                        Ads.showAdmobInterstitial(ThemeActivity.this, new OnAdFinished() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(ThemeActivity.this, com.galrifen.ios_keyboard.ApplyThemeActivity.class);
                                intent.putExtra("position", position);
                                startActivity(intent);
                                di.dismiss();
                            }

                            @Override
                            public void onAdFailed() {
                                Intent intent = new Intent(ThemeActivity.this, com.galrifen.ios_keyboard.ApplyThemeActivity.class);
                                intent.putExtra("position", position);
                                startActivity(intent);
                                di.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).show();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap on any grid cell goes through the confirm dialog rather than applying the theme
        // directly.
        ApplyDialogNew(adapterView, view, position, id);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When this screen is destroyed, the Ads helper is asked to destroy its banner and native
        // ad.
        Ads.destroyBanner();
        Ads.destroyNative();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It shows an exit dialog with its own banner
        // from banner_ad2, built the same way as in ApplyDialogNew.
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, 320);
        BaseAdView bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_ad2));
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        new MaterialAlertDialogBuilder(ThemeActivity.this)
                .setIcon(R.drawable.icon)
                .setView(bannerAd)
                .setOnDismissListener(dialog -> bannerAd.destroy())
                .setTitle("Exit Application!")
                .setMessage("Do you want to exit application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity.
                        finishAffinity();
                        di.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).show();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: the layout must be set before any findViewById, and bindView must run
        // before bindListview, which uses themeGrid. Light bar appearance makes status and
        // navigation bar icons dark, to suit a light background.
        super.onCreate(bundle);
        setContentView(R.layout.activity_theme);
        Ads.enableEdgeToEdge(getWindow(), findViewById(R.id.root));
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        Ads.loadNativeAd1(ThemeActivity.this);
        bindView();
        bindListview();
        testEditText = findViewById(R.id.edtkeyboardtest);


    }

    /**
     * Focuses the view, then toggles the soft keyboard with SHOW_IMPLICIT; because it toggles, a
     * keyboard already shown is hidden.
     */
    public void showSoftKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
