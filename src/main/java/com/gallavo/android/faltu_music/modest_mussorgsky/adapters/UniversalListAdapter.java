/*
 * Adapts a list of Item rows for a list view by having each row report its own view type and build
 * its own view, so one list can mix all four RowType layouts.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class UniversalListAdapter extends ArrayAdapter<Item> {

    private LayoutInflater mInflater;

    public enum RowType {
        COMPOSER_LIST_ITEM, DETAILS_LIST_ITEM, SONG_LIST_ITEM, DOWNLOADED_LIST_ITEM
    }

    public UniversalListAdapter(Context context, List<Item> items) {
        // Passing 0 as the layout resource is harmless because getView is overridden and never
        // falls back to ArrayAdapter's own inflation.
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Android only recycles views correctly if every getViewType result falls within 0 to 3,
        // one value per RowType constant.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView goes to the item, which must reuse it only when it matches that
        // item's layout.
        return getItem(position).getView(mInflater, convertView);
    }
}
