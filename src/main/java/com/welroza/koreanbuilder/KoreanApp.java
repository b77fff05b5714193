/*
 * Sets up the app's single SQLite database at start-up and hands it out through static methods. It
 * also builds an analytics tracker on first use for sending events. onCreate must run before
 * getDB, openDB or closeDB, because they all use the static helper that onCreate creates.
 * createDataBase is told to overwrite when the version stored in shared preferences is below
 * DB_VERSION.
 */
package com.welroza.koreanbuilder;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welroza.languagebuilder.DatabaseHelper;

import java.io.IOException;

public class KoreanApp extends Application {
	public static final int LANG_ID = 1;
	public static final String PREFS_NAME = "KoreanBuilder";
	public static final int DB_VERSION = 25;
	private static DatabaseHelper openHelper;
	private Tracker mTracker;
	
	@Override
	public void onCreate(){
		super.onCreate();
		openHelper = new DatabaseHelper(this, "/data/data/com.welroza.koreanbuilder/databases/", "KoreanBuilder.db");
		SharedPreferences settings = getSharedPreferences(KoreanApp.PREFS_NAME, MODE_PRIVATE);
		// The value is -1 when nothing is stored, so a first run always passes overWrite as true.
		int curVer = settings.getInt("DB_VERSION", -1);
		final boolean overWrite = curVer < DB_VERSION;
		try {
			openHelper.createDataBase(overWrite);
			if(overWrite){
				//need to update version!
				final SharedPreferences.Editor editor = settings.edit();
				editor.putInt("DB_VERSION", DB_VERSION);
				// The version is written only after createDataBase returns without an IOException,
				// and the commit runs off the main thread.
				new Thread(){
				     @Override
				     public void run(){
				    	 editor.commit();
				     }
				}.start();
			}
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
	}
	
	public static SQLiteDatabase getDB(){
		// Reopens the database when it has been closed, for example after closeDB.
		if(!openHelper.myDataBase.isOpen()){
			openDB();
		}
		return openHelper.myDataBase;  
	}
	
	public static void openDB(){
		try {
			openHelper.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}
	}

	public static void closeDB(){
		openHelper.close();
	}
	
	//Google Analytics Stuff!
	synchronized public Tracker getDefaultTracker() {
	    // The method is synchronized so that concurrent first callers share one tracker.
	    if (mTracker == null) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      mTracker = analytics.newTracker(R.xml.app_tracker);
	      mTracker.enableAdvertisingIdCollection(true);
	    }
	    return mTracker;
	}

	public void trackEvent(String category, String action, String label){
		Tracker t = getDefaultTracker();
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}
}
