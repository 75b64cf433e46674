/*
 * Lists the user's text in several styles, one row per entry of font. In type 1, each row maps the
 * lowercase text letter by letter through that row's AppGlobles.nameStyle entry. In type 2, it
 * puts the text into that row's AppGlobles.decorative template. setName changes the text or mode
 * and redraws the list.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ViewTextStyleAdapter extends BaseAdapter {
    Context context;
    private String[] font;

    private LayoutInflater inflater = null;
    String text;
    int type;

    @SuppressLint("WrongConstant")
    public ViewTextStyleAdapter(Context context, String[] font, String text, int type) {
        this.context = context;
        this.font = font;

        this.type = type;
        Log.e("type", "" + this.type);
        this.text = text;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces each lowercase letter a-z by its entry in the style array.
     */
    private String StyleMaker(char[] chars, String[] styles) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // 'h' - 'a' = 7 selects styles[7]. Any char outside a-z, such as '!' or a digit, gives
            // an offset below 0 or above 25 and is copied unchanged, so "hi!" becomes styles[7] +
            // styles[8] + "!".
            int index = chars[i] - 'a';
            if (index < 0 || index > 25) {
                stringBuffer.append(chars[i]);
            } else {
                stringBuffer.append(styles[index]);
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public int getCount() {
        // The row count is font.length; nameStyle and decorative are read by the same positions
        // and need at least that many entries.
        return font.length;
    }

    @Override
    public Object getItem(int i) {
        return font[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (this.type == 1) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.text_view_raw, null);
            viewHolder.textView = view.findViewById(R.id.textView);
            view.setTag(viewHolder);
        } else if (this.type == 2) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.text_view_raw, null);
            viewHolder.textView = view.findViewById(R.id.textView);
            view.setTag(viewHolder);
        }
        if (this.type == 1) {
            viewHolder.textView.setText(StyleMaker(text.toString().toLowerCase().toCharArray(), AppGlobles.nameStyle[i]));
        } else if (this.type == 2) {
            text.toString().toLowerCase().toCharArray();
            // Each "abc" in the template is replaced by the text as given, not lowercased.
            viewHolder.textView.setText(AppGlobles.decorative[i].replace("abc", text));
        }
        return view;
    }

    private static class ViewHolder {
        public TextView textView;

        private ViewHolder() {

        }
    }

    /**
     * notifyDataSetChanged makes the list call getView again for visible rows with the new text
     * and type.
     */
    public void setName(String text, int type) {
        this.text = text;
        this.type = type;
        notifyDataSetChanged();
    }


}
