/*
 * Holds the running MainActivity so services can reach it; when none has been set, getAppMain
 * returns null.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.app.Application;

public class BaseApplication extends Application {
MainActivity AppMain;

public MainActivity getAppMain() {
	return AppMain;
}

public void setAppMain(MainActivity AppMain) {
	this.AppMain = AppMain;
}

	
}
