/*
 * Tests favourites and the player. Each song's source is registered with ShadowMediaPlayer so that
 * prepare succeeds, then a row tap and an idle run itemTapped, play and the asynchronous
 * onPrepared, which starts playback. The tests check the data source used (the link, then the
 * downloaded file), the time label and seek bar over simulated time, seeking and pausing.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Registers a 200000 ms duration with no preparation delay.
	 */
	static void knownSource(String source) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(200000, 0));
	}

	static void playFirstSong(MainActivity main) {
		main.list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void favouritesGoOnAndOffThePlaylist() {
		MainActivity main = Phone.songsScreen();
		// The first tap adds the song to the playlist; the second, made on the playlist, removes
		// it and empties the list.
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
		MainActivity main = Phone.songsScreen();
		playFirstSong(main);
		assertEquals(DataSource.toDataSource(link), shadowOf(main.player).getDataSource());
		assertTrue(main.player.isPlaying());

		File file = Phone.downloadedSong();
		knownSource(file.getPath());
		// Redraws so the song row reloads the song, which is now marked downloaded.
		main.RefreshDataSet();
		shadowOf(Looper.getMainLooper()).idle();
		playFirstSong(main);
		assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(main.player).getDataSource());
	}

	@Test
	public void thePlayerShowsItsTimeAndSeeks() {
		knownSource("http://example.org/mussorgsky/night_on_bald_mountain.mp3");
		MainActivity main = Phone.songsScreen();
		playFirstSong(main);
		// 20.5 s of looper time lets the one-second tick fire at 20 s, so the label reads 0:20 of
		// 3:20 and 20/200 of the bar is 10.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
		TextView time = main.findViewById(R.id.player_time);
		SeekBar seekBar = main.findViewById(R.id.player_seek);
		assertEquals("0:20/3:20", time.getText().toString());
		assertEquals(10, seekBar.getProgress());

		// Half of the 200000 ms duration is 100000.
		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100000, main.player.getCurrentPosition());

		// The player is playing, so this tap pauses it.
		main.findViewById(R.id.player_play).performClick();
		assertFalse(main.player.isPlaying());
	}
}
