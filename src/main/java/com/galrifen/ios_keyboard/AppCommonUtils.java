package com.galrifen.ios_keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.galrifen.ios_keyboard.adapter.KeypadAdapter;

import org.json.JSONArray;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared by the screens and the keyboard service, restored from the preferences by
 * setStaticVariables.
 */
public class AppCommonUtils {

    public static final int NOTIFICATION_ID = 1;

    /**
     * Ticked languages as "Name.index", index being the place in LanguageActivity.addLanguages().
     */
    public static ArrayList<String> langueges = new ArrayList<>();
    public static ArrayList<String> SuggestionWords = new ArrayList<>();
    public static ArrayList<String> TemplatsArray = new ArrayList<>();

    public static int CurrentLang = 0;
    public static int selectedLang = 0;
    public static String selectLangName = "English";
    public static int selectedThemeNo = 0;
    public static int flg_lang_change = 0;
    public static int CurrentFontStyle = 0;

    public static boolean dictionaryisLoad = false;
    public static boolean isSearchOpen = false;
    public static boolean isPhotoSet = false;

    /**
     * The word being typed, as the template filter last saw it.
     */
    public static String tempTemplateItem = "";

    /**
     * Root of the keyboard's input view; key previews are shown over its window.
     */
    public static View commonView;

    public static int displayHeight;
    public static int displayWidth;
    public static int screenWidth;
    public static int checkheight = 0;
    public static int DynamicKeyboardHeightLandScape = -1;

    /**
     * Colours of the themes 0-9: key labels, and the key previews' text.
     */
    public static String[] themeTextColor = {"#000000", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#000000", "#000000", "#FFFFFF", "#000000"};
    public static String[] tmpthemeTextColor = themeTextColor.clone();
    public static String[] previewTextColor = themeTextColor.clone();
    public static String[] tmppreviewTextColor = themeTextColor.clone();

    public static int DpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The templates offered before the user adds any.
     */
    public static void ADDTempWordAsType() {
        TemplatsArray.addAll(Arrays.asList("Hello", "How are you?", "Good morning", "Good night", "Thank you", "On my way", "I am busy right now", "Call me later", "See you soon"));
    }

    /**
     * Refreshes the language list shown in the keyboard, when the keyboard has one.
     */
    public static void setLangAdapter(Context context) {
        if (SimpleIME.ims != null && SimpleIME.langListView != null) {
            SimpleIME.langListView.setAdapter(new KeypadAdapter(SimpleIME.ims, langueges));
        }
    }

    /**
     * Makes the background image of theme themeNo the keyboard's photo, files/keyboard_image.png.
     */
    public static void setPhoto(Context context, int themeNo) throws IOException {
        String name = context.getAssets().list("background")[themeNo];
        try (InputStream in = context.getAssets().open("background/" + name);
             OutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png")) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Restores the chosen languages, theme and templates from the preferences.
     */
    public static void setStaticVariables(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            JSONArray stored = new JSONArray(prefs.getString("SelectedLanguages", "[\"English.0\"]"));
            langueges.clear();
            for (int i = 0; i < stored.length(); i++) {
                langueges.add(stored.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CurrentLang = prefs.getInt("CurrLang", 0);
        selectedLang = prefs.getInt("SelectLang", 0);
        String name = langueges.get(selectedLang);
        selectLangName = name.substring(0, name.contains("(") ? name.indexOf("(") : name.lastIndexOf("."));
        selectedThemeNo = prefs.getInt("theme_no", 0);
        if (prefs.contains("templates")) {
            TemplatsArray.clear();
            TemplatsArray.addAll(prefs.getStringSet("templates", null));
        }
    }
}
