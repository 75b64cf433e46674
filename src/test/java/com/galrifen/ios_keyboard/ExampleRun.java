/*
 * Walks through the launcher, themes, settings, language and fancy-text screens, then binds the
 * keyboard under the themes screen's field and types a capitalised word. It saves a PNG of each
 * step under target/screens. Each screen is built directly, not reached by clicks.
 */
package com.galrifen.ios_keyboard;

import static com.galrifen.ios_keyboard.KeyboardHost.idle;
import static com.galrifen.ios_keyboard.KeyboardHost.press;
import static com.galrifen.ios_keyboard.KeyboardHost.type;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: opens the app's screens as a user would, binds the keyboard to the theme
 * screen's text field and taps a few keys, saving a picture of each screen in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class ExampleRun {

    /**
     * Runs queued main-thread work, waits, and runs it again so work posted meanwhile also lands
     * before the drawing.
     */
    static void save(Activity activity, String name) throws Exception {
        idle();
        Thread.sleep(300);
        idle();
        Bitmap picture = KeyboardHost.draw(activity.getWindow().getDecorView());
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }

    @Test
    public void run() throws Exception {
        save(Robolectric.buildActivity(KeyboardSwitchActivity.class).setup().get(), "1-launcher");
        // Kept so the keyboard can be attached under this screen's root and drawn with it.
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        save(themes, "2-themes");
        save(Robolectric.buildActivity(SettingkeyboardActivity.class).setup().get(), "3-settings");
        save(Robolectric.buildActivity(LanguageActivity.class).setup().get(), "4-languages");
        save(Robolectric.buildActivity(FancyTextActivity.class).setup().get(), "5-fancy-text");

        EditText field = themes.findViewById(R.id.edtkeyboardtest);
        KeyboardHost.bind((LinearLayout) themes.findViewById(R.id.root), field);
        // One capital, then "hello" and a space: the field ends as "Hello ".
        press(-1, true);
        type("hello");
        press(32, true);
        System.out.println("typed: " + field.getText());
        save(themes, "6-keyboard");
    }
}
