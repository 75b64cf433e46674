/*
 * Lists the keyboard languages offered, shown through LangAdapter. onCreate first makes sure the
 * shared AppCommonUtils.langueges list holds the three English defaults. It then fills this
 * instance's own languages list and hands it to the adapter. Back, by button or system, returns to
 * SettingkeyboardActivity.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galrifen.ios_keyboard.adapter.LangAdapter;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity {


    ListView languageList;
    /**
     * Display names for this instance only. It starts empty for each new activity and is filled by
     * addLanguages in onCreate.
     */
    ArrayList<String> languages = new ArrayList<>();

    private void bindView() {
        languageList =   findViewById(R.id.lvLangForActivityLang);
    }


    /**
     * Appends rather than replaces, so a second call would list every name twice. The first three
     * names sit at positions 0, 1 and 2, the same indexes carried by the stored default entries
     * such as "English(QWERTZ).2".
     */
    public void addLanguages(){
        languages.add("English");
        languages.add("English(AZERTY)");
        languages.add("English(QWERTZ)");
        languages.add("Arabic");
        languages.add("Bulgarian");
        languages.add("Catalan");
        languages.add("Croatian");
        languages.add("Czech");
        languages.add("Danish");
        languages.add("Dutch");
        languages.add("Dutch(België)");
        languages.add("French");
        languages.add("Finnish");
        languages.add("Georgian");
        languages.add("German");
        languages.add("Greek");
        languages.add("Hebrew");
        languages.add("Hindi");
        languages.add("Hungarian");
        languages.add("Indonesian");
        languages.add("Italian");
        languages.add("Japanese");
        languages.add("Korean");
        languages.add("Korean(한국어)");
        languages.add("Lithuanian");
        languages.add("Malay");
        languages.add("Norwegian");
        languages.add("Persian");
        languages.add("Polish");
        languages.add("Portuguese");
        languages.add("Romanian");
        languages.add("Russian");
        languages.add("Serbian");
        languages.add("Spanish");
        languages.add("Slovak");
        languages.add("Swedish");
        languages.add("Tagalog");
        languages.add("Thai");
        languages.add("Turkish");
        languages.add("Turkish(F key)");
        languages.add("Ukrainian");
        languages.add("Urdu");
        languages.add("Vietnamese");
        languages.add("倉頡");
        languages.add("注音");
        languages.add("速頡");
    }

    private ImageView btn_back;

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this.getApplicationContext(), SettingkeyboardActivity.class);
        // Same return path as FancyTextActivity: CLEAR_TOP brings an existing
        // SettingkeyboardActivity forward by removing the activities above it, and finish closes
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        Ads.enableEdgeToEdge(getWindow(), findViewById(R.id.root));

        View decorView = getWindow().getDecorView();
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), decorView);
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);

        Ads.loadNativeAd1(this);

        bindView();

        // Seeds the same three defaults as KeyboardSwitchActivity when the shared list is empty,
        // in the same name.index form, e.g. "English.0". Unlike that screen, it writes no
        // preferences here and calls AppCommonUtils.setLangAdapter with this activity instead.
        if(AppCommonUtils.langueges.size()<=0){
            AppCommonUtils.langueges.add("English.0");
            AppCommonUtils.langueges.add("English(AZERTY).1");
            AppCommonUtils.langueges.add("English(QWERTZ).2");
            AppCommonUtils.setLangAdapter(this);
        }

        // The two lists stay separate: the shared one holds indexed entries for the chosen
        // layouts, while this one holds plain display names for the screen.
        addLanguages();

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter gets the activity as context and the list already filled by addLanguages
        // above.
        languageList.setAdapter(new LangAdapter(LanguageActivity.this,languages));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ads.destroyBanner();
        Ads.destroyNative();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
