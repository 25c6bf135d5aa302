/*
 * Renders a composer row with two image buttons, info and songs, in a composer_list_item layout.
 * Both buttons forward to the shared OnListItemTapListener with the composer row type and this
 * composer's ID. The listener tells them apart by the button view it receives.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.gallavo.android.faltu_music.modest_mussorgsky.R;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.UniversalListAdapter.RowType;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.OnListItemTapListener;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Composer;

public class composerItem implements Item {
	
	Composer composer;
    OnListItemTapListener callback;
    
    public composerItem(Composer comp, OnListItemTapListener cb) {
        composer=comp;
        callback=cb;
    }

    @Override
    public int getViewType() {
            return RowType.COMPOSER_LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {

        // Reuses the recycled row when given and inflates a new one only otherwise.
        View v = convertView;
        if (v == null) {
                v = inflater.inflate(R.layout.composer_list_item, null);
                
        }

        if (v != null) {
            
            final ImageButton info = (ImageButton) v.findViewById(R.id.composer_info);
            final ImageButton songs = (ImageButton) v.findViewById(R.id.composer_songs);
            
            // Listeners are attached on every call, replacing those from any earlier item that
            // used this recycled view, so taps report the composer currently bound.
            info.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    callback.onTap(RowType.COMPOSER_LIST_ITEM, info, composer.getID());
                }
            });
            
            songs.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    callback.onTap(RowType.COMPOSER_LIST_ITEM, songs, composer.getID());
                }
            });
            
        }
        return v;
    }

}
