/*
 * Handles a tap on a download by reading the download id saved in private preferences. If one is
 * stored, it asks the registered MainActivity to show its cancel dialog, or, when none is
 * registered, launches MainActivity in a new task with the id in the ID extra.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.app.IntentService;
import android.content.Intent;

public class DownloadClickService extends IntentService {
 

public DownloadClickService() {
	super("DOWNLOAD_CLICKED");
	
}

  @Override
  protected void onHandleIntent(Intent intent) {
	  long savedDownloadId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("download_id",-1);
	  // -1 is the default when no id is stored, and DownloadWatcherService writes -1 back once it
	  // handles a finished download, so nothing opens then.
	  if (savedDownloadId != -1) {
		  if (((BaseApplication)getApplication()).getAppMain() != null){
		((BaseApplication)getApplication()).getAppMain().showCancelDialog(savedDownloadId);}
		  else{
			  Intent i = MainActivity_.intent(getApplicationContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK).get();
			    i.putExtra("ID", savedDownloadId);
			  startActivity(i);
		  }
	  }
  }

}
