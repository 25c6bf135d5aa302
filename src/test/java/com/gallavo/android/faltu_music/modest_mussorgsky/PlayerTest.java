package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	static MainActivity songsOfMussorgsky() {
		MainActivity main = Phone.mainScreen();
		Phone.tap(main, 0, R.id.composer_songs);
		return main;
	}

	static void knownSource(String source) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(200000, 0));
	}

	static void playFirstSong(MainActivity main) {
		main.list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void favouritesGoOnAndOffThePlaylist() {
		MainActivity main = songsOfMussorgsky();
		Phone.tap(main, 0, R.id.song_fav);
		assertEquals("Song added to playlist", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.playlist).performClick();
		assertEquals("Night on Bald Mountain;", ListsTest.songs(main.list));
		Phone.tap(main, 0, R.id.song_fav);
		assertEquals("Song removed from playlist", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.list.getAdapter().getCount());
	}

	@Test
	public void aSongIsPlayedFromItsLinkOrFromItsDownloadedFile() throws Exception {
		String link = "http://example.org/mussorgsky/night_on_bald_mountain.mp3";
		knownSource(link);
		MainActivity main = songsOfMussorgsky();
		playFirstSong(main);
		assertEquals(DataSource.toDataSource(link), shadowOf(main.player).getDataSource());
		assertTrue(main.player.isPlaying());

		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "classic_song_1.mp3");
		file.createNewFile();
		SqliteDatabaseHelper db = new SqliteDatabaseHelper(main);
		Song song = db.getSong(1);
		song.setDownloaded(true);
		song.setLocation(file.getPath());
		db.UpdateSong(song);
		knownSource(file.getPath());
		main.RefreshDataSet();
		shadowOf(Looper.getMainLooper()).idle();
		playFirstSong(main);
		assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(main.player).getDataSource());
	}

	@Test
	public void thePlayerShowsItsTimeAndSeeks() {
		knownSource("http://example.org/mussorgsky/night_on_bald_mountain.mp3");
		MainActivity main = songsOfMussorgsky();
		playFirstSong(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
		TextView time = main.findViewById(R.id.player_time);
		SeekBar seekBar = main.findViewById(R.id.player_seek);
		assertEquals("0:20/3:20", time.getText().toString());
		assertEquals(10, seekBar.getProgress());

		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100000, main.player.getCurrentPosition());

		main.findViewById(R.id.player_play).performClick();
		assertTrue(!main.player.isPlaying());
	}
}
