package com.gallavo.android.faltu_music.modest_mussorgsky;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
