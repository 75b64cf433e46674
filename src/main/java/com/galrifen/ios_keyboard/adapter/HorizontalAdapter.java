/*
 * Fills a grid with layout-choice buttons. Positions 0 to 4 get the drawables lay1 to lay5, and a
 * click passes the position to SimpleIME.gridLayoutClick on the shared ims instance. Button
 * lookups are cached in a ViewHolder stored as the view tag.
 */
package com.galrifen.ios_keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.galrifen.ios_keyboard.R;
import com.galrifen.ios_keyboard.SimpleIME;

import java.util.ArrayList;

public class HorizontalAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;

    private LayoutInflater infalter;

    @SuppressLint("WrongConstant")
    public HorizontalAdapter(Context context, ArrayList<String> items)

    {
        this.context = context;
        this.items=items;
        infalter = (LayoutInflater) context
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if(view == null){
            view = infalter.inflate(R.layout.cutom_grid_item, null);
            viewHolder = new ViewHolder();

            viewHolder.button = view.findViewById(R.id.btnItemForCustomGrid);

            view.setTag(viewHolder);
        }

        // Read back from the tag on every call, so a fresh view and a recycled one follow the same
        // path.
        viewHolder = (ViewHolder)view.getTag();

        // Only positions 0 to 4 are mapped; a recycled view at any higher position keeps whatever
        // background its button had before.
        switch(position) {

            case 0:
                viewHolder.button.setBackgroundResource(R.drawable.lay1);
                break;

            case 1:
                viewHolder.button.setBackgroundResource(R.drawable.lay2);
                break;

            case 2:
                viewHolder.button.setBackgroundResource(R.drawable.lay3);
                break;

            case 3:
                viewHolder.button.setBackgroundResource(R.drawable.lay4);
                break;

            case 4:
                viewHolder.button.setBackgroundResource(R.drawable.lay5);
                break;
        }

        // The listener is reset on each bind so that the click always reports the position this
        // button now shows.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SimpleIME) (SimpleIME.ims)).gridLayoutClick(position);
            }
        });


        return view;
    }

    static class ViewHolder{

        protected Button button;
    }
}
