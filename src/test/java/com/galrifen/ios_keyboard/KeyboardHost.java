package com.galrifen.ios_keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;

/**
 * Binds SimpleIME to a focused text field as Android does (bindInput, startInput), shows its
 * input view under the field in the same window, and taps its keys with touch events.
 */
public class KeyboardHost {

    public static SimpleIME bind(ViewGroup screen, EditText field) {
        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        InputMethod method = (InputMethod) ime.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(connection, null, 0, 0));
        method.startInput(connection, info);
        screen.addView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
        idle();
        draw(screen.getRootView());
        return ime;
    }

    /**
     * Draws view as its window would, into a new bitmap.
     */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static Keyboard.Key key(int code) {
        for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key with code " + code);
    }

    /**
     * Presses the key with the given first code; up false leaves it held down.
     */
    public static void press(int code, boolean up) {
        Keyboard.Key key = key(code);
        View view = SimpleIME.keyboardView;
        float x = key.x + key.width / 2f + view.getPaddingLeft();
        float y = key.y + key.height / 2f + view.getPaddingTop();
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        if (up) {
            touch(view, MotionEvent.ACTION_UP, x, y);
        }
        idle();
    }

    public static void type(String text) {
        text.codePoints().forEach(code -> press(code, true));
    }
}
