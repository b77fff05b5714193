/*
 * Stand-in for Google Analytics, which no package registry serves. It holds only the members that
 * KoreanApp calls; its trackers write each hit to the Android log instead of sending it.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/**
	 * configResId names the tracker's settings resource; the stand-in reads none.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
