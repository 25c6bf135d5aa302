package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/** Sets Robolectric's device up as a real phone is (external storage mounted, online on Wi-Fi or offline), and taps the main screen. */
public class Phone {

	static void setUp(boolean online) {
		// Storage mounted satisfies the SD card check in canDownload.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", online);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		// A null active network makes the phone offline. Mobile is always disconnected.
		shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
	}

	static NetworkInfo network(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// newInstance takes no type name, so it is set by reflection.
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	static MainActivity mainScreen() {
		return Robolectric.buildActivity(MainActivity_.class).setup().get();
	}

	/** The main screen showing Mussorgsky's songs. */
	static MainActivity songsScreen() {
		MainActivity main = mainScreen();
		tap(main, 0, R.id.composer_songs);
		return main;
	}

	/** Marks song 1 downloaded at a file that exists, as a finished download leaves it. */
	static File downloadedSong() throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "classic_song_1.mp3");
		file.createNewFile();
		SqliteDatabaseHelper db = new SqliteDatabaseHelper(RuntimeEnvironment.getApplication());
		Song song = db.getSong(1);
		song.setDownloaded(true);
		song.setLocation(file.getPath());
		db.UpdateSong(song);
		return file;
	}

	static View row(MainActivity main, int position) {
		return main.list.getAdapter().getView(position, null, main.list);
	}

	/** Taps a view of a row of the main screen's list, and lets the UI thread run. */
	static void tap(MainActivity main, int position, int id) {
		// The row comes fresh from getView, not from the ListView. Its clicks still reach the
		// adapter's handlers.
		row(main, position).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
