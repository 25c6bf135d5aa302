/*
 * Forwards each broadcast it receives to DownloadClickService by turning the same intent into an
 * explicit one for that service.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DownloadClickReceiver extends BroadcastReceiver {
	 
    @Override
	public void onReceive(Context context, Intent intent) {
    	ComponentName comp = new ComponentName(context, DownloadClickService.class);
    	
         // Reusing the incoming intent keeps its action and extras, so the service sees exactly
         // what was broadcast.
         intent.setComponent(comp);
         context.startService(intent);
         Log.d("LOG", "Received");
	}

  }
