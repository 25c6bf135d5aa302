/*
 * Start-up screen that resets the rating counter in the userRate file, opens the bundled database,
 * then moves on to MainActivity. When offline, it waits four seconds before moving on. When
 * online, it loads an interstitial ad, shows it as soon as it loads, and moves on when the ad
 * fails to load or is closed.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gallavo.android.faltu_music.modest_mussorgsky.helpers.SqliteDatabaseHelper;

public class Splash extends Activity {
	Context context;
	/**
	 * Delay in milliseconds, used only on the offline path.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 4000;
	 private InterstitialAd interstitial;
	 AdRequest interstitialadRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		context = this;
		
		// Writes 0 on every launch, so the rating counter always restarts from zero.
		PreferenceDataCollector.writeInteger(context, PreferenceDataCollector.RATECOUNT, 0, "userRate");
		//open the database...
		SqliteDatabaseHelper dbhandler = new SqliteDatabaseHelper(context);
		dbhandler.openDatabase();

		if (!isOnline()){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gotoNextActivity();
				}
			}, SPLASH_DISPLAY_LENGTH);
			
		}
		else{
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// This device's id is registered as a test device in the ad request built below.
			String device_id = tm.getDeviceId();
			interstitial = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			 interstitialadRequest = new AdRequest.Builder()
			// Add a test device to show Test Ads
					.addTestDevice(device_id).build();
			// Load ads into Interstitial Ads
			interstitial.loadAd(interstitialadRequest);

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

					
					// Shows the ad as soon as it is ready; leaving the splash then waits for
					// onAdClosed.
					displayInterstitial();
					
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					
					// A failed load moves on at once, so the splash never waits on a missing ad.
					gotoNextActivity();
				}
				
				@Override
				public void onAdClosed() {
					gotoNextActivity();
		
			}
				
			});

		}
	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
			
		}
	}

	private void gotoNextActivity() {
		MainActivity_.intent(context).start();
		// finish() removes the splash, so Back from MainActivity does not return here.
		finish();
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				// Returns true as soon as any network reports CONNECTED; a missing manager or
				// network list counts as offline.
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
			}
		}
		return false;
	}
}
