/*
 * Drives SimpleIME end to end under Robolectric. Each test binds the keyboard through KeyboardHost
 * to a multi-line field in a plain activity. It then presses keys, toolbar cells, list items and
 * emoji tabs, and checks the text that reaches the field. Static state in AppCommonUtils and
 * SimpleIME is shared between tests, so setup clears it first.
 */
package com.galrifen.ios_keyboard;

import static com.galrifen.ios_keyboard.KeyboardHost.idle;
import static com.galrifen.ios_keyboard.KeyboardHost.press;
import static com.galrifen.ios_keyboard.KeyboardHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    LinearLayout screen;
    EditText field;
    SimpleIME ime;

    @Before
    public void bindKeyboard() {
        // Static lists and flags keep earlier tests' values, so each test starts with no
        // templates, no suggestions and no loaded dictionary.
        AppCommonUtils.TemplatsArray.clear();
        AppCommonUtils.SuggestionWords.clear();
        AppCommonUtils.dictionaryisLoad = false;
        AppCommonUtils.isSearchOpen = false;
        SimpleIME.isTempleteVisible = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        field = new EditText(activity);
        // Multi-line input offers no Enter action, so the Done key types a newline.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        screen.addView(field);
        activity.setContentView(screen);
        // Binding runs onCreate, which starts StartBootsActivity while the dictionary is unloaded.
        ime = KeyboardHost.bind(screen, field);
    }

    String text() {
        return field.getText().toString();
    }

    void toolbar(int position) {
        GridView toolbar = AppCommonUtils.commonView.findViewById(R.id.toolbarGrid);
        toolbar.getAdapter().getView(position, null, toolbar).findViewById(R.id.btnItemForCustomGrid).performClick();
        idle();
    }

    static void lift(View item) {
        long now = SystemClock.uptimeMillis();
        // Emoji items type on a lifted touch, so only ACTION_UP is sent.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The template filter runs on its own thread and publishes on the main one.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds, before the assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void typesLettersShiftStatesDeleteSpaceEnterAndPages() {
        assertEquals(shadowOf(app).getNextStartedActivity().getComponent().getClassName(), StartBootsActivity.class.getName());
        type("hi");
        press(-1, true);
        // The first shift press turns the key's code into SHIFT_ONCE, so key() finds it by that
        // code.
        assertEquals(SimpleIME.SHIFT_ONCE, KeyboardHost.key(SimpleIME.SHIFT_ONCE).codes[0]);
        type("a");
        assertFalse(SimpleIME.keyboardView.getKeyboard().isShifted());
        press(-1, true);
        // Pressing the key again, now with code SHIFT_ONCE, locks capitals.
        press(SimpleIME.SHIFT_ONCE, true);
        assertTrue(SimpleIME.isCheckCapson);
        type("bc");
        press(-1, true);
        assertFalse(SimpleIME.isCheckCapson || SimpleIME.keyboardView.getKeyboard().isShifted());
        type("d");
        // -5 deletes the "d", leaving "hiABC".
        press(-5, true);
        press(32, true);
        type(",.");
        press(-4, true);
        // -2830 and -6003 switch symbol pages; -2831 returns to the letters.
        press(-2830, true);
        type("1@…");
        press(-6003, true);
        type("#");
        press(-2831, true);
        type("z");
        assertEquals("hiABC ,.\n1@…#z", text());

        KeyboardHost.draw(screen);
        // A held key keeps its preview open; releasing it dismisses the preview, and previewPopup
        // becomes null.
        press('q', false);
        assertTrue(SimpleIME.keyboardView.previewPopup.isShowing());
        press('q', true);
        assertNull(SimpleIME.keyboardView.previewPopup);
    }

    @Test
    public void keysTakeTheStoredThemeAndPhoto() throws Exception {
        // Stores theme 1 and its photo before the restart; themeTextColor gives theme 1 white
        // labels.
        prefs.edit().putInt("theme_no", 1).commit();
        AppCommonUtils.setPhoto(app, 1);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        assertEquals(0xFFFFFFFF, SimpleIME.keyboardView.paint.getColor());
        assertTrue(AppCommonUtils.commonView.getBackground() instanceof BitmapDrawable);
        KeyboardHost.draw(screen);
        assertEquals(1, AppCommonUtils.selectedThemeNo);
    }

    @Test
    public void languageListSwitchesLayout() {
        // The suffix of the second entry, 31, is the layout index the click stores as CurrLang.
        AppCommonUtils.langueges.clear();
        AppCommonUtils.langueges.addAll(Arrays.asList("English.0", "Russian.31"));
        AppCommonUtils.setLangAdapter(app);
        toolbar(3);
        assertEquals(View.VISIBLE, SimpleIME.langListView.getVisibility());
        assertEquals(View.GONE, SimpleIME.keyboardView.getVisibility());
        ListAdapter languages = SimpleIME.langListView.getAdapter();
        assertEquals(2, languages.getCount());
        languages.getView(1, null, SimpleIME.langListView).findViewById(R.id.tvLangForKeypadLangItem).performClick();
        assertEquals(View.VISIBLE, SimpleIME.keyboardView.getVisibility());
        assertEquals(31, prefs.getInt("CurrLang", 0));
        type("мир");
        assertEquals("мир", text());
    }

    @Test
    public void emojiOfTwoListsLandInField() {
        toolbar(1);
        View panel = AppCommonUtils.commonView.findViewById(R.id.emojiPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView grid = AppCommonUtils.commonView.findViewById(R.id.emojiGrid);
        lift(grid.getAdapter().getView(0, null, grid));
        ((LinearLayout) AppCommonUtils.commonView.findViewById(R.id.emojiTabs)).getChildAt(5).performClick();
        // Tab 5 holds the hearts; its item 1 types 💛 after the smiley from the first list.
        lift(grid.getAdapter().getView(1, null, grid));
        assertEquals("😀💛", text());
        ((LinearLayout) AppCommonUtils.commonView.findViewById(R.id.emojiTabs)).getChildAt(6).performClick();
        // Tab 6 is ABC: the panel hides and the letters return.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, SimpleIME.keyboardView.getVisibility());
    }

    @Test
    public void templatesFilterReplaceAndAdd() throws Exception {
        AppCommonUtils.ADDTempWordAsType();
        toolbar(2);
        android.widget.ListView templates = AppCommonUtils.commonView.findViewById(R.id.templateList);
        assertEquals(View.VISIBLE, templates.getVisibility());
        // Only "How are you?" starts with "how" when case is ignored, so one item remains.
        type("how");
        waitFor(() -> templates.getAdapter().getCount() == 1);
        templates.getAdapter().getView(0, null, templates).findViewById(R.id.textView1).performClick();
        assertEquals("How are you?", text());

        press(32, true);
        // No template starts with "zq", so the add button is offered.
        type("zq");
        View add = AppCommonUtils.commonView.findViewById(R.id.btnAddTemplate);
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        assertTrue(prefs.getStringSet("templates", null).contains("zq"));
        press(32, true);
        type("z");
        // After a space, "z" matches only the new template.
        waitFor(() -> templates.getAdapter().getCount() == 1 && "zq".equals(templates.getAdapter().getItem(0)));
    }

    @Test
    public void suggestionsReplaceTheTypedWord() {
        AppCommonUtils.SuggestionWords.addAll(Arrays.asList("hello", "help", "world"));
        type("he");
        LinearLayout strip = AppCommonUtils.commonView.findViewById(R.id.suggestionStrip);
        // The dictionary is not loaded yet, so no suggestions appear.
        assertEquals(0, strip.getChildCount());
        AppCommonUtils.dictionaryisLoad = true;
        type("l");
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        // Suggestion 1, help, replaced the typed "hel".
        assertEquals("help", text());
    }

    @Test
    public void searchWindowOpensAndSearches() {
        // Drops StartBootsActivity, started during binding, so the next recorded start is the
        // search screen.
        shadowOf(app).clearNextStartedActivities();
        toolbar(4);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WebSearchActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        WebSearchActivity search = Robolectric.buildActivity(WebSearchActivity.class, open).setup().get();
        // For Done to search, the search screen's setup must leave isSearchOpen set and SearchAct
        // pointing at it.
        KeyboardHost.bind((LinearLayout) search.findViewById(R.id.root), search.searchInput);
        type("cats");
        press(-4, true);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("cats", web.getStringExtra(SearchManager.QUERY));
        assertTrue(search.isFinishing());
    }

    @Test
    public void everyLanguageHasItsRowsAndTypesItsLetters() {
        // Loads lang_0 to lang_45 and counts rows as distinct key tops: five for 21, 37 and 44,
        // four for the rest.
        for (int lang = 0; lang < 46; lang++) {
            AppCommonUtils.CurrentLang = lang;
            ime.SetSelectKeyBoard();
            long rows = SimpleIME.keyboardView.getKeyboard().getKeys().stream().mapToInt(k -> k.y).distinct().count();
            assertEquals("rows of language " + lang, lang == 21 || lang == 37 || lang == 44 ? 5 : 4, rows);
        }
        // Pairs of layout index and a word typed with that layout's keys; the field is emptied
        // between pairs.
        String[][] words = {{"9", "dag"}, {"31", "мир"}, {"15", "γεια"}, {"3", "سلام"}, {"37", "ไทย"}, {"44", "ㄅㄆㄇ"}};
        for (String[] word : words) {
            field.setText("");
            AppCommonUtils.CurrentLang = Integer.parseInt(word[0]);
            ime.SetSelectKeyBoard();
            type(word[1]);
            assertEquals(word[1], text());
        }
    }
}
