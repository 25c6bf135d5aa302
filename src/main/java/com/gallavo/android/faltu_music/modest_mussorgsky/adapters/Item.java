/*
 * Contract for list rows: each reports its view type and builds its own view.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.adapters;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {

	public int getViewType();

	public View getView(LayoutInflater inflater, View convertView);
}
