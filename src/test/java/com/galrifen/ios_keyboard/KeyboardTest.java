package com.galrifen.ios_keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    @Test
    public void typesIntoField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        android.widget.LinearLayout screen = new android.widget.LinearLayout(activity);
        screen.setOrientation(android.widget.LinearLayout.VERTICAL);
        screen.addView(field);
        activity.setContentView(screen);
        field.requestFocus();
        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        InputMethod im = (InputMethod) ime.onCreateInputMethodInterface();
        im.bindInput(new InputBinding(ic, null, 0, 0));
        im.startInput(ic, info);
        screen.addView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("kv=" + SimpleIME.keyboardView + " shown=" + ime.isInputViewShown());
        tapCode(-1);
        tapCode('h');
        tapCode('i');
        assertEquals("Hi", field.getText().toString());
    }

    static void tapCode(int code) {
        View v = SimpleIME.keyboardView;
        for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f + v.getPaddingLeft(), y = key.y + key.height / 2f + v.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }
}
