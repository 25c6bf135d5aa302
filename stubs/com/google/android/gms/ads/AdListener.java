/* Stand-in for Google's ad SDK (not served here; no ad service is rebuilt): only what Splash calls. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
