/*
 * Theme preview screen: it lists the themes asset folder, shows the image at the index passed in
 * the "position" extra, and loads a native ad into the template view. Pressing apply stores that
 * index under "theme_no" in the default shared preferences and updates AppCommonUtils. It then
 * runs the AdMob full-screen chain, and whether the ad closes or fails it opens ThemeActivity with
 * a success toast.
 */
package com.galrifen.ios_keyboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ApplyThemeActivity extends AppCompatActivity {

    ArrayList<String> themeList;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String[] themes;
    int position;
    ImageView previewImage, backButton;
    MaterialButton applyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_theme);

        // The root view is padded by the system bar insets, and the light bar appearance makes the
        // bar icons dark.
        Ads.enableEdgeToEdge(getWindow(), findViewById(R.id.root));
        final WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);

        // The native ad goes into R.id.my_template; if both native units fail, Ads falls back to
        // the banner chain in R.id.banner.
        Ads.loadNativeAd1(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        previewImage = findViewById(R.id.img);
        applyButton = findViewById(R.id.apply);
        backButton = findViewById(R.id.btn_back);

        // Index into the asset listing below, defaulting to 0 when the extra is missing. A value
        // past the end of the list makes themeList.get throw.
        position = getIntent().getIntExtra("position", 0);

        backButton.setOnClickListener(v -> {
            super.onBackPressed();
        });

        try {
            themes = getAssets().list("themes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        themeList = new ArrayList<>(Arrays.asList(themes));

        InputStream inputstream = null;

        try {
            inputstream = getAssets().open("themes/" + themeList.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Decodes the preview from the asset stream. The stream is closed afterwards, and the null
        // check covers an open that failed.
        Drawable d = Drawable.createFromStream(inputstream, null);
        try {
            if (inputstream != null) {
                inputstream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        previewImage.setImageDrawable(d);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the index is stored before the ad flow starts.
                editor.putInt("theme_no", position);
                editor.commit();


                // Compares against the previous selection, because selectedThemeNo is updated only
                // afterwards. With selectedThemeNo 2, position 5 and no photo set, setPhoto(5)
                // runs; pressing apply again with 5 skips it.
                if (!AppCommonUtils.isPhotoSet && AppCommonUtils.selectedThemeNo != position) {
                    try {
                        AppCommonUtils.setPhoto(getApplicationContext(), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AppCommonUtils.selectedThemeNo = position;
                // The click already runs on the UI thread, so runOnUiThread runs the Runnable at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes run the same navigation: ThemeActivity opens with
                        // flg_lang_change reset to 0 and "selected" set to 0, whether or not an ad
                        // is shown.
                        Ads.showAdmobInterstitial(ApplyThemeActivity.this, new OnAdFinished() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(ApplyThemeActivity.this, ThemeActivity.class);
                                AppCommonUtils.flg_lang_change = 0;
                                intent.putExtra("selected", 0);
                                ApplyThemeActivity.this.startActivity(intent);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                    }
                                }, 100);
                                Toast.makeText(ApplyThemeActivity.this, "Theme Apply Successfully", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdFailed() {
                                Intent intent = new Intent(ApplyThemeActivity.this, ThemeActivity.class);
                                AppCommonUtils.flg_lang_change = 0;
                                intent.putExtra("selected", 0);
                                ApplyThemeActivity.this.startActivity(intent);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                    }
                                }, 100);
                                Toast.makeText(ApplyThemeActivity.this, "Theme Apply Successfully", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ads.destroyBanner();
        Ads.destroyNative();
    }

    /**
     * Focuses the view, then asks the input method manager to toggle the soft keyboard with the
     * implicit-show flag.
     */
    public void showSoftKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

}
