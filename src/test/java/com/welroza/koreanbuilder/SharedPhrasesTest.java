/*
 * Runs phrase sharing end to end against a StubServer started before and stopped after each test.
 * One test has a user register and upload a translation, then has a second user, on the cleared
 * app, star that list and pick the phrase onto the main screen. The other pages through seventeen
 * shared lists and checks that phrases from a higher version prompt instead of returning.
 */
package com.welroza.koreanbuilder;

import static com.welroza.koreanbuilder.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.welroza.languagebuilder.LBIconicAdapter;
import com.welroza.languagebuilder.LBPassword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SharedPhrasesTest {
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the phrase server's answer to reach the list. */
	static ListView waitForRow(WordSelect picker, String row) throws InterruptedException {
		// Polls up to 200 times at 25 ms, idling the main looper so the reply reaches the list;
		// the trailing newline stops a longer row that merely begins with the text from matching,
		// and rowOf fails listing the rows if the row never came.
		ListView list = list(picker, R.id.ListView99);
		for (int i = 0; i < 200 && !rows(list).contains(row + "\n"); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		rowOf(list, row);
		return list;
	}

	static WordSelect openShared(WordSelect picker) {
		tapRow(list(picker, R.id.ListView99), "Shared phrases");
		return opened(picker, WordSelect.class);
	}

	/** Another user's app: registers and shares one phrase made by the given version. */
	void shareFromAnotherApp(String user, String id, String display, int version) throws Exception {
		// The same hash goes to /register and into the update, since the server accepts the update
		// only when the stored hash matches exactly.
		String hash = LBPassword.SHA1(user.toUpperCase() + "secret1");
		new URL(server.getBaseUrl() + "/register?langID=1&user=" + user + "&pass=" + hash + "&list=" + user + "list").openStream().close();
		// The version attribute is stored on the phrase; the second test gives 26 and 1025 to draw
		// the update and upgrade prompts.
		HttpPost.send(server.getBaseUrl() + "/query", "<update user=\"" + user + "\" pass=\"" + hash + "\" langID=\"1\" version=\""
				+ version + "\"><change changeType=\"1\" id=\"" + id + "\" display=\"" + display + "\" foreign=\"물.\" "
				+ "stem=\"_(4)(wWater01_2)\" counter=\"(wWater01)\" child=\"c" + id + "\"/></update>");
	}

	@Test
	public void aPhraseSharedByOneUserIsFoundStarredAndPickedByAnother() throws Exception {
		KoreanBuilder main = startMain();
		WordSelect root = openPicker(main);
		WordSelect shared = openShared(root);
		RegisterPage register = opened(shared, RegisterPage.class);
		AccountTest.fill(register, "alice01", "secret1", "secret1", "Alice's phrases");
		back(register);
		back(shared);
		back(root);
		pick(main, "Korean food", "kimchi|김치");
		pick(main, "Basics", "to eat|먹다");
		MainScreenTest.saveTranslation(main, "kimchi eats.|김치 먹어요.", "I eat kimchi.");
		root = openPicker(main);
		shared = openShared(root);
		// The app holds unsent changes in changelog; this waits up to five seconds for the table
		// to empty, taken as the phrase having reached the server.
		Cursor sent = KoreanApp.getDB().rawQuery("select count(*) from changelog", null);
		for (int i = 0; i < 200 && sent.moveToFirst() && sent.getInt(0) > 0; i++) {
			Thread.sleep(25);
			sent.requery();
		}
		assertEquals(0, sent.getInt(0));
		sent.close();
		back(shared);
		back(root);

		// Removing the _USER rows and the stored prefs lets the same app database start over as a
		// second user.
		KoreanApp.getDB().execSQL("delete from word_tree where parent='_USER'");
		AccountTest.prefs().edit().clear().commit();
		KoreanBuilder other = startMain();
		root = openPicker(other);
		shared = openShared(root);
		register = opened(shared, RegisterPage.class);
		AccountTest.fill(register, "bobby01", "secret2", "secret2", null);
		back(register);
		ListView lists = waitForRow(shared, "Alice's phrases (1)|alice01");
		int pos = rowOf(lists, "Alice's phrases (1)|alice01");
		// Tapping the star icon moves the row's type from 10 to 9 and records a type 4 change
		// under listalice01.
		assertEquals(10, ((LBIconicAdapter) lists.getAdapter()).getType(pos));
		lists.getAdapter().getView(pos, null, lists).findViewById(R.id.icon).performClick();
		assertEquals(9, ((LBIconicAdapter) lists.getAdapter()).getType(pos));
		Cursor star = KoreanApp.getDB().rawQuery("select type from changelog where id='listalice01'", null);
		assertTrue(star.moveToNext());
		assertEquals(4, star.getInt(0));
		star.close();
		tapRow(lists, "Alice's phrases (1)|alice01");
		WordSelect list = opened(shared, WordSelect.class);
		tapRow(waitForRow(list, "I eat kimchi.|김치 먹어요."), "I eat kimchi.|김치 먹어요.");
		back(list);
		back(shared);
		back(root);
		// Backing out of each picker hands the chosen phrase back, so its Korean lands on the main
		// screen.
		assertEquals("김치 먹어요.", text(other, R.id.conjugated));
	}

	@Test
	public void listsLoadPageByPageAndNewerOrProPhrasesAskToUpdateOrUpgrade() throws Exception {
		for (int i = 0; i < 15; i++) {
			shareFromAnotherApp("user" + (10 + i), "p" + i, "Water " + i, 25);
		}
		shareFromAnotherApp("prouser1", "pPro1", "Pro water", 1025);
		shareFromAnotherApp("newuser1", "pNew1", "New water", 26);
		// Stored credentials let Shared phrases open the lists without the register page that the
		// first test goes through.
		AccountTest.prefs().edit().putString("USERNAME", "reader1").putString("PASSWORD", "x").commit();
		KoreanBuilder main = startMain();
		WordSelect shared = openShared(openPicker(main));
		ListView lists = waitForRow(shared, "user24list (1)|user24");
		// 16 rows after the first page; scrolling to row 14 loads the rest, ending with newuser1,
		// the last user to share.
		assertEquals(16, lists.getAdapter().getCount());
		lists.setSelection(14);
		waitForRow(shared, "newuser1list (1)|newuser1");
		assertEquals(17, lists.getAdapter().getCount());

		tapRow(lists, "prouser1list (1)|prouser1");
		WordSelect proList = opened(shared, WordSelect.class);
		tapRow(waitForRow(proList, "Pro water|물."), "Pro water|물.");
		AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("This phrase was made with Korean Builder Pro. Do you want to upgrade?",
				((TextView) upgrade.findViewById(android.R.id.message)).getText().toString());
		// The pro phrase only prompts to upgrade and sets no result on its list screen.
		assertNull(org.robolectric.Shadows.shadowOf(proList).getResultIntent());
		back(proList);
		tapRow(lists, "newuser1list (1)|newuser1");
		WordSelect newList = opened(shared, WordSelect.class);
		tapRow(waitForRow(newList, "New water|물."), "New water|물.");
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("This phrase was made with a newer version of Korean Builder. Do you want to update?",
				((TextView) update.findViewById(android.R.id.message)).getText().toString());
	}
}
