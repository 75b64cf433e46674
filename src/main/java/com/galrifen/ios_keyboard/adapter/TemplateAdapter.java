/*
 * Shows text templates in a filterable list. Rows are drawn from filteredData, and ItemFilter
 * rebuilds that list from items by a case-insensitive prefix match. When a filter pass finds
 * nothing, SimpleIME.templateAddFunction is called. Tapping a row sends its text to
 * SimpleIME.onTemplateItemClick and makes SimpleIME.keyboardView visible again.
 */
package com.galrifen.ios_keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.galrifen.ios_keyboard.AppCommonUtils;
import com.galrifen.ios_keyboard.MyCustomTextView;
import com.galrifen.ios_keyboard.R;
import com.galrifen.ios_keyboard.SimpleIME;

import java.util.ArrayList;
import java.util.Locale;

public class TemplateAdapter extends BaseAdapter implements Filterable
{
    Context context;
    ArrayList<String> items;

    public ItemFilter mItemFilter = new ItemFilter();
    public ArrayList<String> filteredData = new ArrayList<>();

    private LayoutInflater infalter;

    @SuppressLint("WrongConstant")
    public TemplateAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;
        // At first both fields point to the same list, so every item shows until a filter pass
        // replaces filteredData.
        this.filteredData=items;
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        // Counts the filtered rows; all positions and getItem calls refer to filteredData, not to
        // items.
        return filteredData.size();
    }

    public String getItem(int i) {
        return filteredData.get(i);
    }


    @Override
    public Filter getFilter() {
        return mItemFilter;
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        ViewHolder holder = null;
      if(view == null) {
          holder = new ViewHolder();
          view = infalter.inflate(R.layout.template_listitem, null);

          holder.text = view.findViewById(R.id.textView1);
          holder.layout = view.findViewById(R.id.llItem);

          view.setTag(holder);
      }
      else { holder = (ViewHolder)view.getTag(); }

        holder.text.setText(filteredData.get(position));
        // Rows alternate in shade: even positions use custom_key4 and odd positions are white,
        // e.g. rows 0, 2 and 4 are shaded.
        if (position % 2 == 0)
        {
            holder.layout.setBackgroundResource(R.drawable.custom_key4);
        }
        else {
            holder.layout.setBackgroundColor(Color.WHITE);
        }

        holder.text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((SimpleIME) SimpleIME.ims).onTemplateItemClick(getItem(position));
                SimpleIME.keyboardView.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    class ViewHolder {
        MyCustomTextView text;
        LinearLayout layout;
    }

    public class ItemFilter extends Filter
    {
        private ItemFilter() {}

        @Override
        public FilterResults performFiltering(CharSequence constraint)
        {
            // The Filter base class runs this on a worker thread, so it only builds a new list and
            // leaves filteredData alone.
            String filterString = constraint.toString().toLowerCase(Locale.US);
            // Only one leading space is removed, e.g. " He" becomes "he", while "  he" keeps a
            // space and still matches only text that starts with a space.
            if(filterString.startsWith(" ")){
                filterString = filterString.substring(1);
            }
            // The cleaned search text is kept in a shared field for other code to read.
            AppCommonUtils.tempTemplateItem = filterString;
            FilterResults results = new FilterResults();
            final ArrayList<String> list = items;

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // Prefix match on lowercased text; for "he" and items ["Hello","hey
                // there","Thanks"], the result is ["Hello","hey there"].
                if (filterableString.toLowerCase(Locale.US).startsWith(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the UI thread; the new list replaces the visible rows, and an empty result
            // makes SimpleIME offer to add a template.
            filteredData = (ArrayList<String>) results.values;
            if(filteredData.size()==0){
                ((SimpleIME)SimpleIME.ims).templateAddFunction();
            }
            notifyDataSetChanged();
        }
    }
}
