package com.galrifen.ios_keyboard;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Text styles of the fancy-text screen and the copy and share actions on a styled text.
 */
public class AppGlobles {

    /**
     * First code point of the lowercase a in each letter style; the 26 letters follow in order.
     */
    private static final int[] STYLE_STARTS = {0x1D41A, 0x1D482, 0x1D4EA, 0x1D586, 0x1D552, 0x1D5EE, 0x1D656, 0x1D68A, 0x24D0, 0xFF41};

    /**
     * One name per style: it sets how many rows the style list shows.
     */
    public static String[] font = {"Bold", "Bold Italic", "Script", "Fraktur", "Double Struck", "Sans Bold", "Sans Bold Italic", "Monospace", "Circled", "Wide"};

    /**
     * Per style, the 26 strings that replace a to z.
     */
    public static String[][] nameStyle = new String[STYLE_STARTS.length][26];

    /**
     * Decorations around the text, which takes the place of "abc".
     */
    public static String[] decorative = {"★彡 abc 彡★", "꧁abc꧂", "『abc』", "【abc】", "✿ abc ✿", "♥ abc ♥", "•°¯`•• abc ••`¯°•", "»»——abc——««", "▁ ▂ ▄ abc ▄ ▂ ▁", "(っ◔◡◔)っ abc"};

    static {
        for (int style = 0; style < STYLE_STARTS.length; style++) {
            for (int letter = 0; letter < 26; letter++) {
                nameStyle[style][letter] = new String(Character.toChars(STYLE_STARTS[style] + letter));
            }
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static Intent sendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static void shareToWhatsApp(Context context, String text) {
        Intent intent = sendIntent(text);
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareText(Context context, String text) {
        context.startActivity(Intent.createChooser(sendIntent(text), "Share via"));
    }
}
