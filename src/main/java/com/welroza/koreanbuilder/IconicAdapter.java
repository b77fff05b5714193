/*
 * Lesson-list adapter that adds this app's lesson names to the shared base icons and takes its
 * database from KoreanApp.
 */
package com.welroza.koreanbuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welroza.languagebuilder.LBIconicAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class IconicAdapter extends LBIconicAdapter {

	protected Map<String, Integer> createIcons(){
		Map<String, Integer> result = createBaseIcons();
		result.put("Korea", R.drawable.inkorea);
		result.put("Korean companies", R.drawable.companies);
		result.put("Korean food", R.drawable.koreanfood);
		result.put("Drama and K-pop", R.drawable.drama);
		result.put("Working", R.drawable.advwork);
		result.put("Office talk", R.drawable.officetalk);
		result.put("Communications", R.drawable.officecomm);
		result.put("Meetings", R.drawable.meeting);
		// The returned map is read-only, so any later put on mIcons throws
		// UnsupportedOperationException.
		return Collections.unmodifiableMap(result);
	}
	
	public IconicAdapter(Context context, int textViewResourceId,
			ArrayList<String> lessonNames) {
		super(context, textViewResourceId, lessonNames);
		// This is assigned after super returns, so the map only takes effect once the shared
		// constructor has finished.
		mIcons = createIcons();
	}

	@Override
	protected SQLiteDatabase getDB() {
		return KoreanApp.getDB();
	}

}
