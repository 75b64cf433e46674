/*
 * A menu screen whose two buttons open the language screen and the fancy-text screen, each through
 * a plain intent on top of this one.
 */
package com.galrifen.ios_keyboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings hub opened from the themes screen; the language and fancy-text screens return here.
 */
public class SettingkeyboardActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Ads.enableEdgeToEdge(getWindow(), findViewById(R.id.root));
        // No flags are added, so this screen stays below the one it opens.
        findViewById(R.id.btnLanguage).setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
        findViewById(R.id.btnFancyText).setOnClickListener(v -> startActivity(new Intent(this, FancyTextActivity.class)));
    }
}
