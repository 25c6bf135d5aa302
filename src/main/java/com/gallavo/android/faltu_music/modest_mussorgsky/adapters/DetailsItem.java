/*
 * Renders a details row. It decodes the supplied image bytes into a bitmap once, at construction.
 * On each getView it fills the details_text and details_pic views of a composer_details layout,
 * reusing the recycled row when one is given.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.android.faltu_music.modest_mussorgsky.R;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.UniversalListAdapter.RowType;

public class DetailsItem implements Item {
    
    String Name, Details;
    Bitmap Image;
    
    public DetailsItem(String nm, String d, byte[] image) {
		Name = nm;
		Details = d; 
		// Decoding here rather than in getView builds the bitmap only once per item. A null array
		// throws at image.length.
		Image = BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	@Override
    public int getViewType() {
            return RowType.DETAILS_LIST_ITEM.ordinal();
    }

    public String getName() {
            return Name;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {

        View v = convertView;
        // Reuses the recycled row and inflates only when none is passed.
        if (v == null) {
        	
                v = inflater.inflate(R.layout.composer_details, null);
        }
        
        if (v != null) {
            TextView text = (TextView) v.findViewById(R.id.details_text);
            ImageView pic = (ImageView) v.findViewById(R.id.details_pic);

            text.setText(Details);

            pic.setImageBitmap(Image);
        }
        return v;
    }
}
