/* Stand-in for Google's ad SDK (not served here; no ad service is rebuilt): only what Splash calls. */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
