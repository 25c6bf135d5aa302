/*
 * Robolectric tests of downloading, from a song row's button or the download-all button through to
 * what the screen shows afterwards. finishDownload acts as the system finishing the download: it
 * sets the queued request's status, broadcasts completion and runs the service that the receiver
 * started. The tests then check the saved preferences, the shared downloading flag, the song's
 * database row, toasts and the redrawn row. Notification clicks are handled the same way through
 * DownloadClickService, either with the screen open or after it has been destroyed.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.gallavo.android.faltu_music.modest_mussorgsky.appdata.GlobalPool;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	Application app;
	DownloadManager dManager;
	SharedPreferences prefs;

	@Before
	public void phone() {
		// GlobalPool is one shared instance across tests, so a flag left set by an earlier test
		// would make canDownload refuse.
		GlobalPool.getSharedInstance().setDownloading(false);
		Phone.setUp(true);
		app = RuntimeEnvironment.getApplication();
		dManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Finds the queued request by the id that download() saved in preferences.
	 */
	ShadowRequest savedRequest() {
		return shadowOf(shadowOf(dManager).getRequest(prefs.getLong("download_id", -1)));
	}

	/** The system ends the saved download with this status and broadcasts it; the receiver's service handles it. */
	void finishDownload(int status) {
		long id = prefs.getLong("download_id", -1);
		savedRequest().setStatus(status);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		runStartedService(DownloadWatcherService.class);
	}

	/** Runs the service that the broadcast's receiver started, as its worker thread would. */
	void runStartedService(Class<? extends IntentService> service) {
		// Idling delivers the broadcast, whose receiver starts the service. Robolectric does not
		// run started services, so the test builds it and calls the protected onHandleIntent by
		// reflection. The second idle runs what the service posts to the UI thread, such as
		// RefreshDataSet.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		// Fails if the broadcast started a different service, or none.
		assertEquals(service.getName(), intent.getComponent().getClassName());
		ReflectionHelpers.callInstanceMethod(Robolectric.buildService(service, intent).create().get(), "onHandleIntent",
				ClassParameter.from(Intent.class, intent));
		shadowOf(Looper.getMainLooper()).idle();
	}

	Song song(int id) {
		return new SqliteDatabaseHelper(app).getSong(id);
	}

	@Test
	public void aSongIsDownloadedAndShownAsDownloaded() {
		MainActivity main = Phone.songsScreen();
		Phone.tap(main, 0, R.id.song_download);
		assertEquals("Night on Bald Mountain", savedRequest().getDescription());
		assertEquals(1, prefs.getInt("song_id", -1));
		String path = prefs.getString("song_path", null);
		assertTrue(path, path.endsWith("/Music/Modest Mussorgsky/classic_song_1.mp3"));
		assertTrue(GlobalPool.getSharedInstance().isDownloading());

		finishDownload(DownloadManager.STATUS_SUCCESSFUL);
		assertEquals("Night on Bald Mountain Downloaded Successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(song(1).isDownloaded());
		assertEquals(path, song(1).getLocation());
		assertFalse(GlobalPool.getSharedInstance().isDownloading());
		// After the service's refresh, the downloaded song's button is disabled and its label
		// reads Downloaded.
		assertFalse(Phone.row(main, 0).findViewById(R.id.song_download).isEnabled());
		assertEquals("Downloaded", ((TextView) Phone.row(main, 0).findViewById(R.id.song_download_label)).getText().toString());
	}

	@Test
	public void aFailedDownloadClearsTheDownloadState() {
		MainActivity main = Phone.songsScreen();
		Phone.tap(main, 0, R.id.song_download);
		finishDownload(DownloadManager.STATUS_FAILED);
		assertFalse(GlobalPool.getSharedInstance().isDownloading());
		assertFalse(song(1).isDownloaded());
	}

	@Test
	public void aDownloadIsRefusedWhileAnotherRunsOrOffline() {
		MainActivity main = Phone.songsScreen();
		GlobalPool.getSharedInstance().setDownloading(true);
		Phone.tap(main, 0, R.id.song_download);
		assertEquals("Another download is in progress", ShadowToast.getTextOfLatestToast());
		GlobalPool.getSharedInstance().setDownloading(false);
		// Offline means no active network, so canDownload passes the first two checks and refuses
		// at the third.
		Phone.setUp(false);
		Phone.tap(main, 0, R.id.song_download);
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		// Neither refusal queued a request.
		assertEquals(0, shadowOf(dManager).getRequestCount());
	}

	@Test
	public void downloadAllGoesOnToTheNextSong() {
		MainActivity main = Phone.mainScreen();
		main.findViewById(R.id.download_all).performClick();
		// No song is downloaded yet and five are not, so the counter reads (0+1)/(5+0).
		assertEquals("Night on Bald Mountain (1/5)", savedRequest().getDescription());
		finishDownload(DownloadManager.STATUS_SUCCESSFUL);
		// The successful finish made the service queue the next song, with the counter at 2 and
		// the all flag still set.
		assertEquals("Promenade (2/5)", savedRequest().getDescription());
		assertEquals(3, prefs.getInt("song_id", -1));
		assertTrue(prefs.getBoolean("download_all", false));
	}

	@Test
	public void aDownloadedSongIsDeleted() throws Exception {
		// Song 1 is marked downloaded, so the downloads list holds only it.
		File file = Phone.downloadedSong();
		MainActivity main = Phone.mainScreen();
		main.findViewById(R.id.downloads).performClick();
		assertEquals("Night on Bald Mountain;", ListsTest.songs(main.list));
		Phone.tap(main, 0, R.id.song_download);
		assertFalse(file.exists());
		assertFalse(song(1).isDownloaded());
		assertEquals(0, main.list.getAdapter().getCount());
	}

	@Test
	public void aNotificationClickCancelsTheDownloadInTheOpenMainScreen() {
		// The screen stays open, so the click service's dialog appears there.
		MainActivity main = Phone.songsScreen();
		Phone.tap(main, 0, R.id.song_download);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		runStartedService(DownloadClickService.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(dManager).getRequestCount());
		assertEquals(-1, prefs.getLong("download_id", 0));
		assertFalse(GlobalPool.getSharedInstance().isDownloading());
	}

	@Test
	public void aNotificationClickOpensTheAppToAskAndNoKeepsTheDownload() {
		// The screen is destroyed before the click, so onDestroy has unregistered it from the
		// application.
		ActivityController<MainActivity_> closed = Robolectric.buildActivity(MainActivity_.class).setup();
		closed.get().findViewById(R.id.download_all).performClick();
		long id = prefs.getLong("download_id", -1);
		closed.pause().stop().destroy();
		app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		runStartedService(DownloadClickService.class);
		// The service opens the main screen as a new task, since a service has no activity task to
		// start it in.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The new screen's init sees a download id in the intent, and idling runs the UI-thread
		// showCancelDialog.
		Robolectric.buildActivity(MainActivity_.class, started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(dManager).getRequestCount());
		assertEquals(id, prefs.getLong("download_id", -1));
	}
}
