/*
 * Backs the pack grid with two parallel lists: the ArrayAdapter's titles set the count, and
 * enabled holds one ready-made view per position, taken from PackItems. getView ignores
 * convertView and always returns enabled's view after writing the title into it.
 */
package com.fenvidex.crossword.us;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The pack grid: a title for each of the items of PackItems. */
public class PackAdapter extends ArrayAdapter<String> {
    /**
     * Must match the titles in length and order. A title position past the end of this list throws
     * IndexOutOfBoundsException in getView.
     */
    public List<View> enabled;

    public PackAdapter(Context context, int resource, List<String> titles, List<View> items,
            PackListActivity activity) {
        super(context, resource, titles);
        this.enabled = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = enabled.get(position);
        ((TextView) item.findViewById(ViewIds.packTitle)).setText(getItem(position));
        return item;
    }
}
