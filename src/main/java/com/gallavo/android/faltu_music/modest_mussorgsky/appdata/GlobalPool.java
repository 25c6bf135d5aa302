/*
 * Holds app-wide mutable state in one shared instance reached through getSharedInstance: a
 * downloading flag, plus progress and error message strings with defaults.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.appdata;

public class GlobalPool {
	
	static GlobalPool Instance=null;
	String ProgressMessage="Loading...";
	String ErrorMessage="An error occurred!";
	boolean downloading=false;
	
	
	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public static GlobalPool getSharedInstance() {
		// The instance is created on the first call; later calls return that same object.
		if(Instance==null)
			Instance=new GlobalPool();
		return Instance;
	}

	public String getProgressMessage() {
		return ProgressMessage;
	}

	public void setProgressMessage(String progressMessage) {
		ProgressMessage = progressMessage;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	
	

}
