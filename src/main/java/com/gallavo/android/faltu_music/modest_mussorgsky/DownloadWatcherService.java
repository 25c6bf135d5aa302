/*
 * Reacts to download broadcasts for the single download the app tracks in its private preferences
 * under download_id, song_id and song_path. When the broadcast id matches, it clears download_id
 * and asks DownloadManager for the status. It toasts the song name with that status while a
 * MainActivity is registered, and on success marks the song downloaded at its saved path. If
 * download_all is set, it then enqueues the first song not yet downloaded and stores that song's
 * keys, so the next broadcast continues the chain. In every other case the shared downloading flag
 * and download_all are cleared.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.gallavo.android.faltu_music.modest_mussorgsky.appdata.GlobalPool;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.Utility;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

import java.io.File;
import java.util.ArrayList;

public class DownloadWatcherService extends IntentService {
	/**
	 * Field initializers run when the service is constructed on the main thread, so this Handler
	 * posts to the main looper. onHandleIntent runs on a worker thread, so the toast is posted
	 * through this Handler.
	 */
	Handler mHandler = new Handler();

	public DownloadWatcherService() {
		super("Download_Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		long downloadID = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		long savedDownloadId = getSharedPreferences(getPackageName(), MODE_PRIVATE)
				.getLong("download_id", -1);

		// Ignores broadcasts without an id (-1) and those for other downloads. Clearing
		// download_id next means a repeated broadcast for the same id no longer matches.
		if (downloadID != -1 && downloadID == savedDownloadId) {
			getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
					.putLong("download_id", -1).commit();
			final int songId = getSharedPreferences(getPackageName(), MODE_PRIVATE)
			.getInt("song_id", -1);
			String songPath = getSharedPreferences(getPackageName(), MODE_PRIVATE)
			.getString("song_path", null);
			String msg = "";

			final String Fmsg;
			boolean status = false;
			DownloadManager dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			Cursor cur = dManager
					.query(new DownloadManager.Query().setFilterById(downloadID));
			// If no row is found, msg stays empty and status false, so the failure branch at the
			// end runs.
			if (cur != null && cur.moveToFirst()) {

				switch (cur.getInt(cur
						.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
				case DownloadManager.STATUS_PAUSED:
					msg = " Download paused!";
					break;

				case DownloadManager.STATUS_FAILED:
					msg = " Download failed!";
					GlobalPool.getSharedInstance().setDownloading(false);

					break;
				case DownloadManager.STATUS_PENDING:
					msg = " Download pending!";
					break;
				case DownloadManager.STATUS_RUNNING:
					msg = " Download in progress!";
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					msg = " Downloaded Successfully!";
					status = true;

					break;
				default:
					msg = " Download is nowhere in sight";
					break;

				}
			

			}
			if (cur != null)
				cur.close();
			
			Song s = new SqliteDatabaseHelper(getApplicationContext()).getSong(songId);
			// Fmsg is final so the anonymous Runnable below can capture it.
			Fmsg = s.getName() + msg;
			if (((BaseApplication) getApplication()).getAppMain() != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), Fmsg,
								Toast.LENGTH_SHORT).show();
					}

				});

			}
			if (status) {
				s.setDownloaded(true);
				s.setLocation(songPath);
				Log.d("DOWNLOAD", "Downloaded to:"+songPath);
				new SqliteDatabaseHelper(getApplicationContext())
						.UpdateSong(s);

				// Only a registered MainActivity is told to refresh its list.
				if (((BaseApplication) getApplication()).getAppMain() != null)
					((BaseApplication) getApplication()).getAppMain()
							.RefreshDataSet();
				
				//check if we are downloading all the songs..
				//if true download next song
				if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("download_all",false)){
					// Batch mode: pick the next song still marked as not downloaded.
					Context context = getApplicationContext();
					 ArrayList<Song> tmpSongs = new SqliteDatabaseHelper(context)
					.getnotDownloadedSong();
					// An empty list ends the batch; the else branch clears the downloading flag
					// and download_all.
					if (tmpSongs.size() >0 ){
						
						//valid another pending song
						int count = new SqliteDatabaseHelper(context).getDownloadedSong().size();
						// count is the number of songs already downloaded, which gives the new
						// song's place in the batch.
						Song s1 = tmpSongs.get(0);
					Toast.makeText(context, s1.getName() + " started downloading...", Toast.LENGTH_SHORT).show();
					new SqliteDatabaseHelper(context).getComposer(s1.getComposerID());
					DownloadManager.Request req = new DownloadManager.Request(Uri.parse(s1.getLink()));
					req.setTitle(getResources().getString(R.string.app_name));
					// Example: with 3 songs downloaded and 5 left, the description reads "Name
					// (4/8)".
					req.setDescription(s1.getName() + " (" + (count+1) + "/" + (tmpSongs.size() + (count))+")");
					String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
					+ "/" + getResources().getString(R.string.app_name);
					File dir = new File(path);
					// mkdir creates only this last folder level under the public Music directory.
					if (!dir.exists()) {
				    dir.mkdir();}
					// This path names the same file as the destination set below. It is saved as
					// song_path so the next completion records where the song landed.
					path = path + "/"
					+ Utility.songNamePrefix + s1.getID() + ".mp3";
					req.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, getResources().getString(R.string.app_name) + "/" + Utility.songNamePrefix + s1.getID() + ".mp3");
					// Hides this download from the system Downloads app.
					req.setVisibleInDownloadsUi(false);
					// The new id replaces the finished one. Storing it under download_id lets the
					// next broadcast for this download pass the match check.
					downloadID = dManager.enqueue(req);
					GlobalPool.getSharedInstance().setDownloading(true);
					getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
					.putLong("download_id", downloadID).commit();
					
					getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
					.putInt("song_id", s1.getID()).commit();
					
					getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
					.putString("song_path",path).commit();
					
					// download_all is written true again so the chain continues after this song.
					getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
					.putBoolean("download_all",true).commit();
					
					}
					else{
						GlobalPool.getSharedInstance().setDownloading(false);
						getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
						.putBoolean("download_all",false).commit();
						
					}
				}
				else
					GlobalPool.getSharedInstance().setDownloading(false);
				 
			} 
			else
			{GlobalPool.getSharedInstance().setDownloading(false);
			
			// A download that is not successful also stops any batch in progress.
			getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
			.putBoolean("download_all",false).commit();}

		}

	}
	
	/**
	 * Callbacks invoked on the registered MainActivity: RefreshDataSet after a successful
	 * download, and showCancelDialog from DownloadClickService with the saved id.
	 */
	public interface DataRefresher {
		void RefreshDataSet();

		void showCancelDialog(long downloadId);
	}

}
