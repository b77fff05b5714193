/*
 * Drives the More page, the account page and the register page through Robolectric against a stub
 * server that runs around each test. It checks the help and store links, registration, log in and
 * log out, the field checks and taken names. Tests reach each page by clicking a button and
 * building the activity that click started, then read results from toasts, the login label and the
 * app's shared preferences. fill types into the register page and polls the main looper until an
 * answer arrives, while a temporary default ProxySelector records which threads opened
 * connections. register chains these steps so a test can start with an existing account.
 */
package com.welroza.koreanbuilder;

import static com.welroza.koreanbuilder.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Started before each test and stopped after it, so every test talks to a running server; the
	 * log-in test posts to its base URL.
	 */
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the same preferences file the app uses, so tests can read what log in and log out
	 * stored under keys such as USERNAME and PASSWORD.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(KoreanApp.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Starts the main screen and taps its more button, then builds and sets up MorePage from the
	 * intent that click started.
	 */
	static MorePage morePage() {
		KoreanBuilder main = startMain();
		main.findViewById(R.id.moreBtn).performClick();
		return Robolectric.buildActivity(MorePage.class, lastStarted()).setup().get();
	}

	/**
	 * Fills the register page and taps its button, then waits for the answer: a toast, and the
	 * page finishing on success. Fails if the UI thread itself went to the network.
	 */
	static void fill(Activity page, String user, String pass, String confirm, String list) throws Exception {
		((EditText) page.findViewById(R.id.userText)).setText(user);
		((EditText) page.findViewById(R.id.passText)).setText(pass);
		((EditText) page.findViewById(R.id.confirmText)).setText(confirm);
		if (list != null) ((EditText) page.findViewById(R.id.phraseListText)).setText(list);
		// Threads that asked for a proxy; copy-on-write because a network thread may add to it
		// while the test thread reads it.
		final List<Thread> connecting = new CopyOnWriteArrayList<Thread>();
		ProxySelector system = ProxySelector.getDefault();
		// HttpURLConnection asks the default ProxySelector before it connects, so the calling
		// thread recorded here is the thread that opened the connection; returning NO_PROXY keeps
		// the connection direct.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				connecting.add(Thread.currentThread());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			// Counted before the click, so a toast left by an earlier fill on the same page does
			// not end the wait at once.
			int toasts = ShadowToast.shownToastCount();
			page.findViewById(R.id.loginBtn).performClick();
			// Polls up to 400 times, 10 ms apart, about four seconds, idling the main looper each
			// time so posted results run; it stops early once the page finishes or a new toast
			// appears.
			for (int i = 0; i < 400 && !page.isFinishing() && ShadowToast.shownToastCount() == toasts; i++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
			}
		} finally {
			// Restored in finally, even when the wait throws, so later connections go through the
			// normal selector.
			ProxySelector.setDefault(system);
		}
		// The click and the looper idling both run on this thread, so here it stands for the UI
		// thread.
		assertFalse("the UI thread went to the network", connecting.contains(Thread.currentThread()));
	}

	/** more, account, then register or log in from the account page. */
	static AccountPage accountPage() {
		MorePage more = morePage();
		more.findViewById(R.id.moreAccountButton).performClick();
		// The account page is built from the intent that the More page's account button started.
		return opened(more, AccountPage.class);
	}

	static void register(String user, String pass) throws Exception {
		AccountPage account = accountPage();
		// With no one logged in, this button opens the register page, as the registering test
		// shows.
		account.findViewById(R.id.logoutButton).performClick();
		RegisterPage page = opened(account, RegisterPage.class);
		// A null list leaves the phrase-list field as the page sets it, which gives a label such
		// as minsoo's phrases.
		fill(page, user, pass, pass, null);
		back(page);
	}

	@Test
	public void helpOpensTheHelpPage() {
		MorePage more = morePage();
		more.findViewById(R.id.moreHelpButton).performClick();
		WebPage help = opened(more, WebPage.class);
		WebView view = (WebView) help.findViewById(R.id.webview);
		assertEquals("file:///android_asset/help.html", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void rateMoreAppsAndUpgradeOpenTheirStoreLinks() {
		MorePage more = morePage();
		more.findViewById(R.id.moreRatingButton).performClick();
		assertEquals("market://details?id=com.welroza.koreanbuilder", lastStarted().getData().toString());
		more.findViewById(R.id.moreAppsButton).performClick();
		assertEquals("market://search?q=pub:ExampleStudio", lastStarted().getData().toString());
		more.findViewById(R.id.upgradeIcon).performClick();
		assertEquals("market://details?id=com.welroza.koreanbuilderpro", lastStarted().getData().toString());
	}

	@Test
	public void registeringCreatesTheAccountThatTheAccountPageShowsAndLogOutForgets() throws Exception {
		AccountPage account = accountPage();
		// Starts logged out, so the logout button below opens the register page.
		assertEquals("You are not logged in.", text(account, R.id.loginLabel));
		account.findViewById(R.id.logoutButton).performClick();
		RegisterPage page = opened(account, RegisterPage.class);
		fill(page, "minsoo", "secret1", "secret1", null);
		assertEquals("Registered minsoo.", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		back(page);
		// After back, the label shows the user and a phrase list name built from that username.
		assertEquals("Logged in as minsoo\nPhrase list: minsoo's phrases", text(account, R.id.loginLabel));
		account.findViewById(R.id.logoutButton).performClick();
		assertEquals("You are not logged in.", text(account, R.id.loginLabel));
		// Logging out clears both stored credentials, which are read back here with an empty
		// default.
		assertEquals("", prefs().getString("USERNAME", ""));
		assertEquals("", prefs().getString("PASSWORD", ""));
	}

	@Test
	public void logInBringsBackTheAccountAndImportsItsPhrases() throws Exception {
		register("jiwoo1", "secret1");
		// The stored PASSWORD value is sent unchanged as the update's pass attribute.
		String hash = prefs().getString("PASSWORD", "");
		// Posts a change straight to the stub server under this account, as another user's app
		// would, so the phrase exists only on the server until log in brings it back.
		HttpPost.send(server.getBaseUrl() + "/query", "<update user=\"jiwoo1\" pass=\"" + hash + "\" langID=\"1\" version=\"25\">"
				+ "<change changeType=\"1\" id=\"pShared1\" display=\"Give me water.\" foreign=\"물 주세요.\" "
				+ "stem=\"_(4)(wWater01_262146)(pkdEwarD_" + (KoreanWord.FORM_DECLARATIVE * 32 + KoreanWord.WORD_VERB) + ")\" counter=\"(pkdEwarD)(wWater01)\" child=\"cShared1\"/></update>");
		AccountPage account = accountPage();
		// register left the account logged in, so the first click logs out and the second, now
		// logged out, opens the register page.
		account.findViewById(R.id.logoutButton).performClick();
		account.findViewById(R.id.logoutButton).performClick();
		RegisterPage page = opened(account, RegisterPage.class);
		page.findViewById(R.id.signInText).performClick();
		// Sign-in mode hides the confirm field, so the fill calls below pass an empty confirm.
		assertFalse(page.findViewById(R.id.confirmText).isShown());
		// The username is in capitals and the password is wrong, and the expected toast is the
		// wrong-credentials message.
		fill(page, "JIWOO1", "wrong12", "", null);
		assertEquals("Wrong username or password.", ShadowToast.getTextOfLatestToast());
		fill(page, "jiwoo1", "secret1", "", null);
		back(page);
		assertEquals("Logged in as jiwoo1\nPhrase list: jiwoo1's phrases", text(account, R.id.loginLabel));
		WordSelect picker = openPicker(startMain());
		tapRow(list(picker, R.id.ListView99), "My phrases");
		// The phrase posted above must now be a row in the user's phrases folder.
		rowOf(list(opened(picker, WordSelect.class), R.id.ListView99), "Give me water.|물 주세요.");
	}

	@Test
	public void registerPageChecksItsFieldsAndTakenNames() throws Exception {
		AccountPage account = accountPage();
		account.findViewById(R.id.logoutButton).performClick();
		RegisterPage page = opened(account, RegisterPage.class);
		// kim has 3 characters, below the minimum of 5; kim-yuna is long enough but has a hyphen;
		// the third name has 21 characters, one over the limit.
		fill(page, "kim", "secret1", "secret1", null);
		assertEquals("Please use only alpha-numeric characters, and at least 5 characters for username.", ShadowToast.getTextOfLatestToast());
		fill(page, "kim-yuna", "secret1", "secret1", null);
		assertEquals("Please use only alpha-numeric characters, and at least 5 characters for username.", ShadowToast.getTextOfLatestToast());
		fill(page, "abcdefghijklmnopqrstu", "secret1", "secret1", null);
		assertEquals("Please limit username to 20 characters.", ShadowToast.getTextOfLatestToast());
		// short has 5 characters, one below the password minimum of 6.
		fill(page, "yuna12", "short", "short", null);
		assertEquals("Please enter a password of at least 6 characters.", ShadowToast.getTextOfLatestToast());
		fill(page, "yuna12", "secret1", "secret2", null);
		assertEquals("Passwords do not match, please reconfirm.", ShadowToast.getTextOfLatestToast());
		// list has 4 characters, below the list name minimum of 5.
		fill(page, "yuna12", "secret1", "secret1", "list");
		assertEquals("Please enter a phrase list name of at least 5 characters.", ShadowToast.getTextOfLatestToast());
		fill(page, "yuna12", "secret1", "secret1", "Yuna's list");
		assertTrue(page.isFinishing());
		// The first page is finishing, so a fresh page is built from its intent to try a second
		// registration.
		RegisterPage again = Robolectric.buildActivity(RegisterPage.class, page.getIntent()).setup().get();
		// YUNA12 differs from the registered yuna12 only in case and is still reported as taken,
		// so the page stays open.
		fill(again, "YUNA12", "secret9", "secret9", "Another list");
		assertEquals("Username YUNA12 is already taken.", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}
}
