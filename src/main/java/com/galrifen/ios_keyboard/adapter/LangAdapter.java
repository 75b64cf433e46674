/*
 * Shows every available language with a checkbox. The shared AppCommonUtils.langueges list holds
 * entries of the form "name.position" for each checked row. Toggling a row adds or removes its
 * entry, but the last remaining entry is never removed. The entry at the end of the list then
 * becomes the current language: its number, its index and its name go into the shared
 * AppCommonUtils fields. The whole selection is saved as a JSON array in default
 * SharedPreferences.
 */
package com.galrifen.ios_keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.galrifen.ios_keyboard.AppCommonUtils;
import com.galrifen.ios_keyboard.MyCustomTextView;
import com.galrifen.ios_keyboard.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class LangAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private LayoutInflater infalter;

    @SuppressLint("WrongConstant")
    public LangAdapter(Context context, ArrayList<String> items)

    {
        this.context = context;
        this.items=items;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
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

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if(view == null){

            view = infalter.inflate(R.layout.lang_inflater, null);
            holder = new ViewHolder();

            holder.text = view.findViewById(R.id.tvNameForLangItem);
            holder.checkBox = view.findViewById((R.id.cbSelLangForLanInflater));
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // The position is stored on the holder so that the lookup key below matches the row as it
        // is now bound.
        holder.position = position;
        holder.text.setText(items.get(position));
        // Checked state comes only from the shared list, e.g. "Hindi" at position 4 is checked
        // when "Hindi.4" is present.
        if(AppCommonUtils.langueges.contains(getItem(position)+"."+holder.position))
        {
            holder.checkBox.setChecked(true);
        }
        else {

            holder.checkBox.setChecked(false);
        }


        // Passes each touch to the text view and consumes it, so a tap on the box runs the text's
        // click handling instead of toggling the box on its own.
        holder.checkBox.setOnTouchListener( new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               holder.text.onTouchEvent(event);
                return true;
            }
        });
        holder.text.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The box is flipped by hand here, because a tap on the text does not toggle a
                // checkbox.
                if(holder.checkBox.isChecked()){
                    holder.checkBox.setChecked(false);
                }else {
                    holder.checkBox.setChecked(true);

                }

                AppCommonUtils.flg_lang_change = 0;
                if (holder.checkBox.isChecked()) {
                    AppCommonUtils.langueges.add(items.get(position)+"."+position);
                } else if (!holder.checkBox.isChecked()) {
                    // Refuses to remove the only entry left: the box is checked again and the list
                    // keeps one language.
                    if (AppCommonUtils.langueges.size() > 1) {
                        AppCommonUtils.langueges.remove(items.get(position)+"."+position);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }

                // Called after the list changes and before its last entry is read, so it sees the
                // updated selection.
                AppCommonUtils.setLangAdapter(context);
                if (AppCommonUtils.langueges.size() == 1) {

                    AppCommonUtils.flg_lang_change = 0;
                }
                // Takes the digits after the last dot of the final entry; for
                // ["English.0","Hindi.4"] this yields "4", so CurrentLang becomes 4 and
                // selectedLang becomes 1.
                String CurLanguage=AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1).substring((AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1).lastIndexOf(".")+1),AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1).length());
                AppCommonUtils.CurrentLang = Integer.parseInt(CurLanguage);
                AppCommonUtils.selectedLang = AppCommonUtils.langueges.size()-1;
                setSelectLangName(AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1));
                AppCommonUtils.flg_lang_change = 0;

                // The saved layout is reset to 0 whenever the language set changes.
                prefsEditor.putInt("layout",0);
                // Stores the list as a JSON array of strings, e.g. ["English.0","Hindi.4"].
                prefsEditor.putString("SelectedLanguages",new JSONArray(AppCommonUtils.langueges).toString());
                prefsEditor.putInt("CurrLang",Integer.parseInt(CurLanguage));
                prefsEditor.putInt("SelectLang",AppCommonUtils.selectedLang);
                prefsEditor.commit();
            }
        });

        // Runs the same add, remove and save steps as the text click, but relies on the state the
        // checkbox already has instead of flipping it.
        holder.checkBox.setOnClickListener( new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                AppCommonUtils.flg_lang_change = 0;
                if (holder.checkBox.isChecked()) {
                    AppCommonUtils.langueges.add(items.get(position)+"."+position);
                } else if (!holder.checkBox.isChecked()) {
                    if (AppCommonUtils.langueges.size() > 1) {
                        AppCommonUtils.langueges.remove(items.get(position)+"."+position);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }

                AppCommonUtils.setLangAdapter(context);
                if (AppCommonUtils.langueges.size() == 1) {

                    AppCommonUtils.flg_lang_change = 0;
                }
                String CurLanguage=AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1).substring((AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1).lastIndexOf(".")+1),AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1).length());
                AppCommonUtils.CurrentLang = Integer.parseInt(CurLanguage);
                AppCommonUtils.selectedLang = AppCommonUtils.langueges.size()-1;
                setSelectLangName(AppCommonUtils.langueges.get(AppCommonUtils.langueges.size()-1));
                AppCommonUtils.flg_lang_change = 0;

                prefsEditor.putInt("layout",0);
                prefsEditor.putString("SelectedLanguages",new JSONArray(AppCommonUtils.langueges).toString());
                prefsEditor.putInt("CurrLang",Integer.parseInt(CurLanguage));
                prefsEditor.putInt("SelectLang",AppCommonUtils.selectedLang);
                prefsEditor.commit();

            }
        });

        return view;
    }



    /**
     * Returns the text before the first '(' if there is one, else the text before the first '.',
     * so the position suffix is never included.
     */
    public void setSelectLangName(String selectLangName){
        if (selectLangName.contains("("))
            AppCommonUtils.selectLangName=selectLangName.substring(0, (selectLangName.indexOf("(", 0)));
        else
            AppCommonUtils.selectLangName=selectLangName.substring(0, (selectLangName.indexOf(".", 0)));
    }
    static class ViewHolder{

        protected MyCustomTextView text;
        protected CheckBox checkBox;
        /**
         * Used as the suffix in the "name.position" key when this row is checked or unchecked.
         */
        int position;




    }
}
