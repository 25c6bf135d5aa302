/*
 * Drives the app's single screen, where one ListView is rebuilt from the SQLite helper for
 * whichever list is chosen: composers, a composer's details, songs, a work's parts, favourites or
 * downloads. The list buttons, the row buttons (through onTap) and row taps all lead back to
 * showList, with shownList and shownId recording what to redraw after a change. Songs play through
 * one MediaPlayer that each play replaces, and a Handler loop keeps the time label and seek bar
 * current while it plays. Downloads go through the system DownloadManager, one at a time, guarded
 * by the shared GlobalPool flag, with their state saved in the package-named shared preferences.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.Item;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.SongItem;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.UniversalListAdapter;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.UniversalListAdapter.RowType;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.composerItem;
import com.gallavo.android.faltu_music.modest_mussorgsky.appdata.GlobalPool;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.OnListItemTapListener;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.Utility;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Composer;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SeekBarTouchStop;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;

@EActivity(R.layout.activity_main)
public class MainActivity extends Activity implements DownloadWatcherService.DataRefresher, OnListItemTapListener {
	/**
	 * Selectors for showList; RefreshDataSet passes the saved one back in to redraw the same list.
	 */
	static final int COMPOSERS = 0, DETAILS = 1, SONGS = 2, PARTS = 3, PLAYLIST = 4, DOWNLOADS = 5;

	@ViewById
	ListView list;
	@ViewById
	SeekBar player_seek;
	@ViewById
	TextView player_time;

	// the list shown, and the composer or song whose list it is
	int shownList = COMPOSERS;
	/**
	 * Composer id for DETAILS and SONGS, song id for PARTS, and 0 for lists that belong to no
	 * single item.
	 */
	int shownId;
	/**
	 * Null until the first song is played, so the player handlers check for null first.
	 */
	MediaPlayer player;
	Handler mHandler = new Handler();
	/**
	 * Updates the time display and posts itself again one second later, but only while the player
	 * is playing; a pause ends the loop, and playPause restarts it.
	 */
	Runnable timeUpdater = new Runnable() {
		@Override
		public void run() {
			showTime();
			if (player.isPlaying())
				mHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Runs once the annotated views are injected; an "ID" extra other than -1 means the activity
	 * was opened to ask about cancelling that download.
	 */
	@AfterViews
	void init() {
		((BaseApplication) getApplication()).setAppMain(this);
		showList(COMPOSERS, 0);
		long downloadId = getIntent().getLongExtra("ID", -1);
		if (downloadId != -1)
			showCancelDialog(downloadId);
	}

	@Override
	protected void onDestroy() {
		((BaseApplication) getApplication()).setAppMain(null);
		// Remove the pending tick before releasing, or timeUpdater would read a released player.
		mHandler.removeCallbacks(timeUpdater);
		if (player != null)
			player.release();
		super.onDestroy();
	}

	/**
	 * Builds a new adapter from the database on every call. Composers and details become items
	 * directly, while the four song lists are wrapped as SongItems, with mode 1 only for
	 * DOWNLOADS; an unknown selector gives an empty list.
	 */
	void showList(int which, int id) {
		shownList = which;
		shownId = id;
		SqliteDatabaseHelper db = new SqliteDatabaseHelper(this);
		ArrayList<Item> items = new ArrayList<Item>();
		ArrayList<Song> songs = new ArrayList<Song>();
		int mode = 0;
		switch (which) {
		case COMPOSERS:
			for (Composer c : db.getAllComposer())
				items.add(new composerItem(c, this));
			break;
		case DETAILS:
			items.add(db.getComposerDetails(id));
			break;
		case SONGS:
			songs = db.getAllSong(id);
			break;
		case PARTS:
			songs = db.getAllsongPartOf(id);
			break;
		case PLAYLIST:
			songs = db.getFavSong();
			break;
		case DOWNLOADS:
			songs = db.getDownloadedSong();
			mode = 1;
			break;
		}
		for (Song s : songs)
			items.add(new SongItem(mode, s, this, this));
		list.setAdapter(new UniversalListAdapter(this, items));
	}

	/**
	 * Can be called off the main thread; the annotation routes it to the UI thread, where it
	 * redraws the current list unchanged.
	 */
	@UiThread
	@Override
	public void RefreshDataSet() {
		showList(shownList, shownId);
	}

	@Click(R.id.composers)
	void showComposers() {
		showList(COMPOSERS, 0);
	}

	@Click(R.id.playlist)
	void showPlaylist() {
		showList(PLAYLIST, 0);
	}

	@Click(R.id.downloads)
	void showDownloads() {
		showList(DOWNLOADS, 0);
	}

	/**
	 * Dispatches on the tapped view's id. A favourite toggle redraws the current list, so a song
	 * taken off the playlist disappears. The download button downloads from a SONG_LIST_ITEM row
	 * and deletes the file from any other row type.
	 */
	@Override
	public void onTap(RowType rowType, View v, int id) {
		switch (v.getId()) {
		case R.id.composer_info:
			showList(DETAILS, id);
			break;
		case R.id.composer_songs:
			showList(SONGS, id);
			break;
		case R.id.song_fav:
			showList(shownList, shownId);
			break;
		case R.id.song_download:
			if (rowType == RowType.SONG_LIST_ITEM) {
				Song song = new SqliteDatabaseHelper(this).getSong(id);
				if (canDownload())
					download(song, song.getName(), false);
			} else
				deleteSong(id);
			break;
		}
	}

	/**
	 * Only song rows react; a multipart work opens its parts, keyed by the song's id, and any
	 * other song plays.
	 */
	@ItemClick(R.id.list)
	void itemTapped(Item item) {
		if (item instanceof SongItem) {
			Song song = ((SongItem) item).getSong();
			if (song.isMultipart())
				showList(PARTS, song.getID());
			else
				play(song);
		}
	}

	/**
	 * Each play stops the tick loop and releases the old player before making a new one, so at
	 * most one player exists. Preparing is asynchronous, and onPrepared calls playPause, which
	 * starts the fresh, not-yet-playing player. On IOException only a toast is shown, and the
	 * unprepared player stays in the field.
	 */
	void play(Song song) {
		mHandler.removeCallbacks(timeUpdater);
		if (player != null)
			player.release();
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				playPause();
			}
		});
		try {
			player.setDataSource(Utility.getSongDataSource(song, this));
			player.prepareAsync();
		} catch (IOException e) {
			Toast.makeText(this, song.getName() + " can't be played", Toast.LENGTH_SHORT).show();
		}
	}

	@Click(R.id.player_play)
	void playPause() {
		if (player == null)
			return;
		if (player.isPlaying())
			player.pause();
		else {
			player.start();
			mHandler.post(timeUpdater);
		}
	}

	/**
	 * PlayerTest expects a position of 20 s in a 200 s song to show 0:20/3:20 with progress 10.
	 */
	void showTime() {
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		player_time.setText(Utility.milliSecondsToTimer(position) + "/" + Utility.milliSecondsToTimer(duration));
		player_seek.setProgress(Utility.getProgressPercentage(position, duration));
	}

	/**
	 * The bar's progress is turned back into a time, so progress 50 on a 200000 ms song seeks to
	 * 100000 ms, as PlayerTest checks.
	 */
	@SeekBarTouchStop(R.id.player_seek)
	void seek(SeekBar seekBar) {
		if (player == null)
			return;
		player.seekTo(Utility.progressToTimer(seekBar.getProgress(), player.getDuration()));
		showTime();
	}

	/**
	 * The checks run in order and only the first failing one is shown; true means nothing refused.
	 */
	boolean canDownload() {
		String refusal = null;
		if (GlobalPool.getSharedInstance().isDownloading())
			refusal = "Another download is in progress";
		else if (!Utility.SDCardPresent())
			refusal = "No SD card found";
		else if (!Utility.isOnline(this))
			refusal = "No internet connection";
		if (refusal != null)
			Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
		return refusal == null;
	}

	/**
	 * Saves the song under the app's folder in the public Music directory and queues it hidden
	 * from the Downloads UI. The download id, song id, absolute path and the all flag go into
	 * preferences with a synchronous commit, so they outlive this activity. Setting the shared
	 * flag makes canDownload refuse further downloads until it is cleared.
	 */
	void download(Song song, String description, boolean all) {
		String file = getString(R.string.app_name) + "/" + Utility.songNamePrefix + song.getID() + ".mp3";
		DownloadManager.Request req = new DownloadManager.Request(Uri.parse(song.getLink()));
		req.setTitle(getString(R.string.app_name));
		req.setDescription(description);
		req.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, file);
		req.setVisibleInDownloadsUi(false);
		long downloadId = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(req);
		getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putLong("download_id", downloadId)
				.putInt("song_id", song.getID())
				.putString("song_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/" + file)
				.putBoolean("download_all", all).commit();
		GlobalPool.getSharedInstance().setDownloading(true);
		Toast.makeText(this, song.getName() + " started downloading...", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts only the first song not yet downloaded, with all set to true. The counter is
	 * downloaded-so-far plus one over the total, so 0 downloaded and 5 left gives "(1/5)".
	 */
	@Click(R.id.download_all)
	void downloadAll() {
		SqliteDatabaseHelper db = new SqliteDatabaseHelper(this);
		ArrayList<Song> songs = db.getnotDownloadedSong();
		if (songs.isEmpty())
			Toast.makeText(this, "All songs are downloaded", Toast.LENGTH_SHORT).show();
		else if (canDownload()) {
			int count = db.getDownloadedSong().size();
			Song first = songs.get(0);
			download(first, first.getName() + " (" + (count + 1) + "/" + (songs.size() + count) + ")", true);
		}
	}

	/**
	 * Deletes the file, clears the downloaded flag and location in the database, then redraws, so
	 * the song leaves the downloads list.
	 */
	void deleteSong(int id) {
		SqliteDatabaseHelper db = new SqliteDatabaseHelper(this);
		Song song = db.getSong(id);
		Utility.DeleteFile(song.getLocation());
		song.setDownloaded(false);
		song.setLocation(null);
		db.UpdateSong(song);
		showList(shownList, shownId);
	}

	/**
	 * Yes removes the download from the DownloadManager, sets the saved id to -1, turns off the
	 * all flag and clears the shared flag. No leaves every part of that state as it was.
	 */
	@UiThread
	@Override
	public void showCancelDialog(final long downloadId) {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("Cancel this download?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).remove(downloadId);
						getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putLong("download_id", -1)
								.putBoolean("download_all", false).commit();
						GlobalPool.getSharedInstance().setDownloading(false);
					}
				}).setNegativeButton("No", null).show();
	}
}
