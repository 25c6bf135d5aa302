/*
 * Static helpers read and write ints and strings in a private SharedPreferences file named by the
 * caller, alongside key-name constants. Each write opens a new editor and commits it
 * synchronously, so the value is stored when the call returns. Reads return the caller's default
 * when the key is absent.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceDataCollector {

	/**
	 * Every helper opens preferences with this private mode.
	 */
	public static final int MODE = Context.MODE_PRIVATE;
	/**
	 * The helpers do not read this constant; they use the file name passed to them.
	 */
	public static final String PREF_NAME = "PUZZLE";
	public static final String HIGH_SCORE = "HIGH_SCORE";
	public static final String RUNTIME_SCORE = "RUNTIME_SCORE";
	public static final String NEW_RECORD = "RUNTIME_SCORE";
	public static final String LANGUAGE = "LANGUAGE";
	public static final String SOUND = "SOUND";
	public static final String RATE = "rate";
	public static final String RATECOUNT = "ratecount";
	public static final String AD = "AD";
	public static final String PUZZLE_SIZE ="PUZZLE SIZE";
	public static final String NUMBER = "NUMBER";
	public static final String INDEX_POSITION = "INDEX POSITION";
	public static final String PAYLOAD = "PAYLOAD";
	public static final String DEFAULTLOCALE = "DEFAULTLOCALE";
	public static final String UNLOCK_POSITION = "UNLOCK POSITION";
	public static final String ANIMAL_TYPE = "ANIMAL TYPE";
	public static final String IAP = "IAP";
	public static final String GoogleOrAmazon = "googleoramazon";

	public static void writeInteger(Context c, String KEY, int val, String Pref_name) {
		getEditor(c, Pref_name).putInt(KEY, val).commit();

	}

	public static int readInteger(Context c, String KEY, int defaultVal, String Pref_name) {
		return getPreferences(c, Pref_name).getInt(KEY, defaultVal);

	}

	public static void writeString(Context c, String KEY, String val , String Pref_name) {
		getEditor(c, Pref_name).putString(KEY, val).commit();

	}

	public static String readString(Context c, String KEY, String defaultVal, String Pref_name) {
		return getPreferences(c, Pref_name).getString(KEY, defaultVal);
	}

	/**
	 * Context.getSharedPreferences returns the same instance for the same name, so reads see
	 * values committed by the write helpers.
	 */
	public static SharedPreferences getPreferences(Context c, String Pref_name) {
		return c.getSharedPreferences(Pref_name, MODE);
	}

	public static SharedPreferences.Editor getEditor(Context c, String Pref_name) {
		return getPreferences(c, Pref_name).edit();
	}
}
