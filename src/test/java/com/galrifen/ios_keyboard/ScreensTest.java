package com.galrifen.ios_keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.unity3d.services.banners.BannerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The app's Robolectric context; prefs is the default preference store that the screens read
     * and write, so tests can seed it and inspect it directly.
     */
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void resetState() {
        // These static collections and indexes survive between tests in the same process, so they
        // are cleared here to keep one test's languages, templates, words or theme from leaking
        // into the next.
        AppCommonUtils.langueges.clear();
        AppCommonUtils.TemplatsArray.clear();
        AppCommonUtils.SuggestionWords.clear();
        AppCommonUtils.selectedThemeNo = 0;
        AppCommonUtils.CurrentLang = 0;
    }

    static void idle() {
        // Runs every task already queued on the main looper; callbacks posted through a Handler
        // stay pending until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Removes and returns the next queued started intent, or null if none is left, so a null
        // result proves nothing else was launched since the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void setupScreenSeedsChoicesAndLeadsToThemes() throws Exception {
        // Makes some other package the default input method, so the setup screen does not yet
        // treat its own keyboard as selected.
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", "com.example.other/.OtherKeyboard");
        KeyboardSwitchActivity setup = Robolectric.buildActivity(KeyboardSwitchActivity.class).setup().get();
        // On first launch the screen seeds three English layouts, each stored as name.index in a
        // JSON array, with index 0 as the current language.
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(0, prefs.getInt("CurrLang", -1));
        assertTrue(prefs.getStringSet("templates", null).contains("Hello"));

        setup.enableButton.performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", next(setup).getAction());
        // Clears the settings intent so the later null check only sees launches caused by focus
        // changes.
        shadowOf(setup).clearNextStartedActivities();
        setup.setInputButton.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        Object asked = shadowOf(setup).getLastRequestedPermission();
        setup.onRequestPermissionsResult(101, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        // The same permission request object comes back, so handling a denied result did not ask
        // again.
        assertSame(asked, shadowOf(setup).getLastRequestedPermission());

        // With no keyboard of this app enabled, gaining focus animates the enable button and
        // starts nothing.
        setup.onWindowFocusChanged(true);
        assertNotNull(setup.enableButton.getAnimation());
        assertNull(next(setup));

        InputMethodInfo keyboard = new InputMethodInfo(context.getPackageName(), SimpleIME.class.getName(), "Keyboard", null);
        // Once the app's own IME appears in the enabled list, focus moves the animation to the
        // set-input button.
        shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        setup.onWindowFocusChanged(true);
        assertNotNull(setup.setInputButton.getAnimation());
        setup.onDestroy();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // onDestroy leaves one notification, and its channel is registered with the notification
        // manager.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertNotNull(notifications.getNotificationChannel(shadowOf(notifications).getAllNotifications().get(0).getChannelId()));

        // Making the app's own IME the default lets a focus gain open the theme screen; losing
        // focus must start nothing.
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", new ComponentName(context, SimpleIME.class).flattenToString());
        setup.onWindowFocusChanged(true);
        assertEquals(ThemeActivity.class.getName(), next(setup).getComponent().getClassName());
        setup.onWindowFocusChanged(false);
        assertNull(next(setup));
    }

    @Test
    public void themeGridMarksSelectedAndAppliesAfterConfirm() {
        AppCommonUtils.selectedThemeNo = 2;
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        GridView grid = themes.findViewById(R.id.lvThemeForActivityTheme);
        assertEquals(10, grid.getAdapter().getCount());
        // The selected theme's cell has three children at this depth against two for other cells.
        // With selectedThemeNo = 2, position 2 shows three and position 5 shows two.
        assertEquals(3, ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) grid.getAdapter().getView(2, null, grid)).getChildAt(0)).getChildAt(0)).getChildCount());
        assertEquals(2, ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) grid.getAdapter().getView(5, null, grid)).getChildAt(0)).getChildAt(0)).getChildCount());

        // Tapping a theme asks for confirmation first; the negative button closes the dialog
        // without launching anything.
        grid.performItemClick(null, 5, 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Apply Theme!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that is still queued on the main looper before isShowing is checked.
        idle();
        assertFalse(dialog.isShowing());
        assertNull(next(themes));

        grid.performItemClick(null, 5, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent apply = next(themes);
        assertEquals(ApplyThemeActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(5, apply.getIntExtra("position", -1));

        themes.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingkeyboardActivity.class.getName(), next(themes).getComponent().getClassName());
        // Back shows an exit confirmation instead of leaving at once.
        themes.onBackPressed();
        assertEquals("Exit Application!", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void applyStoresThemeAndPhoto() throws Exception {
        // Position 4 should end up in the theme_no preference and the static field. The bundled
        // background4.png is copied byte for byte to keyboard_image.png in the files directory.
        Intent intent = new Intent(context, ApplyThemeActivity.class).putExtra("position", 4);
        ApplyThemeActivity apply = Robolectric.buildActivity(ApplyThemeActivity.class, intent).setup().get();
        apply.findViewById(R.id.apply).performClick();
        idle();
        assertEquals(4, prefs.getInt("theme_no", 0));
        assertEquals(4, AppCommonUtils.selectedThemeNo);
        File photo = new File(context.getFilesDir(), "keyboard_image.png");
        byte[] expected = context.getAssets().open("background/background4.png").readAllBytes();
        assertTrue(Arrays.equals(expected, java.nio.file.Files.readAllBytes(photo.toPath())));
        assertEquals(ThemeActivity.class.getName(), next(apply).getComponent().getClassName());
        assertEquals("Theme Apply Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsHubOpensLanguagesAndFancyText() {
        SettingkeyboardActivity hub = Robolectric.buildActivity(SettingkeyboardActivity.class).setup().get();
        hub.findViewById(R.id.btnLanguage).performClick();
        assertEquals(LanguageActivity.class.getName(), next(hub).getComponent().getClassName());
        hub.findViewById(R.id.btnFancyText).performClick();
        assertEquals(FancyTextActivity.class.getName(), next(hub).getComponent().getClassName());
    }

    @Test
    public void languagesAreTickedStoredAndLastOneKept() throws Exception {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvLangForActivityLang);
        // The list holds 46 languages. Tapping row 31's name appends "Russian.31" and makes it
        // current. SelectLang becomes 3, the index of the new entry in the four-entry list.
        assertEquals(46, list.getAdapter().getCount());
        list.getAdapter().getView(31, null, list).findViewById(R.id.tvNameForLangItem).performClick();
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "Russian.31"), AppCommonUtils.langueges);
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\",\"Russian.31\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(31, prefs.getInt("CurrLang", -1));
        assertEquals(3, prefs.getInt("SelectLang", -1));

        // Tapping ticked rows 0, 1 and 2 removes them, but the tap on 31 leaves it in place, so
        // the last remaining language cannot be unticked.
        for (int position : new int[]{0, 1, 2, 31}) {
            list.getAdapter().getView(position, null, list).findViewById(R.id.tvNameForLangItem).performClick();
        }
        assertEquals(Collections.singletonList("Russian.31"), AppCommonUtils.langueges);

        screen.onBackPressed();
        Intent back = next(screen);
        assertEquals(SettingkeyboardActivity.class.getName(), back.getComponent().getClassName());
        // Back returns to the settings hub with FLAG_ACTIVITY_CLEAR_TOP as the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void fancyTextStylesCopiesAndClears() {
        FancyTextActivity screen = Robolectric.buildActivity(FancyTextActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TextView input = screen.findViewById(R.id.textView);
        input.setText("Hi 1");
        // One row per entry in AppGlobles.font. Row 0 turns the letters of "Hi 1" into
        // surrogate-pair characters and leaves the space and digit unchanged.
        assertEquals(AppGlobles.font.length, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("\uD835\uDC21\uD835\uDC22 1", ((TextView) row.findViewById(R.id.textView)).getText().toString());

        // Tapping a row opens a share dialog; its copy button puts that row's text on the
        // clipboard and closes the dialog.
        list.performItemClick(row, 0, 0);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.btn_copy_dialog).performClick();
        assertEquals("\uD835\uDC21\uD835\uDC22 1", context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(share.isShowing());

        // The second tab switches to decorated styles that wrap the input. Clearing empties the
        // input, and the previews fall back to the placeholder "font style".
        screen.findViewById(R.id.ll_tab_two).performClick();
        assertEquals("★彡 Hi 1 彡★", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView)).getText().toString());
        screen.findViewById(R.id.clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("★彡 font style 彡★", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void searchWindowTracksIsSearchOpen() {
        WebSearchActivity search = Robolectric.buildActivity(WebSearchActivity.class).setup().get();
        // While the search screen is open, the flag is set and the static SearchAct points at this
        // instance; the done button clears the flag and finishes the activity.
        assertTrue(AppCommonUtils.isSearchOpen);
        assertEquals(search, WebSearchActivity.SearchAct);
        search.findViewById(R.id.btnDoneForActivitySearch).performClick();
        assertFalse(AppCommonUtils.isSearchOpen);
        assertTrue(search.isFinishing());
    }

    /**
     * A fake content provider that answers every query with a one-column cursor of the given rows,
     * ignoring the URI, projection, selection and sort order. A null row becomes a null cell. The
     * write operations change nothing.
     */
    static class WordsProvider extends ContentProvider {
        final String column;
        final String[] rows;

        WordsProvider(String column, String... rows) {
            this.column = column;
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column name must be the one the loader reads: display_name for contacts and word
            // for the user dictionary.
            MatrixCursor cursor = new MatrixCursor(new String[]{column});
            for (String row : rows) {
                cursor.addRow(new Object[]{row});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void dictionaryLoadsContactsUserWordsAndWordList() throws Exception {
        // The contact names include a null entry between "Red Fox" and "Hello", so the loader
        // meets an empty cell.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new WordsProvider("display_name", "Red Fox", null, "Hello"));
        ShadowContentResolver.registerProviderInternal(UserDictionary.AUTHORITY, new WordsProvider("word", "Zebra crossing", "keyboard"));
        // commit() writes the preferences synchronously, so the boot screen already sees them when
        // it is created.
        prefs.edit().putString("SelectedLanguages", new JSONArray(Arrays.asList("English.0", "Greek.15")).toString()).putInt("CurrLang", 15).putInt("SelectLang", 1).putInt("theme_no", 3).commit();
        StartBootsActivity boot = Robolectric.buildActivity(StartBootsActivity.class).setup().get();
        assertEquals(Arrays.asList("English.0", "Greek.15"), AppCommonUtils.langueges);
        assertEquals(15, AppCommonUtils.CurrentLang);
        assertEquals(3, AppCommonUtils.selectedThemeNo);
        awaitDictionary();
        // Entries are lowercased and split on spaces: "Red Fox" gives "red" and "fox", "Zebra
        // crossing" gives "zebra" and "crossing". "world" comes from neither provider.
        assertTrue(AppCommonUtils.SuggestionWords.containsAll(Arrays.asList("red", "fox", "zebra", "crossing", "keyboard", "hello", "world")));
        // Equal list and set sizes mean no word was added twice.
        assertEquals(new HashSet<>(AppCommonUtils.SuggestionWords).size(), AppCommonUtils.SuggestionWords.size());
        assertTrue(boot.isFinishing());

        // A contacts provider that throws SecurityException on every query; the load must still
        // finish and still contain "world".
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new WordsProvider("display_name") {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                throw new SecurityException("READ_CONTACTS not granted");
            }
        });
        // Empties the word list so the following check only sees words from this second load.
        AppCommonUtils.SuggestionWords.clear();
        Robolectric.buildActivity(StartBootsActivity.class).setup();
        awaitDictionary();
        assertTrue(AppCommonUtils.SuggestionWords.contains("world"));
    }

    static void awaitDictionary() throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about five seconds), and idles the main looper
        // each time so that work posted back by the loader can run. The assertion fails if the
        // flag never turns true.
        for (int i = 0; i < 100 && !AppCommonUtils.dictionaryisLoad; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(AppCommonUtils.dictionaryisLoad);
    }

    @Test
    public void adChainsFallThroughToTheirEnd() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Runs the queued no-fill answers; afterwards the banner frame's first child is a Unity
        // BannerView.
        idle();
        FrameLayout banner = screen.findViewById(R.id.banner);
        assertTrue(banner.getChildAt(0) instanceof BannerView);

        // A one-element array lets the anonymous listener record the failure, because captured
        // locals must be effectively final.
        boolean[] failed = new boolean[1];
        Ads.showAdmobInterstitial(screen, new OnAdFinished() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed() {
                failed[0] = true;
            }
        });
        // A waiting dialog appears as soon as the interstitial is requested. The no-fill answer
        // only arrives on idle, which fires onAdFailed and closes the dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idle();
        assertTrue(failed[0]);
        assertFalse(wait.isShowing());
    }
}
