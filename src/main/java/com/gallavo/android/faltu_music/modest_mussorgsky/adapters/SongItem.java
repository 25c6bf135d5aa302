/*
 * Renders one song row in catalogue mode (mode 0) or downloaded mode (any other value), showing
 * the name, a download-or-delete button and a favourite checkbox. Toggling the favourite writes
 * the song through SqliteDatabaseHelper. Only if that update succeeds does it show a toast and
 * report the tap, while the button reports taps directly. Both report the row type matching the
 * mode, the tapped view and the song ID to the shared OnListItemTapListener.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavo.android.faltu_music.modest_mussorgsky.R;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.UniversalListAdapter.RowType;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.OnListItemTapListener;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

public class SongItem implements Item {

    Song song;
    OnListItemTapListener callback;
    Context context;
    /**
     * 0 selects catalogue rows; every other value is treated as the downloaded list, both here and
     * in getViewType.
     */
    int mode = 0;

    public SongItem(int type, Song s, OnListItemTapListener cb, Context con) {
	mode = type;
	song = s;
	callback = cb;
	context = con;
    }

    @Override
    public int getViewType() {
	return (mode == 0) ? RowType.SONG_LIST_ITEM.ordinal() : RowType.DOWNLOADED_LIST_ITEM
		.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {

	View v = convertView;
	if (v == null) {
	    v = inflater.inflate(R.layout.item_myplaylist_composer, null);

	}

	if (v != null) {

	    TextView Name = (TextView) v.findViewById(R.id.song_name);
	    final CheckBox Fav = (CheckBox) v.findViewById(R.id.song_fav);
	    final ImageButton Download = (ImageButton) v.findViewById(R.id.song_download);
	    TextView DownloadLabel = (TextView) v.findViewById(R.id.song_download_label);

	    Name.setText(song.getName());

	    if (mode == 0) {
		Download.setImageResource(R.drawable.int_btn_download);
		// A song already downloaded or split into parts cannot be downloaded from this row, so the
		// button is disabled and the label says why. Downloaded takes precedence over multipart in
		// the icon and label.
		if (song.isDownloaded() || song.isMultipart()) {
		    Download.setEnabled(false);
		    if (song.isDownloaded())
			Download.setImageResource(R.drawable.dnld_en);
		    else
			Download.setImageResource(R.drawable.dnld_dis);
		    DownloadLabel.setText(song.isDownloaded() ? "Downloaded" : "In parts");
		} else {
		    Download.setEnabled(true);
		    Download.setImageResource(R.drawable.int_btn_download);
		    DownloadLabel.setText("Download");
		}
	    } else {
		Download.setImageResource(R.drawable.deletesong_selector);
		DownloadLabel.setText("Delete");
	    }

	    // Multipart songs cannot be favourited. The flag is set both ways because the view may be
	    // recycled.
	    if (song.isMultipart()) {
		Fav.setEnabled(false);
	    } else {
		Fav.setEnabled(true);
	    }

	    // Detaching the old listener first stops setChecked from firing a handler bound to
	    // whichever song this recycled view last showed, which would write that song to the
	    // database.
	    Fav.setOnCheckedChangeListener(null);
	    Fav.setChecked(song.isFavourite());
	    Fav.setOnCheckedChangeListener(new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    song.setFavorite(isChecked);

		    // A failed update leaves the in-memory flag changed but shows no toast and skips the
		    // callback.
		    if (new SqliteDatabaseHelper(context).UpdateSong(song)) {
			if (isChecked) {
			    Toast.makeText(context, "Song added to playlist", Toast.LENGTH_SHORT)
				    .show();
			} else {
			    Toast.makeText(context, "Song removed from playlist", Toast.LENGTH_SHORT)
				    .show();
			}
			if (mode == 0) {
			    callback.onTap(RowType.SONG_LIST_ITEM, Fav, song.getID());
			} else {
			    callback.onTap(RowType.DOWNLOADED_LIST_ITEM, Fav, song.getID());
			}
		    }
		}
	    });

	    Download.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    if (mode == 0)
			callback.onTap(RowType.SONG_LIST_ITEM, Download, song.getID());
		    else {
			callback.onTap(RowType.DOWNLOADED_LIST_ITEM, Download, song.getID());
		    }
		}
	    });

	}
	return v;
    }

    public Song getSong() {
	return song;
    }

}
