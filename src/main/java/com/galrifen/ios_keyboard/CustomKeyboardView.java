/*
 * Draws a themed soft keyboard over the stock KeyboardView rendering and shows one preview popup
 * at a time for pressed character keys. Each onDraw rereads the theme number from default
 * preferences into the static AppCommonUtils.selectedThemeNo. It gives each key a background
 * drawable picked by the key's first code and that theme, then draws labels with one shared Paint
 * whose size and typeface vary per key. The key list and the last label key's size stay in fields:
 * pressEvent finds keys by code in that list for showPreviewPopup, and onTouchEvent uses the size
 * to dismiss the popup after a long diagonal drag.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Reads static state held elsewhere at the moment of use: language, font style, theme colors and
 * screen sizes from AppCommonUtils, and the caps and template flags from SimpleIME. Nothing here
 * listens for changes to them, so a change shows only at the next draw or the next preview. The
 * view also writes AppCommonUtils.selectedThemeNo, so other readers of that field see the value
 * from the last draw.
 */
@SuppressLint("WrongConstant")
public class CustomKeyboardView extends KeyboardView {
    /**
     * Saved by both constructors before init() runs, because init() needs it to open the
     * preferences. It is also used to inflate the preview layout and to load every key drawable.
     */
    Context context;
    /**
     * Top edge of the enter key, recorded on each draw.
     */
    int enterKeyY;
    /**
     * Height of the last labelled, non-enter key drawn; together with keyWidth it sets how far a
     * drag must go before onTouchEvent drops the preview. Both stay 0 until such a key is drawn,
     * so until then any move strictly right of and below the touch-down point dismisses.
     */
    int keyHeight = 0;
    /**
     * Coordinates of the last ACTION_DOWN in this view's pixels, truncated to int; only
     * onTouchEvent writes and reads them.
     */
    int touchDownX = 0;
    int touchDownY = 0;
    /**
     * Handed to the paint in init() when CurrentFontStyle isn't 0, and to the preview text for
     * languages in the isdrawText set; it starts as null.
     */
    Typeface typeface = null;
    /**
     * Key list captured at the start of each onDraw; null until the first draw, which pressEvent
     * checks before searching it. pressEvent therefore searches the layout as it was at the last
     * draw.
     */
    List<Keyboard.Key> keys = null;
    /**
     * Width partner of keyHeight. It is overwritten for every labelled non-enter key, so after a
     * draw it holds the width of the last such key in list order.
     */
    int keyWidth = 0;
    /**
     * Shared by every label drawn in onDraw. Each label sets its text size just before drawing,
     * while color and typeface changes carry over to later keys and later draws.
     */
    Paint paint = new Paint();
    /**
     * Ten digit strings followed by sixteen punctuation strings, 26 in all.
     */
    String[] symbols = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "@", "#", "$", "&", "*", "-", "+", "(", ")", "!", "\"", "'", ":", ";", "/", "?"};

    /**
     * Leaves previewPopup null whether or not a popup was showing, so the next showPreviewPopup
     * builds a fresh window. It runs before every new preview and from onTouchEvent on a long
     * drag; with nothing shown it only clears the field.
     */
    public void dismissPreviewPopUp() {
        if (this.previewPopup != null) {
            this.previewPopup.dismiss();
            this.previewPopup = null;
            return;
        }
        this.previewPopup = null;
    }

    /**
     * One preview layout per theme, indexed by AppCommonUtils.selectedThemeNo; the ten entries
     * line up with theme cases 0 to 9 in onDraw. A theme number outside 0 to 9 makes
     * showPreviewPopup throw ArrayIndexOutOfBoundsException, which pressEvent catches and prints,
     * so no preview appears.
     */
    int[] previewLayouts = {R.layout.popuppreview0, R.layout.popuppreview1, R.layout.popuppreview2, R.layout.popuppreview3, R.layout.popuppreview4, R.layout.popuppreview5, R.layout.popuppreview6, R.layout.popuppreview7, R.layout.popuppreview8, R.layout.popuppreview9};
    /**
     * Assigned from getKeyboard().getKeys() on every draw, alongside keys.
     */
    List<Keyboard.Key> keyList = null;
    /**
     * Default SharedPreferences, opened in init(); onDraw reads the "theme_no" int from it once
     * per key on every draw.
     */
    SharedPreferences prefs;
    /**
     * The preview currently shown, or null. It holds at most one window, because showPreviewPopup
     * dismisses before creating and dismissPreviewPopUp resets the field.
     */
    PopupWindow previewPopup = null;

    /**
     * Constructor for views built in code; it passes a null attribute set to KeyboardView. context
     * is stored before init() because init() reads it to open the preferences.
     */
    public CustomKeyboardView(Context context) {
        super(context, null);
        this.context = context;
        // Runs after super(), so the paint is ready before the first onDraw.
        init();
    }

    /**
     * True when the static AppCommonUtils.CurrentLang is one of the 24 listed language numbers,
     * read at call time. The set differs from isdrawText's: it includes 13, 15, 22, 41, 43 and 45,
     * but not 8, 10, 11, 12, 26, 33 or 35.
     */
    private boolean hasSmallChar() {
        int currentLang = AppCommonUtils.CurrentLang;
        return currentLang == 0 || currentLang == 1 || currentLang == 2 || currentLang == 5 || currentLang == 6 || currentLang == 7 || currentLang == 9 || currentLang == 13 || currentLang == 15 || currentLang == 18 || currentLang == 19 || currentLang == 20 || currentLang == 22 || currentLang == 24 || currentLang == 25 || currentLang == 28 || currentLang == 29 || currentLang == 30 || currentLang == 34 || currentLang == 36 || currentLang == 41 || currentLang == 42 || currentLang == 43 || currentLang == 45;
    }

    /**
     * Constructor used when the view is inflated from XML with attributes; otherwise the same
     * setup as the one-argument constructor.
     */
    public CustomKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * True for 25 language numbers in CurrentLang. onDraw's label code takes the bold default path
     * only when this is false. showPreviewPopup tests the same 25 numbers inline to pick
     * this.typeface for the preview, so the two stay in step only if both lists change together.
     */
    private boolean isdrawText() {
        int currentLang = AppCommonUtils.CurrentLang;
        return currentLang == 0 || currentLang == 1 || currentLang == 2 || currentLang == 5 || currentLang == 6 || currentLang == 7 || currentLang == 8 || currentLang == 9 || currentLang == 10 || currentLang == 11 || currentLang == 12 || currentLang == 18 || currentLang == 19 || currentLang == 20 || currentLang == 24 || currentLang == 25 || currentLang == 26 || currentLang == 28 || currentLang == 29 || currentLang == 30 || currentLang == 33 || currentLang == 34 || currentLang == 35 || currentLang == 36 || currentLang == 42;
    }

    /**
     * Picks the label color from the current theme's entries: themeTextColor when it matches
     * tmpthemeTextColor ignoring case, otherwise tmpthemeTextColor. Color.parseColor throws
     * IllegalArgumentException on a string it can't parse, and onDraw has no catch around this
     * call.
     */
    private void setKeyboardTextColor(Paint paint) {
        if (AppCommonUtils.themeTextColor[AppCommonUtils.selectedThemeNo].equalsIgnoreCase(AppCommonUtils.tmpthemeTextColor[AppCommonUtils.selectedThemeNo])) {
            // The strings must be in a form Color.parseColor accepts, such as #RRGGBB, #AARRGGBB
            // or a color name.
            paint.setColor(Color.parseColor(AppCommonUtils.themeTextColor[AppCommonUtils.selectedThemeNo]));
        } else {
            // Taken when the two entries differ even after ignoring case.
            paint.setColor(Color.parseColor(AppCommonUtils.tmpthemeTextColor[AppCommonUtils.selectedThemeNo]));
        }
    }

    /**
     * Makes the same choice as setKeyboardTextColor for the preview TextView, using the current
     * theme's previewTextColor and tmppreviewTextColor entries. A parse failure here propagates to
     * pressEvent's catch, so that press shows no preview.
     */
    private void setPreviewTextColor(TextView textView) {
        if (AppCommonUtils.previewTextColor[AppCommonUtils.selectedThemeNo].equalsIgnoreCase(AppCommonUtils.tmppreviewTextColor[AppCommonUtils.selectedThemeNo])) {
            textView.setTextColor(Color.parseColor(AppCommonUtils.previewTextColor[AppCommonUtils.selectedThemeNo]));
        } else {
            textView.setTextColor(Color.parseColor(AppCommonUtils.tmppreviewTextColor[AppCommonUtils.selectedThemeNo]));
        }
    }

    /**
     * Builds and shows a preview window for key, 20 px wider and 80 px taller than the key. Its
     * position comes from the key's coordinates in this view, adjusted by orientation, platform
     * release, screen width, the landscape height setting and the template flag.
     */
    private void showPreviewPopup(Keyboard.Key key, int code) {
        // Closing any earlier preview first means a quick second press replaces it instead of
        // leaving two windows open.
        dismissPreviewPopUp();
        // The layout is inflated with a null parent, so the size passed to the PopupWindow below,
        // not the layout's root params, decides the window size.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each preview layout's root must be a MyCustomTextView, or the cast throws
        // ClassCastException; pressEvent catches it and no preview shows.
        TextView previewText = (MyCustomTextView) layoutInflater.inflate(this.previewLayouts[AppCommonUtils.selectedThemeNo], null, false);
        setPreviewTextColor(previewText);
        // A key with a null label throws NullPointerException here. pressEvent's catch then ends
        // its key loop, so later keys with the same code get no preview either.
        previewText.setText(key.label.toString());
        int currentLang = AppCommonUtils.CurrentLang;
        // These are the same 25 language numbers as isdrawText: those languages show the preview
        // in this.typeface, and all others use bold default.
        if (currentLang == 0 || currentLang == 1 || currentLang == 2 || currentLang == 5 || currentLang == 6 || currentLang == 7 || currentLang == 8 || currentLang == 9 || currentLang == 10 || currentLang == 11 || currentLang == 12 || currentLang == 18 || currentLang == 19 || currentLang == 20 || currentLang == 24 || currentLang == 25 || currentLang == 26 || currentLang == 28 || currentLang == 29 || currentLang == 30 || currentLang == 33 || currentLang == 34 || currentLang == 35 || currentLang == 36 || currentLang == 42) {
            previewText.setTypeface(this.typeface);
        } else {
            // Bold default matches the face onDraw uses for these languages' key labels.
            previewText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (this.previewPopup == null) {
            // Width key.width + 20 combined with x at key.x - 10 leaves 10 px on each side. For a
            // key at x 100 with width 80, the window spans 90 to 190 around the key's 100 to 180.
            this.previewPopup = new PopupWindow(previewText, key.width + 20, key.height + 80);
            // Not touchable, so touches landing on the preview area aren't taken by the popup
            // window.
            this.previewPopup.setTouchable(false);
            int popupX;
            int popupY;
            // Portrait places the popup 5px below the key's top edge.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // x doesn't depend on orientation: it is 10 px left of the key, matching half the
                // extra width.
                popupX = key.x - 10;
                popupY = key.y + 5;
            } else {
                popupX = key.x - 10;
                // In landscape, when the release string doesn't start with "4.4" and
                // AppCommonUtils.screenWidth is at least 480, y depends on how
                // AppCommonUtils.DynamicKeyboardHeightLandScape compares with
                // AppCommonUtils.checkheight.
                if (!Build.VERSION.RELEASE.startsWith("4.4") && AppCommonUtils.screenWidth >= 480) {
                    if (AppCommonUtils.DynamicKeyboardHeightLandScape == -1) {
                        // -1 gives the same result as a height equal to checkheight: both put the
                        // popup's top 20 dp below the key's bottom edge, converted by DpToPx.
                        popupY = AppCommonUtils.DpToPx(this.context, 20) + key.y + key.height;
                    } else if (AppCommonUtils.DynamicKeyboardHeightLandScape < AppCommonUtils.checkheight) {
                        // A landscape height below checkheight pushes the popup 28 dp past the
                        // key's bottom edge, 8 dp more than the -1 and equal cases.
                        popupY = AppCommonUtils.DpToPx(this.context, 28) + key.y + key.height;
                    } else if (AppCommonUtils.DynamicKeyboardHeightLandScape > AppCommonUtils.checkheight) {
                        // A height above checkheight puts the popup's top inside the key, at key.y
                        // plus 40 percent of its height, computed in double and truncated. For
                        // key.y 200 and height 101: 101 / 2.5 = 40.4, then 200 + 40.4 = 240.4,
                        // stored as 240.
                        popupY = (int) (key.y + key.height / 2.5d);
                    } else {
                        popupY = AppCommonUtils.DpToPx(this.context, 20) + key.y + key.height;
                    }
                } else {
                    // On releases starting with "4.4" or screens narrower than 480, every branch
                    // here gives key.y - key.height: the popup's top sits one key height above the
                    // key's top edge, whatever the landscape height setting.
                    if (AppCommonUtils.DynamicKeyboardHeightLandScape == -1) {
                        popupY = key.y - key.height;
                    } else if (AppCommonUtils.DynamicKeyboardHeightLandScape < AppCommonUtils.checkheight) {
                        popupY = key.y - key.height;
                    } else if (AppCommonUtils.DynamicKeyboardHeightLandScape > AppCommonUtils.checkheight) {
                        popupY = key.y - key.height;
                    } else {
                        popupY = key.y - key.height;
                    }
                }
            }
            // When SimpleIME.isTempleteVisible is set, 100 dp is added to y in either orientation.
            // The flag is read at show time, so changing it affects only later previews.
            if (SimpleIME.isTempleteVisible) {
                popupY += AppCommonUtils.DpToPx(this.context, 100);
            }
            // With no gravity, x and y are offsets from the top-left of the window that
            // AppCommonUtils.commonView is attached to, not from this view. The key's own
            // coordinates are used directly as those offsets.
            this.previewPopup.showAtLocation(AppCommonUtils.commonView, Gravity.NO_GRAVITY, popupX, popupY);
            return;
        }
        dismissPreviewPopUp();
    }

    /**
     * Sets up the one paint used for all key labels. Both constructors call it. prefs is created
     * only on the first call. The text color comes from the theme number current at this moment,
     * and onDraw() reapplies it from the stored theme.
     */
    public void init() {
        // The null check keeps a later init() call from reopening the preferences. The first call
        // sets prefs before onDraw can read it.
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        }
        // Font style 0 picks bold default here; any other value picks this.typeface.
        if (AppCommonUtils.CurrentFontStyle == 0) {
            try {
                this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.paint.setTypeface(this.typeface);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Read from the app's assets folder by file name each time init() runs; it becomes the
        // paint's typeface through the setTypeface call below.
        Typeface assetTypeface = Typeface.createFromAsset(getContext().getAssets(), "HELVETICANEUECE-ROMAN.OTF");
        // Center alignment makes the x passed to drawText the middle of the text, and onDraw
        // passes the key's horizontal center.
        this.paint.setTextAlign(Paint.Align.CENTER);
        setKeyboardTextColor(this.paint);
        this.paint.setStrokeWidth(1.0f);
        // The isdrawText path of onDraw sets no typeface of its own, so its labels use whatever
        // the paint holds: this asset font, unless a bold path draw has replaced it since.
        this.paint.setTypeface(assetTypeface);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Lets KeyboardView draw first, then paints each key's themed background and label over it in
     * the keyboard's list order, so later keys cover earlier ones where they overlap. For each key
     * it reads the theme, resets the text color, draws a background, then draws the label unless
     * the label code skips that key. Any exception from the background code, and any exception
     * other than Resources.NotFoundException from the label code, leaves onDraw and leaves the
     * remaining keys unpainted.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Runs first so the custom backgrounds and labels land on top of the stock rendering.
        super.onDraw(canvas);
        // Refreshed every draw so that pressEvent searches the layout last put on screen.
        this.keys = getKeyboard().getKeys();
        this.keyList = getKeyboard().getKeys();
        for (Keyboard.Key key : this.keys) {
            // Rereads "theme_no" (default 0) for every key and stores it in the static
            // AppCommonUtils.selectedThemeNo. The preview popup later uses that number to index
            // previewLayouts and the color arrays. A theme changed in preferences shows up in the
            // backgrounds and the label color on the next redraw.
            AppCommonUtils.selectedThemeNo = this.prefs.getInt("theme_no", 0);
            // Reapplied inside the loop because the theme number just read may differ from the one
            // in effect when init() ran.
            setKeyboardTextColor(this.paint);
            // Theme numbers 0 to 9 each have a case; any other number matches none, so the key
            // keeps only the stock rendering underneath while its label is still drawn. Within
            // each case the first matching test wins, in this order: 32, -6003, -1763, 44, 46,
            // KEYCODE_DONE, KEYCODE_DELETE, -2830, KEYCODE_SHIFT, SimpleIME.SHIFT_ONCE, 8230, then
            // the plain key drawable. Only codes[0] is tested, so a key with an empty codes array
            // throws ArrayIndexOutOfBoundsException here.
            switch (AppCommonUtils.selectedThemeNo) {
                case 0:
                    // Code 32 gets its own drawable in each theme; -6003, -1763 and -2830 share
                    // side_key_N, and 44, 46 and 8230 share dot_key_N.
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_0);
                        int x = key.x;
                        int y = key.y;
                        // Bounds are left, top, right, bottom in this view's pixels, so the
                        // drawable fills the key cell exactly: a key at (10, 20) of size 80 by 100
                        // gets (10, 20, 90, 120).
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        // The shift key has two looks, chosen by SimpleIME.isCheckCapson at draw time. A
                        // change to that flag shows only after the view is redrawn.
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_0);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_0);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed0);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 1 repeats the theme 0 mapping code for code, using the drawables ending in
                // _1 and key_unpresed1 for plain keys.
                case 1:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        // As in theme 0, -6003, -1763 and -2830 share side_key_1 here.
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        // Theme 1 shift: shiftallon_1 while SimpleIME.isCheckCapson is set,
                        // shiftoff_1 otherwise.
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_1);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_1);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed1);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 2 uses the same tests in the same order, with the _2 drawables.
                case 2:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_2);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_2);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed2);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 3 uses the same mapping with the _3 drawables. A resource absent for this
                // theme throws Resources.NotFoundException out of onDraw, because no catch covers
                // the background code.
                case 3:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_3);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_3);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed3);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 4 uses the same mapping with the _4 drawables and key_unpresed4.
                case 4:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_4);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_4);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed4);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 5 uses the same mapping with the _5 drawables.
                case 5:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        // Theme 5 shift picks between shiftallon_5 and shiftoff_5 on the same caps
                        // flag.
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_5);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_5);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed5);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 6 uses the same mapping with the _6 drawables; only the suffix changes
                // between cases, so a new kind of key background needs a branch in every case.
                case 6:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_6);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_6);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed6);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 7 uses the same mapping with the _7 drawables.
                case 7:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_7);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_7);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed7);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 8 uses the same mapping with the _8 drawables.
                case 8:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_8);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_8);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed8);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
                // Theme 9 is the highest number with a case here and with an entry in
                // previewLayouts; it uses the same mapping with the _9 drawables.
                case 9:
                    if (key.codes[0] == 32) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.splace_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_enter_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_delete_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        // Theme 9 shift picks between shiftallon_9 and shiftoff_9 on the same caps
                        // flag.
                        if (SimpleIME.isCheckCapson) {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_9);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        } else {
                            Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_9);
                            int x = key.x;
                            int y = key.y;
                            drawable.setBounds(x, y, key.width + x, key.height + y);
                            drawable.draw(canvas);
                        }
                    } else if (key.codes[0] == SimpleIME.SHIFT_ONCE) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.side_key_shifton_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.dot_key_9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    } else {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.key_unpresed9);
                        int x = key.x;
                        int y = key.y;
                        drawable.setBounds(x, y, key.width + x, key.height + y);
                        drawable.draw(canvas);
                    }
                    break;
            }
            // This try and the one inside it both catch only Resources.NotFoundException; a
            // missing dimension skips the rest of this key's label, but the loop still goes on to
            // the next key.
            try {
                // Keys whose label is null get a background but no text.
                if (key.label != null) {
                    try {
                        // Shift, space and delete keys get no text label
                        if (key.codes[0] != SimpleIME.SHIFT_ONCE && key.codes[0] != Keyboard.KEYCODE_SHIFT && key.codes[0] != 32 && key.codes[0] != Keyboard.KEYCODE_DELETE) {
                            // The enter key keeps its background but gets no text; only its top edge
                            // is recorded.
                            if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                                this.enterKeyY = key.y;
                            } else {
                                // Recorded for every labelled key except enter. After the loop
                                // they hold the last such key's size, which onTouchEvent uses as
                                // its drag distance.
                                this.keyWidth = key.width;
                                this.keyHeight = key.height;
                                // For languages outside the isdrawText set, labels are drawn bold
                                // in the default typeface. The labels "123", "ABC" and "sym" each
                                // have their own size dimension, and every other label uses
                                // key_text_size.
                                if (!isdrawText()) {
                                    try {
                                        if (key.label.toString().equals("123")) {
                                            // getDimension returns pixels as a float and the cast
                                            // drops the fraction, so 42.7 px becomes 42 before
                                            // setTextSize.
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
                                        } else if (key.label.toString().equals("ABC")) {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.keyabc_text_size));
                                        } else if (key.label.toString().equals("sym")) {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
                                        } else {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
                                        }
                                        // This is set on the shared paint, so it stays in effect
                                        // for later keys and later draws until a typeface is set
                                        // again.
                                        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
                                        // x is the key's center, since the paint is
                                        // center-aligned, and y is the key's vertical middle plus
                                        // text_top_margin, used as the text baseline. For a key at
                                        // (100, 200) of size 80 by 120 with a 10 px margin: x =
                                        // 140 and y = 200 + 60 + 10 = 270.
                                        canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                        // Skips the general drawing code below so the label isn't
                                        // drawn twice.
                                        continue;
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // General path, taken when isdrawText() is true or when the bold
                                // path hit a missing dimension. It makes the same size choice by
                                // label but keeps the paint's current typeface, and a failed size
                                // lookup only prints, so the previous key's size stays in place
                                // for the draw.
                                if (key.label.toString().equals("123")) {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // Unlike the size lookup, the text_top_margin lookup sits
                                    // outside the inner try; if it fails, the exception reaches
                                    // the catch below and this label isn't drawn.
                                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                } else if (key.label.toString().equals("ABC")) {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.keyabc_text_size));
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                } else if (key.label.toString().equals("sym")) {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                } else {
                                    // Every other label, including single characters, uses
                                    // key_text_size.
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        // Catches a missing text_top_margin from the general path; drawing
                        // continues with the next key.
                        e.printStackTrace();
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records where a touch starts and drops the preview once a drag passes one key width to the
     * right and one key height below that point. Every event, whether or not it is acted on here,
     * still goes to KeyboardView, whose result is returned.
     */
    @Override
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // getAction() includes pointer index bits for secondary pointers, so ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP never match the tests below; only plain ACTION_DOWN and
        // ACTION_MOVE do.
        int action = motionEvent.getAction();
        // Other actions only reach the base class.
        if (action == MotionEvent.ACTION_DOWN) {
            // Stored as view-relative pixels, truncated from the float event coordinates.
            this.touchDownX = (int) motionEvent.getX();
            this.touchDownY = (int) motionEvent.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Both axes must pass, with strict comparisons. With keyWidth 90, keyHeight 120 and a
            // down at (100, 200), a move to (191, 321) dismisses, while (191, 320) or (500, 250)
            // don't. Moves to the left or upward never dismiss here.
            if (x > this.touchDownX + this.keyWidth && y > this.touchDownY + this.keyHeight) {
                dismissPreviewPopUp();
            }
        }
        // Always delegated, so KeyboardView still processes every touch and this override only
        // adds the dismissal.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Shows the preview for every key in the last drawn layout whose first code equals code. Each
     * showPreviewPopup() call dismisses the one before, so if several keys share the code, only
     * the last one's popup stays. Does nothing before the first onDraw(), when keys is null. Any
     * exception from building the popup is printed and swallowed.
     */
    public void pressEvent(int code) {
        // Special and function keys show no preview popup
        if (!(code == Keyboard.KEYCODE_SHIFT || code == Keyboard.KEYCODE_DELETE || code == SimpleIME.SHIFT_ONCE || code == Keyboard.KEYCODE_DONE || code == 32 || code == -2830 || code == -2831 || code == -6002 || code == -6003 || code == -1762 || code == -1763 || code == -1764 || code == -1765 || code == -97890 || code == -9789001 || code == -972550 || code == -978901 || code == -978902 || code == -9789020 || code == -99255 || code == -97255 || code == -2250 || code == -2251 || code == -2252 || code == -2264 || code == -2253 || code == -2254 || code == -2255 || code == -2256 || code == -2257 || code == -2258 || code == -2259 || code == -2260 || code == -2261 || code == -2262 || code == -2263)) {
            if (this.keys != null) {
                try {
                    // The try wraps the whole loop, so an exception while showing one key's
                    // preview stops the search, and keys later in the list with the same code
                    // aren't tried.
                    for (Keyboard.Key key : this.keys) {
                        // Only the first code of each key is compared, so a key that lists code in
                        // a later position isn't previewed.
                        if (key.codes[0] == code) {
                            showPreviewPopup(key, code);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
