/*
 * Stand-in for Google Analytics' tracker: each hit goes to the Android log under the tag "GAv4".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private boolean mAdvertisingIdCollection;

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		mAdvertisingIdCollection = enabled;
	}

	public void send(Map<String, String> params) {
		Log.i("GAv4", "hit " + params + (mAdvertisingIdCollection ? " adid" : ""));
	}
}
