/*
 * Checks that the first start writes the word database and opens an empty main screen, that a
 * later start rewrites the database only when the stored DB_VERSION is below KoreanApp.DB_VERSION,
 * and that trackEvent logs an event hit. The database is read through KoreanApp.getDB and the
 * preferences through AccountTest.prefs.
 */
package com.welroza.koreanbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KoreanAppTest {

	/**
	 * True when any words row has this id; the cursor is closed before the result is returned.
	 */
	static boolean hasWord(String id) {
		Cursor c = KoreanApp.getDB().rawQuery("select hangul from words where id=?", new String[] {id});
		boolean res = c.moveToNext();
		c.close();
		return res;
	}

	@Test
	public void startWritesTheDatabaseAndOpensTheEmptyMainScreen() {
		KoreanBuilder main = Robolectric.buildActivity(KoreanBuilder.class).setup().get();
		Cursor c = KoreanApp.getDB().rawQuery("select hangul, type from words where id=?", new String[] {"wEat0001"});
		assertTrue(c.moveToNext());
		assertEquals("먹다", c.getString(0));
		c.close();
		ViewGroup rowGroup = (ViewGroup) main.findViewById(R.id.RowGroup);
		// Two children and an empty conjugated text show the screen starts with no sentence.
		assertEquals(2, rowGroup.getChildCount());
		assertEquals(View.VISIBLE, rowGroup.getChildAt(0).getVisibility());
		assertEquals("", ((TextView) main.findViewById(R.id.conjugated)).getText().toString());
	}

	@Test
	public void databaseIsWrittenAgainOnlyWhenTheVersionRises() throws InterruptedException {
		KoreanApp app = (KoreanApp) RuntimeEnvironment.getApplication();
		// The first start stores its version on a thread of its own; it lands before the test's own.
		for (int i = 0; i < 500 && AccountTest.prefs().getInt("DB_VERSION", -1) != KoreanApp.DB_VERSION; i++) {
			Thread.sleep(10);
		}
		// Deleting one word makes a rewrite visible: the word comes back only if onCreate writes
		// the database again.
		KoreanApp.getDB().execSQL("delete from words where id='wEat0001'");
		AccountTest.prefs().edit().putInt("DB_VERSION", KoreanApp.DB_VERSION).commit();
		// The stored version equals the current one, so onCreate does not rewrite and the word
		// stays gone.
		app.onCreate();
		assertFalse(hasWord("wEat0001"));
		// One below the current version, so the next onCreate rewrites the database and the word
		// returns.
		AccountTest.prefs().edit().putInt("DB_VERSION", KoreanApp.DB_VERSION - 1).commit();
		app.onCreate();
		assertTrue(hasWord("wEat0001"));
	}

	@Test
	public void trackEventSendsAnEventThroughTheTracker() {
		((KoreanApp) RuntimeEnvironment.getApplication()).trackEvent("sentence", "speak", "먹어요");
		// The three arguments, in order, must appear as the ec, ea and el parameters of the first
		// line logged under the GAv4 tag.
		String hit = ShadowLog.getLogsForTag("GAv4").get(0).msg;
		assertTrue(hit, hit.contains("&ec=sentence") && hit.contains("&ea=speak") && hit.contains("&el=먹어요"));
	}
}
