/*
 * Backs an emoji grid. Each string in items is looked up as a drawable name and shown as the cell
 * image. A finished tap sends the cell position to the shared SimpleIME.ims instance, and the mode
 * given at construction picks which of five SimpleIME click methods receives it. Cells are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.galrifen.ios_keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrifen.ios_keyboard.R;
import com.galrifen.ios_keyboard.SimpleIME;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    ImageView itemImage;
    /**
     * The values 0 to 4 each route taps to a different SimpleIME method; any other value makes
     * taps do nothing.
     */
    int mode;

    private LayoutInflater infalter;

    @SuppressLint("WrongConstant")
    public EmojiAdapter(Context context, ArrayList<String> items,int mode)

    {
        this.context = context;
        this.items=items;
        this.mode=mode;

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

    /**
     * Finds the id by drawable name in this app's package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getResId(String drawableName, Class<?> c) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    @Override
    public View getView(int position, View view1, ViewGroup viewGroup)
    {
        final int outerPosition=position;
        ViewHolder holder=null;
        if(view1==null)
        {
            holder = new ViewHolder();
            view1 = infalter.inflate(R.layout.emoji_listitem, null);
            view1.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view1.getTag();
        }

        itemImage=view1.findViewById(R.id.ivItemForEmoji);
        holder.bgLayout=view1.findViewById(R.id.rlBgForEmoji);

        // Reset on every bind so that a recycled cell starts out transparent.
        holder.bgLayout.setBackgroundColor(Color.TRANSPARENT);

        // If the item name matches no drawable, the id is 0, and setBackgroundResource(0) clears
        // the image instead of showing one.
        itemImage.setBackgroundResource(getResId(items.get(position), Drawable.class));

        // A new listener is set on each bind, so a recycled cell reports the position it now shows
        // rather than its old one.
        view1.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Only ACTION_UP fires the click, so the key acts when the finger lifts, not when
                // it lands.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    if(mode==0)
                        ((SimpleIME)SimpleIME.ims).clickevent(outerPosition);
                    else if(mode==1)
                        ((SimpleIME)SimpleIME.ims).clickeventfl(outerPosition);
                    else if(mode==2)
                        ((SimpleIME)SimpleIME.ims).clickeventfg(outerPosition);
                    else if(mode==3)
                        ((SimpleIME)SimpleIME.ims).clickeventcar(outerPosition);
                    else if(mode==4)
                        ((SimpleIME)SimpleIME.ims).clickeventsymbol(outerPosition);
                }
                else
                {
                    int action=motionEvent.getAction();
                    if(action==MotionEvent.ACTION_DOWN)
                    {
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, which is what lets
                // the later ACTION_UP reach this listener.
                return true;
            }
        });

        return view1;
    }


    class ViewHolder
    {
        RelativeLayout bgLayout;
    }

}
