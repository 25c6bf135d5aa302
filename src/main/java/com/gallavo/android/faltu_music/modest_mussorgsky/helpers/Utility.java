/*
 * Static helpers for a music player. They format and convert playback times and seek-bar
 * percentages, and choose a song's playback source between its local file and its link. They also
 * check external storage and network state.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;

import java.io.File;

public class Utility {

    public static String songNamePrefix = "classic_song_";
    public static String GooglePlayKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static String upgradeProductID = "upgrade";
    
    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero and then
     * pad minutes to two digits, while seconds are always padded. For example, 3,725,000 ms gives
     * 1:02:05 and 65,000 ms gives 1:05.
     */
    public static String milliSecondsToTimer(long milliseconds){
	    String finalTimerString = "";
	    String secondsString = "";
	    
	    // Convert total duration into time
	       int hours = (int)( milliseconds / (1000*60*60));
	       int minutes = (int)(milliseconds % (1000*60*60) / (1000*60));
	       int seconds = (int) ((milliseconds % (1000*60*60) % (1000*60)) / 1000);
	       // Add hours if there
	       if(hours > 0){
	           finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
	       }
	       
	       // Prepending 0 to seconds if it is one digit
	       if(seconds < 10){ 
	           secondsString = "0" + seconds;
	       }else{
	           secondsString = "" + seconds;
	       }
	       
	       finalTimerString = finalTimerString + minutes + ":" + secondsString;
	    
	    // return timer string
	    return finalTimerString;
    }
    
    /**
     * Both durations are truncated to whole seconds before dividing, and the result is truncated
     * again: 90,500 of 181,000 ms gives 90/181, about 49.7, returned as 49. A total under 1000 ms
     * makes the divisor zero, and the resulting non-finite double yields Integer.MAX_VALUE or 0.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration){
	    Double percentage = (double) 0;
	    
	    long currentSeconds = currentDuration / 1000;
	    long totalSeconds = totalDuration / 1000;
	    
	    // calculating percentage
	    percentage =(((double)currentSeconds)/totalSeconds)*100;
	    
	    // return percentage
	    return percentage.intValue();
    }
    /**
     * Works at whole-second precision. Progress 50 of 181,000 ms becomes 181 s, then 90.5,
     * truncated to 90 and returned as 90,000 ms.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
        
        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Uses the local file only when the song is marked downloaded, has a location and that file
     * still exists. If the file is gone, the song is marked not downloaded, its location is
     * cleared and the change saved before falling back to the link.
     */
    public static String getSongDataSource(Song s, Context context) {
	String location;
	if (s.isDownloaded() && s.getLocation() != null) {

	    Log.d("Location", s.getLocation());
	    File f = new File(s.getLocation());
	    if (f.exists()) {
		location = s.getLocation();
	    } else {
		s.setDownloaded(false);
		s.setLocation(null);
		new SqliteDatabaseHelper(context).UpdateSong(s);
		location = s.getLink();
	    }
	    
	} else {

	    Log.d("Location", s.getLink());
	    location = s.getLink();
	}
	return location;
    }

    /**
     * Returns true only for a mounted, writable state; a read-only mount counts as absent.
     */
    public static boolean SDCardPresent() {
	String state = Environment.getExternalStorageState();
	boolean mExternalStorageAvailable;
	boolean mExternalStorageWriteable;
	if (Environment.MEDIA_MOUNTED.equals(state)) {
	    // We can read and write the media
	    mExternalStorageAvailable = mExternalStorageWriteable = true;
	} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	    // We can only read the media
	    mExternalStorageAvailable = true;
	    mExternalStorageWriteable = false;
	} else {
	    // Something else is wrong. It may be one of many other states, but all we need
	    // to know is we can neither read nor write
	    mExternalStorageAvailable = mExternalStorageWriteable = false;
	}

	return (mExternalStorageAvailable && mExternalStorageWriteable);
    }

    /**
     * Online means any network whose type name is WIFI or MOBILE, ignoring case, is both connected
     * and available. A null connectivity service gives false.
     */
    public static boolean isOnline(Context context) {
	boolean connected = false;

	ConnectivityManager cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	if (cm != null) {
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) {
		if (ni.getTypeName().equalsIgnoreCase("WIFI"))
		    if (ni.isConnected() && ni.isAvailable())
			connected = true;
		if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
		    if (ni.isConnected() && ni.isAvailable())
			connected = true;
	    }
	    return connected;
	}
	return false;
    }

    public static boolean DeleteFile(String path) {
	File file = new File(path);
	return file.delete();
    }

}
