/*
 * Runs a screen that either registers a new account or logs in to an existing one, switching
 * between the two forms when the user taps the prompt labels. The user's input is checked and then
 * sent as a GET request to the account server on a background thread. The XML reply is kept in
 * `dom`, and a runnable posted to the UI thread reads the root's code. When the code is 0, the
 * page stores the name, password hash and list name in SharedPreferences, updates the local
 * database, and finishes with RESULT_OK. Subclasses supply the database and the stem-to-code
 * mapping through getDB and getDBCode.
 */
package com.welroza.languagebuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class LBRegisterPage extends Activity {
	/**
	 * Holds the latest server reply. The network thread writes it before posting the UI runnable,
	 * and parseError and parseDocument read it inside that runnable, so the assignment must come
	 * before runOnUiThread.
	 */
	Document dom;
	TextView signInLabel, preSignInLabel, confirmLabel, phraseListLabel;
	EditText nameEdit, passEdit, confirmEdit, phraseListEdit;
	Button buttonOK;
	int langID;
	String prefsName;
	/**
	 * phraseListChanged is set once the user types a list name other than the default. After that,
	 * the name watcher stops overwriting it. Only onCreate ever resets it to false.
	 */
	boolean registerMode, phraseListChanged;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_layout);
		setTitle("Register");

		buttonOK = (Button) findViewById(R.id.loginBtn);
		signInLabel = (TextView) findViewById(R.id.signInText);
		preSignInLabel = (TextView) findViewById(R.id.haveAccountText);
		nameEdit = (EditText) findViewById(R.id.userText);
		passEdit = (EditText) findViewById(R.id.passText);
		confirmEdit = (EditText) findViewById(R.id.confirmText);
		confirmLabel = (TextView) findViewById(R.id.confirmLabel);
		phraseListEdit = (EditText) findViewById(R.id.phraseListText);
		phraseListLabel = (TextView) findViewById(R.id.phraseListLabel);
		
		phraseListChanged = false;
		
		// With no extras the page opens in register mode with langID 0 and a null prefsName.
		Bundle prevExtras = getIntent().getExtras();
		if (prevExtras != null){
			prefsName = prevExtras.getString("prefsName");
			langID = prevExtras.getInt("langID", 0);
			// Bundle.getBoolean returns false for a missing key, so extras without "registerMode"
			// open the log-in form.
			registerMode = prevExtras.getBoolean("registerMode");
		} else { 
			prefsName = null;
			langID = 0;
			registerMode = true;
		}

		// Must come after registerMode is set, because the layout is chosen from it.
		setRegisterLayout();

		nameEdit.addTextChangedListener(new TextWatcher() {
			// Keeps the list name in step with the user name, so "tutor1" gives "tutor1's
			// phrases", until the user picks a list name of their own. Clearing the name also
			// clears the list name.
			public void afterTextChanged(Editable s) {
				if (!phraseListChanged){
					if (nameEdit.getText().length() > 0)
						phraseListEdit.setText(nameEdit.getText() + "'s phrases");
					else phraseListEdit.setText("");
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		phraseListEdit.addTextChangedListener(new TextWatcher() {
			// Also fires when the name watcher writes the default text. That text equals the
			// default, so it does not set the flag, and an empty field does not set it either.
			public void afterTextChanged(Editable s) {
				String listName = phraseListEdit.getText().toString();
				String defaultListName = nameEdit.getText() + "'s phrases";
				if (!listName.equals(defaultListName) && listName.length() > 0) phraseListChanged = true;
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		// One listener serves all three views and tells them apart by identity. Toggling the mode
		// keeps whatever has already been typed.
		View.OnClickListener ToggleOnClickListener = new View.OnClickListener() {

			public void onClick(View v) {
				if (v == buttonOK){
					if (registerMode) {
						doRegister();
					} else {
						doLogin();
					}
				} else if (v == signInLabel || v == preSignInLabel){ 
					registerMode = !registerMode;
					setRegisterLayout();
				};
			}
		};

		buttonOK.setOnClickListener(ToggleOnClickListener);
		signInLabel.setOnClickListener(ToggleOnClickListener);
		preSignInLabel.setOnClickListener(ToggleOnClickListener);

	}
	
	/**
	 * An empty name or password stops here with a toast, and no request is sent. Every path
	 * returns false.
	 */
	private boolean doLogin(){
		final String name = String.valueOf(nameEdit.getText());
		String password =  String.valueOf(passEdit.getText());
		
		if (name.length() <= 0) {
			showToast("Please enter username.");
			return false;
		} else if (password.length() <= 0){
			showToast("Please enter password.");
			return false;
		}
		
		// Hashes the upper-cased name followed by the password, so "Tutor1"+"secret" and
		// "tutor1"+"secret" both hash "TUTOR1secret". doRegister uses the same formula, so the two
		// must stay identical.
		final String passHash = LBPassword.SHA1(name.toUpperCase() + password);
		
		// The server is asked off the UI thread; its answer is handled back on the UI thread.
		new Thread() {
			public void run() {
				try {
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					// The base URL comes from the system property languagebuilder.account, with a
					// built-in default. The name is URL-encoded and the hash is sent as it is.
					URL xmlURL = new URL(
							System.getProperty("languagebuilder.account", "https://languageapp.example") + "/login?langID="
									+ Integer.toString(langID) + "&user="
									+ URLEncoder.encode(name) +
									"&pass="
									+ passHash);
					InputStream xml = xmlURL.openStream();
					try {
						dom = db.parse(xml);
					} finally {
						xml.close();
					}
				} catch (ParserConfigurationException e) {
					showToast("Parsing error. Please report to support@languageapp.example");
					return;
				} catch (SAXException e) {
					showToast("Parsing error. Please report to support@languageapp.example");
					return;
				} catch (IOException e) {
					showToast("Parsing error. Please report to support@languageapp.example");
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						LBError errorRes = parseError();
						// The server's message is shown for success and failure alike.
						if (errorRes != null)
							showToast(errorRes.message);
						
						// Only code 0 counts as success. The name and list name stored here are
						// the ones the server returned, not what was typed.
						if (errorRes != null && errorRes.code == 0){
							SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("USERNAME", errorRes.username);
							editor.putString("PASSWORD", passHash);
							editor.putString("LISTNAME", errorRes.listName);
							editor.commit();
							
							// parseDocument returns null when the reply has no item elements, and
							// updateFavorites treats null as an empty list.
							ArrayList<WordTreeItem> nItems = parseDocument();
							updateFavorites(nItems);
							
							Intent intent = new Intent();
							// The caller gets an empty Intent; the credentials travel through
							// SharedPreferences instead.
							setResult(RESULT_OK, intent);
							finish();
						};
					}
				});
			}
		}.start();
		
		// The log-in's outcome comes later, on the UI thread.
		return false;
	}
	
	// doubles quotes so a value can sit inside a double-quoted SQL literal
	private static String escapeSQL(String text){
		return String.valueOf(text).replace("\"", "\"\"");
	}
	
	/**
	 * Adds each server item to words, words2 and word_tree under parent _USER. It skips ids that
	 * are already user words or that the changelog marks as deleted, so a local deletion is not
	 * undone by logging in.
	 */
	private void updateFavorites(ArrayList<WordTreeItem> items){
		//first retrieve user word ids and deleted ids on changelog
		String q = "select id from word_tree where parent='_USER' union " +
				"select id from changelog where type=" + Integer.toString(LBWordSelect.CHANGELOG_DELETE); 
		TreeSet<String> offLimits = new TreeSet<String>(); 
		Cursor mCursor = getDB().rawQuery(q, null);
		while (mCursor.moveToNext()){
			offLimits.add(mCursor.getString(0));
		}
		mCursor.close();
		
		//now go through all new items and create insert statements
		ArrayList<String> updateCommands = new ArrayList<String>();
		for (int i=0; items != null && i<items.size(); i++){
			WordTreeItem wt = items.get(i);
			// For example, an item whose id already sits under _USER produces none of its three
			// inserts.
			if (offLimits.contains(wt.id) == false){
				// honorific is always NULL and action is always 0. counter comes from getDBCode
				// during parsing, and type is -1 when the XML gave none.
				String wordInsert = "insert into words(id, stem, display, hangul, honorific, counter, action, type) values (\"";
				wordInsert += escapeSQL(wt.id) + "\", \"" + escapeSQL(wt.stem) + "\", \"" +
					escapeSQL(wt.displayWord) + "\", \"" + escapeSQL(wt.foreign) + "\", NULL, " + 
								"\"" + escapeSQL(wt.counter) + "\", 0, " + 
								Integer.toString(wt.type) + ")";

					String word2Insert = "insert into words2(id, stem, display, hangul) values (\"";
					word2Insert += escapeSQL(wt.id) + "\", \"" + escapeSQL(wt.stem) + "\", \"" +
						escapeSQL(wt.displayWord) + "\", \"" + escapeSQL(wt.foreign) + "\")";

					String wordTreeInsert = "insert into word_tree(id, parent, child) values (\"";
					wordTreeInsert += escapeSQL(wt.id) + "\", \"_USER\", \"" + escapeSQL(wt.child) + "\")";

				updateCommands.add(wordInsert);
				updateCommands.add(word2Insert);
				updateCommands.add(wordTreeInsert);
			}
		}

		//finally, execute statements in a transaction
		getDB().beginTransaction();
		// If any statement throws, endTransaction runs without setTransactionSuccessful, so every
		// insert is rolled back and the exception propagates.
		try {
			for (int i=0; i<updateCommands.size(); i++){
				getDB().execSQL(updateCommands.get(i));
			}
			getDB().setTransactionSuccessful();
		}
		finally {
			getDB().endTransaction();
		}		
	}
	
	/**
	 * Collects every "item" element at any depth under the root, in document order. It returns
	 * null rather than an empty list when there are none.
	 */
	private ArrayList<WordTreeItem> parseDocument() {
		ArrayList<WordTreeItem> res = new ArrayList<WordTreeItem>();

		Element docEle = dom.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("item");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				WordTreeItem wt = getWordTreeItem(el);
				res.add(wt);
			}
		} else
			res = null;
		return res;
	}
	
	/**
	 * DOM getAttribute yields "" for a missing attribute, so the string fields are never null. A
	 * missing or non-numeric type becomes -1, and a missing or non-numeric version becomes 100000.
	 */
	private WordTreeItem getWordTreeItem(Element item) {
		WordTreeItem wt = new WordTreeItem();
		wt.id = item.getAttribute("id");
		wt.displayTree = item.getAttribute("displayTree"); 
		wt.displayWord = item.getAttribute("displayWord");
		wt.foreign = item.getAttribute("foreign");
		wt.stem = item.getAttribute("stem");
		// counter is not read from the XML; it is derived from the stem by the subclass.
		wt.counter = getDBCode(wt.stem);
		wt.child = item.getAttribute("child");
		wt.groupname = item.getAttribute("groupname");
		wt.userName = item.getAttribute("userName");
		if (item.getAttribute("type") != null && item.getAttribute("type").length() > 0) {
			try {
				wt.type = Integer.parseInt(item
						.getAttribute("type"));
			} catch (NumberFormatException e) {
				wt.type = -1;
			}
		} else
			wt.type = -1;

		if (item.getAttribute("version") != null && item.getAttribute("version").length() > 0) {
			try {
				wt.versionCode = Integer.parseInt(item
						.getAttribute("version"));
			} catch (NumberFormatException e) {
				wt.versionCode = 100000;
			}
		} else
			wt.versionCode = 100000;

		if (item.getAttribute("numItems") != null && item.getAttribute("numItems").length() > 0) {
			try {
				int val = Integer.parseInt(item.getAttribute("numItems"));
				// For example, displayTree "Food" with numItems "12" becomes "Food (12)". A
				// non-numeric count leaves it unchanged.
				wt.displayTree += " (" + Integer.toString(val) + ")";
			} catch (NumberFormatException e) {
				//do nothing
			}
		}
		
		return wt;
	}


	/**
	 * Accepts ASCII letters and digits only.
	 */
	public static boolean validEnglishChar(char curChar) {
		return ((curChar >= 'a' && curChar <= 'z')
				|| (curChar >= 'A' && curChar <= 'Z') || (curChar >= '0' && curChar <= '9'));
	}

	/**
	 * An empty string returns true; callers check the length separately.
	 */
	public static boolean isAlphaNumeric(String val) {
		for (int i = 0; i < val.length(); i++) {
			char curChar = val.charAt(i);
			if (!validEnglishChar(curChar))
				return false;
		}
		return true;
	}

	/**
	 * Runs the checks in order, and the first one that fails shows its toast and sends nothing.
	 * The name must be 5–20 ASCII letters or digits after trimming, and the password 6–32
	 * characters untrimmed. The confirmation must match, and the list name must be 5–32 characters
	 * after trimming. For example, "abcd" fails the first check and a 21-letter name fails the
	 * second.
	 */
	private void doRegister() {
		final String name = nameEdit.getText().toString().trim();
		String password = passEdit.getText().toString();
		String confirmPassword = confirmEdit.getText().toString();
		final String listName = phraseListEdit.getText().toString().trim();
		
		if (name.length() < 5 || !isAlphaNumeric(name)){
			showToast("Please use only alpha-numeric characters, and at least 5 characters for username.");
		} else if (name.length() > 20){
			showToast("Please limit username to 20 characters.");
		} else if (password.length() < 6){
			showToast("Please enter a password of at least 6 characters.");
		} else if (password.length() > 32){
			showToast("Please limit password to 32 characters.");
		} else if (!password.equals(confirmPassword)){
			showToast("Passwords do not match, please reconfirm.");
		} else if (listName.length() < 5){
			showToast("Please enter a phrase list name of at least 5 characters.");
		} else if (listName.length() > 32){
			showToast("Please limit phrase list to 32 characters.");
		} else {

			final String passHash = LBPassword.SHA1(name.toUpperCase() + password);

			// The server is asked off the UI thread; its answer is handled back on the UI thread.
			new Thread() {
				public void run() {
					try {
						DocumentBuilderFactory dbf = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();

						String tempListName = URLEncoder.encode(listName);
						// The name goes into the query as typed, and the earlier check limits it
						// to letters and digits. The list name is URL-encoded.
						URL xmlURL = new URL(
								System.getProperty("languagebuilder.account", "https://languageapp.example") + "/register?langID="
										+ Integer.toString(langID) + "&user="
										+ name +
										"&pass="
										+ passHash + "&list=" + tempListName);
						InputStream xml = xmlURL.openStream();
						try {
							dom = db.parse(xml);
						} finally {
							xml.close();
						}
					} catch (ParserConfigurationException e) {
						showToast("Parsing error. Please report to support@languageapp.example");
						return;
					} catch (SAXException e) {
						showToast("Parsing error. Please report to support@languageapp.example");
						return;
					} catch (IOException e) {
						showToast("Parsing error. Please report to support@languageapp.example");
						return;
					}
					runOnUiThread(new Runnable() {
						public void run() {
							LBError errorRes = parseError();
							if (errorRes != null)
								showToast(errorRes.message);
							
							if (errorRes != null && errorRes.code == 0){
								SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								// Unlike log-in, this stores the name and list name the user
								// typed.
								editor.putString("USERNAME", name);
								editor.putString("PASSWORD", passHash);
								editor.putString("LISTNAME", listName);
								editor.commit();
								
								//If already have custom words, reset them to insert, as account didn't exist
								String sqlText = "delete from changelog where type<>" + Integer.toString(LBWordSelect.CHANGELOG_STAR);
								// Changelog entries of the star type are kept; every other type is
								// removed before the _USER words are logged as fresh inserts
								// stamped with the current time.
								getDB().execSQL(sqlText);
								
								sqlText = "INSERT INTO changelog(ID, type, changetime) SELECT ID, " +
										Integer.toString(LBWordSelect.CHANGELOG_INSERT) + ", DATETIME('now') " +
										"FROM word_tree WHERE parent=\"_USER\"";
								getDB().execSQL(sqlText);
								
								
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					});
				}
			}.start();
		}
	}

	/**
	 * The log-in form hides the confirm and phrase-list fields with GONE, so they take up no
	 * space. The labels are swapped so that tapping them offers the other mode.
	 */
	public void setRegisterLayout() {
		if (!registerMode) {
			signInLabel.setText(R.string.register_text);
			preSignInLabel.setText("No account? ");
			buttonOK.setText("Log in");
			confirmLabel.setVisibility(View.GONE);
			confirmEdit.setVisibility(View.GONE);
			phraseListLabel.setVisibility(View.GONE);
			phraseListEdit.setVisibility(View.GONE);
		} else {
			signInLabel.setText(R.string.signin_text);
			preSignInLabel.setText("Already have an account? ");
			buttonOK.setText("Register");
			confirmLabel.setVisibility(View.VISIBLE);
			confirmEdit.setVisibility(View.VISIBLE);
			phraseListLabel.setVisibility(View.VISIBLE);
			phraseListEdit.setVisibility(View.VISIBLE);
		}
	}

	// Also called from the network thread, so the toast is always shown on the UI thread.
	public void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(LBRegisterPage.this, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * Trims the text and returns it only if every character passes LBEnglishConjugator's letter or
	 * symbol test, otherwise null. Blank input gives "", and " ab " gives "ab" when those
	 * characters pass.
	 */
	private String validateText(String text){
		String res = "";
		
		String s = text.trim();
		for (int i=0; i < s.length(); i++){
			char curChar = s.charAt(i);
			if (LBEnglishConjugator.validEnglishChar(curChar) || LBEnglishConjugator.validSymbol(curChar)){
				res += curChar;
			} else {
				res = null;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Returns null when the reply has no root. The root's code attribute must be an integer, or
	 * parseInt throws NumberFormatException.
	 */
	private LBError parseError() {
		LBError result = new LBError();
		Element docEle = dom.getDocumentElement();
		if (docEle == null)
			result = null;
		else {
			result.message = docEle.getAttribute("message");
			result.code = Integer.parseInt(docEle.getAttribute("code"));
			result.listName = docEle.getAttribute("listName");
			result.username = docEle.getAttribute("username");
		}
		return result;
	}
	
	/**
	 * Counts the characters that LBEnglishConjugator.validEnglishChar accepts.
	 */
	private int getEnglishChars(String text){
		int count = 0;
		for (int i=0; i<text.length(); i++){
			char curChar = text.charAt(i);
			if (LBEnglishConjugator.validEnglishChar(curChar)) count++; 
		}
		return count;
	}
	
	/**
	 * Called afresh for each query. getDBCode maps a stem to the value stored in words.counter.
	 */
	protected abstract SQLiteDatabase getDB();
	protected abstract String getDBCode(String stem);
}
