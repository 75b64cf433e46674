/*
 * Runs the keyboard as an input method. onCreate loads the shared state into AppCommonUtils and
 * opens StartBootsActivity while no dictionary is loaded. onCreateInputView builds the keys,
 * toolbar, suggestion strip, template list, language list and emoji panel, and puts them in static
 * fields that other classes read. onStartInputView uses those views, so it must run after
 * onCreateInputView; it applies the stored theme and photo and shows the letters. Every key goes
 * to onKey, which commits text, steps the shift state or swaps the layout, then calls afterTyping
 * to refilter templates and rebuild suggestions.
 */
package com.galrifen.ios_keyboard;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrifen.ios_keyboard.adapter.EmojiAdapter;
import com.galrifen.ios_keyboard.adapter.EmojiHeartAdapter;
import com.galrifen.ios_keyboard.adapter.HorizontalAdapter;
import com.galrifen.ios_keyboard.adapter.TemplateAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The keyboard: a CustomKeyboardView with the layout of the current language, under a toolbar,
 * a suggestion strip, the templates, the language list and the emoji panel.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Code the shift key takes while the next letter only is a capital.
     */
    static final int SHIFT_ONCE = -978903;

    /**
     * Set in onCreate; AppCommonUtils.setLangAdapter needs it to build the language adapter.
     */
    public static InputMethodService ims;
    /**
     * Static so KeyboardHost and other classes reach the keys; reassigned by each
     * onCreateInputView.
     */
    public static CustomKeyboardView keyboardView;
    /**
     * Null until onCreateInputView runs, and setLangAdapter checks for that.
     */
    public static ListView langListView;
    /**
     * Caps lock: the shift key keeps code -1 and every letter is a capital.
     */
    public static boolean isCheckCapson = false;
    /**
     * While true, afterTyping refilters the template list after every key.
     */
    public static boolean isTempleteVisible = false;

    /**
     * Emoji lists by adapter mode (EmojiAdapter 0-4, then EmojiHeartAdapter); entry i of a list is
     * drawn by drawable emoji_GROUP_(i+1) and types EMOJIS[list][i].
     */
    static final String[] EMOJI_GROUPS = {"smiley", "flower", "flag", "car", "symbol", "heart"};
    /**
     * The first emoji of each list also labels that list's tab in onCreateInputView.
     */
    static final String[][] EMOJIS = {{"😀", "😂", "😍"}, {"🌹", "🌷", "🌸"}, {"🏁", "🚩", "🏳"}, {"🚗", "🚕", "🚌"}, {"☮", "✔", "♻"}, {"❤", "💛", "💙"}};

    /**
     * The layout on screen. Each setKeyboard replaces it, and setShift rewrites its shift key's
     * code, so a layout change drops that state.
     */
    BasicKeyBoardView keyboard;
    LinearLayout suggestionStrip;
    ListView templateList;
    TemplateAdapter templateAdapter;
    Button addTemplateButton;
    View emojiPanel;
    GridView emojiGrid;

    @Override
    public void onCreate() {
        super.onCreate();
        ims = this;
        AppCommonUtils.setStaticVariables(this);
        AppCommonUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Started from a service, which has no task, hence FLAG_ACTIVITY_NEW_TASK; until the
        // dictionary loads, afterTyping offers no suggestions.
        if (!AppCommonUtils.dictionaryisLoad) {
            startActivity(new Intent(this, StartBootsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public View onCreateInputView() {
        View root = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        // Kept so key previews and other classes can find views of the current input view.
        AppCommonUtils.commonView = root;
        keyboardView = root.findViewById(R.id.keyboard);
        // The framework preview is off; onPress and onRelease show and dismiss the view's own
        // preview instead.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        ((GridView) root.findViewById(R.id.toolbarGrid)).setAdapter(new HorizontalAdapter(this, new ArrayList<>(Arrays.asList("ABC", "Emoji", "Templates", "Language", "Search"))));
        suggestionStrip = root.findViewById(R.id.suggestionStrip);
        templateList = root.findViewById(R.id.templateList);
        templateAdapter = new TemplateAdapter(this, AppCommonUtils.TemplatsArray);
        templateList.setAdapter(templateAdapter);
        addTemplateButton = root.findViewById(R.id.btnAddTemplate);
        addTemplateButton.setOnClickListener(v -> addTemplate());
        langListView = root.findViewById(R.id.langList);
        AppCommonUtils.setLangAdapter(this);
        emojiPanel = root.findViewById(R.id.emojiPanel);
        emojiGrid = root.findViewById(R.id.emojiGrid);
        LinearLayout tabs = root.findViewById(R.id.emojiTabs);
        // One tab more than there are lists: tabs 0 to 5 open the lists, and tab 6, labelled ABC,
        // returns to the letters through showEmojiGroup.
        for (int group = 0; group <= EMOJIS.length; group++) {
            final int tabGroup = group;
            Button tab = new Button(this);
            tab.setText(group < EMOJIS.length ? EMOJIS[group][0] : "ABC");
            tab.setOnClickListener(v -> showEmojiGroup(tabGroup));
            // Zero width with weight 1 gives each of the seven tabs an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return root;
    }

    /**
     * Loads the stored theme's colours and photo and the current language's layout.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Read again on every start, so a theme chosen since the last start applies; init() runs
        // after it.
        AppCommonUtils.selectedThemeNo = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_no", 0);
        keyboardView.init();
        File photo = new File(getFilesDir(), "keyboard_image.png");
        // Only an existing photo replaces the background; otherwise it stays as it was.
        if (photo.exists()) {
            AppCommonUtils.commonView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(photo.getPath())));
        }
        SetSelectKeyBoard();
        // Refreshes suggestions and templates for text already before the cursor in the new field.
        afterTyping();
    }

    int keyboardHeight() {
        // 216 dp in pixels: 216 at density 1, 567 at density 2.625.
        return AppCommonUtils.DpToPx(this, 216);
    }

    void setKeyboard(int layout, int layoutMode) {
        keyboard = new BasicKeyBoardView(this, layout, keyboardHeight(), layoutMode);
        // A new layout starts with shift off, so caps lock never carries over to another page or
        // language.
        isCheckCapson = false;
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * Shows the letters of AppCommonUtils.CurrentLang, layout res/xml/lang_N.
     */
    public void SetSelectKeyBoard() {
        // Found by name at run time: CurrentLang 31 loads res/xml/lang_31. Letter layouts use mode
        // 0; the symbol pages in onKey use 1.
        setKeyboard(getResources().getIdentifier("lang_" + AppCommonUtils.CurrentLang, "xml", getPackageName()), 0);
        // Brings the keys back if the language list or emoji panel was open.
        showPanel(null);
    }

    /**
     * Shows panel (the language list or the emoji panel) in place of the keys; null shows the keys.
     */
    void showPanel(View panel) {
        // Compared by identity: the view equal to panel is shown, and the keys show only for null.
        langListView.setVisibility(panel == langListView ? View.VISIBLE : View.GONE);
        emojiPanel.setVisibility(panel == emojiPanel ? View.VISIBLE : View.GONE);
        keyboardView.setVisibility(panel == null ? View.VISIBLE : View.GONE);
    }

    /**
     * The toolbar: 0 letters, 1 emoji, 2 templates, 3 languages, 4 web search.
     */
    public void gridLayoutClick(int position) {
        switch (position) {
            case 0:
                // Templates are hidden first, so afterTyping stops refiltering.
                setTemplatesVisible(false);
                SetSelectKeyBoard();
                break;
            case 1:
                showPanel(emojiPanel);
                showEmojiGroup(0);
                break;
            case 2:
                // The template list shows beside the keys; the keys stay visible.
                setTemplatesVisible(true);
                break;
            case 3:
                showPanel(langListView);
                break;
            case 4:
                // Needs FLAG_ACTIVITY_NEW_TASK because it starts from the service; Done typed into
                // that screen runs webSearch.
                startActivity(new Intent(this, WebSearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    void setTemplatesVisible(boolean visible) {
        isTempleteVisible = visible;
        templateList.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hidden on every call and shown again only by templateAddFunction, so the offer follows
        // each new filter result.
        addTemplateButton.setVisibility(View.GONE);
        if (visible) {
            // Filtering is asynchronous, so the list changes after this call returns.
            templateAdapter.getFilter().filter(currentWord());
        }
    }

    void showEmojiGroup(int group) {
        // Group 6, one past the last list, is the ABC tab.
        if (group == EMOJIS.length) {
            gridLayoutClick(0);
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        // Names count from 1: group 1 gives emoji_flower_1 to emoji_flower_3, for EMOJIS[1][0] to
        // EMOJIS[1][2].
        for (int i = 1; i <= EMOJIS[group].length; i++) {
            names.add("emoji_" + EMOJI_GROUPS[group] + "_" + i);
        }
        emojiGrid.setAdapter(group < EMOJIS.length - 1 ? new EmojiAdapter(this, names, group) : new EmojiHeartAdapter(this, names, 0));
    }

    void commitEmoji(int group, int position) {
        // Indexes EMOJIS, so (5, 1) types 💛; the cursor ends after the emoji.
        getCurrentInputConnection().commitText(EMOJIS[group][position], 1);
    }

    /**
     * Each clickevent method fixes one list: 0 smileys, then flowers, flags, cars, symbols, and 5
     * hearts.
     */
    public void clickevent(int position) {
        commitEmoji(0, position);
    }

    public void clickeventfl(int position) {
        commitEmoji(1, position);
    }

    public void clickeventfg(int position) {
        commitEmoji(2, position);
    }

    public void clickeventcar(int position) {
        commitEmoji(3, position);
    }

    public void clickeventsymbol(int position) {
        commitEmoji(4, position);
    }

    public void clickeventHeartEmoji(int position) {
        commitEmoji(5, position);
    }

    /**
     * The word being typed: the text before the cursor back to the last white space.
     */
    String currentWord() {
        InputConnection ic = getCurrentInputConnection();
        // Only the last 64 characters are read, so a longer word yields just its tail.
        CharSequence before = ic == null ? null : ic.getTextBeforeCursor(64, 0);
        if (before == null) {
            return "";
        }
        // Limit -1 keeps a trailing empty piece: "hello wo" gives "wo" and "hello " gives "", so
        // after a space nothing is replaced.
        String[] words = before.toString().split("\\s", -1);
        return words[words.length - 1];
    }

    void replaceWord(String replacement) {
        InputConnection ic = getCurrentInputConnection();
        // Deletes exactly the word currentWord sees, e.g. the 2 characters of "he" before "help"
        // is committed.
        ic.deleteSurroundingText(currentWord().length(), 0);
        ic.commitText(replacement, 1);
        afterTyping();
    }

    public void onTemplateItemClick(String template) {
        replaceWord(template);
    }

    /**
     * No template starts with the typed word: offers to add it as one.
     */
    public void templateAddFunction() {
        addTemplateButton.setText("Add \"" + AppCommonUtils.tempTemplateItem + "\" as template");
        addTemplateButton.setVisibility(View.VISIBLE);
    }

    void addTemplate() {
        // Takes the word the filter last saw, not the field's current text.
        AppCommonUtils.TemplatsArray.add(AppCommonUtils.tempTemplateItem);
        // Stored as a set, so order is lost and duplicates collapse when setStaticVariables
        // reloads it; commit() writes immediately.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putStringSet("templates", new HashSet<>(AppCommonUtils.TemplatsArray)).commit();
        setTemplatesVisible(true);
    }

    /**
     * Filters the templates and refreshes the suggestions for the word being typed.
     */
    void afterTyping() {
        if (isTempleteVisible) {
            setTemplatesVisible(true);
        }
        // Cleared before the early return, so stale suggestions never remain.
        suggestionStrip.removeAllViews();
        String word = currentWord().toLowerCase();
        if (!AppCommonUtils.dictionaryisLoad || word.isEmpty()) {
            return;
        }
        for (String suggestion : AppCommonUtils.SuggestionWords) {
            // Case-insensitive prefix match, first three in list order: with hello, help and
            // world, typing "hel" shows hello and help.
            if (suggestionStrip.getChildCount() < 3 && suggestion.toLowerCase().startsWith(word)) {
                MyCustomTextView view = new MyCustomTextView(this);
                view.setText(suggestion);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(18);
                // The suggestion replaces the whole typed word, so "hel" becomes "help".
                view.setOnClickListener(v -> replaceWord(suggestion));
                suggestionStrip.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /**
     * Sets the shift state: off (code -1), one capital (SHIFT_ONCE) or caps lock (-1 with
     * capsLock).
     */
    void setShift(int shiftCode, boolean capsLock) {
        isCheckCapson = capsLock;
        // -1 when the layout has no shift key; then only the shifted flag changes.
        int index = keyboard.getShiftKeyIndex();
        if (index >= 0) {
            // The shift key then sends the new code, so onKey reads the state from the code: -1
            // steps to SHIFT_ONCE or ends caps lock, and SHIFT_ONCE steps to caps lock.
            keyboard.getKeys().get(index).codes[0] = shiftCode;
        }
        keyboard.setShifted(shiftCode == SHIFT_ONCE || capsLock);
        // Redraws every key so the labels show the new case.
        keyboardView.invalidateAllKeys();
    }

    void webSearch() {
        // onKey calls this only while isSearchOpen is set and SearchAct is not null.
        WebSearchActivity search = (WebSearchActivity) WebSearchActivity.SearchAct;
        startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, search.searchInput.getText().toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The search screen closes once the query is sent.
        search.finish();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // With no bound field the key is dropped, and afterTyping does not run.
        if (ic == null) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                ic.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT:
                setShift(isCheckCapson ? Keyboard.KEYCODE_SHIFT : SHIFT_ONCE, false);
                break;
            case SHIFT_ONCE:
                setShift(Keyboard.KEYCODE_SHIFT, true);
                break;
            case Keyboard.KEYCODE_DONE:
                // In the search screen Done searches; elsewhere the editor's action runs, and
                // where there is none, as in multi-line fields, a newline is typed.
                if (AppCommonUtils.isSearchOpen && WebSearchActivity.SearchAct != null) {
                    webSearch();
                } else if (!sendDefaultEditorAction(true)) {
                    ic.commitText("\n", 1);
                }
                break;
            // -2830 and -6003 open the two symbol pages; -2831 returns to the letters.
            case -2830:
                setKeyboard(R.xml.symbols_123, 1);
                break;
            case -6003:
                setKeyboard(R.xml.symbols_sym, 1);
                break;
            case -2831:
                SetSelectKeyBoard();
                break;
            default:
                String text = String.valueOf((char) primaryCode);
                ic.commitText(keyboard.isShifted() ? text.toUpperCase() : text, 1);
                // A single capital ends after one letter, but caps lock stays: shift then "ab"
                // gives "Ab".
                if (keyboard.isShifted() && !isCheckCapson) {
                    setShift(Keyboard.KEYCODE_SHIFT, false);
                }
        }
        // Runs after every key, shift and page keys included.
        afterTyping();
    }

    @Override
    public void onPress(int primaryCode) {
        keyboardView.pressEvent(primaryCode);
    }

    @Override
    public void onRelease(int primaryCode) {
        keyboardView.dismissPreviewPopUp();
    }

    @Override
    public void onText(CharSequence text) {
        // Output text is committed whole, without shift handling or afterTyping.
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
