/*
 * Lists the chosen keyboard languages and marks the one whose index equals
 * AppCommonUtils.selectedLang. Each item has the form "name.number": the text before the last dot
 * is shown, and the number after it becomes AppCommonUtils.CurrentLang when the row is tapped. A
 * tap updates the shared AppCommonUtils fields and asks SimpleIME to switch keyboards. It then
 * saves both indexes to default SharedPreferences and redraws the list.
 */
package com.galrifen.ios_keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrifen.ios_keyboard.AppCommonUtils;
import com.galrifen.ios_keyboard.MyCustomTextView;
import com.galrifen.ios_keyboard.R;
import com.galrifen.ios_keyboard.SimpleIME;

import java.util.ArrayList;

public class KeypadAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private LayoutInflater infalter;

    @SuppressLint("WrongConstant")
    public KeypadAdapter(Context context, ArrayList<String> items)

    {
        this.context = context;
        this.items=items;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor serves every click; each click writes to it and commits it.
        prefsEditor = prefs.edit();
        infalter = (LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return items.size();
    }

    public String getItem(int i) {
        return items.get(i);
    }


    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if(view == null){

            view = infalter.inflate(R.layout.keypad_lang_item, null);
            viewHolder = new ViewHolder();

            viewHolder.text = view.findViewById(R.id.tvLangForKeypadLangItem);
            view.setTag(viewHolder);
        }

        viewHolder = (ViewHolder)view.getTag();

        // Drops the last dot and everything after it, e.g. "Hindi.4" shows "Hindi"; an item with
        // no dot makes lastIndexOf return -1, and substring then throws.
        String s =  items.get(position).substring(0,items.get(position).lastIndexOf("."));

        viewHolder.text.setText(s);

        // Selection is tracked by list position, not by language number, so reordering items moves
        // the highlight.
        if (AppCommonUtils.selectedLang == position) {
            view.setBackgroundResource(R.drawable.patti_bg_selected);
        }
        else {
            view.setBackgroundResource(R.drawable.patti_bg_unselected);
        }

        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppCommonUtils.selectedLang = position;
                // Parses the digits after the last dot, e.g. "French (CA).7" gives 7; text that is
                // not a number there throws NumberFormatException.
                AppCommonUtils.CurrentLang = Integer.parseInt(items.get(position).substring((items.get(position).lastIndexOf("."))+1,items.get(position).length()));
                setSelectLangName(items.get(position).toString());
                ((SimpleIME)(SimpleIME.ims)).SetSelectKeyBoard();
                // Saved after SetSelectKeyBoard runs; commit writes synchronously, so both values
                // are on disk before the list is redrawn.
                prefsEditor.putInt("CurrLang",AppCommonUtils.CurrentLang);
                prefsEditor.putInt("SelectLang",AppCommonUtils.selectedLang);
                prefsEditor.commit();
                // Rebinds every row so that the highlight moves from the old selection to the new
                // one.
                notifyDataSetChanged();

            }
        });

        return view;
    }


    /**
     * Cuts the name at the first '(' if there is one, else at the first '.'; "French (CA).7"
     * becomes "French " with its trailing space, and "Hindi.4" becomes "Hindi".
     */
    public void setSelectLangName(String selectLangName){

        if (selectLangName.contains("("))
            AppCommonUtils.selectLangName=selectLangName.substring(0, (selectLangName.indexOf("(", 0)));
        else
            AppCommonUtils.selectLangName=selectLangName.substring(0, (selectLangName.indexOf(".", 0)));
    }


    static class ViewHolder{

        protected MyCustomTextView text;
    }
}
