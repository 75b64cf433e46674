package com.galrifen.ios_keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The TextView used by the app's lists, tabs and key previews.
 */
public class MyCustomTextView extends AppCompatTextView {

    public MyCustomTextView(Context context) {
        super(context);
    }

    public MyCustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
