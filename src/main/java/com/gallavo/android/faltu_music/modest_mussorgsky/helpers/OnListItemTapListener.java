/*
 * Callback for row taps, given the row type, the tapped view and the item's ID.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.helpers;

import android.view.View;

import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.UniversalListAdapter;

public interface OnListItemTapListener {

    void onTap(UniversalListAdapter.RowType rowType, View v, int id);
}
