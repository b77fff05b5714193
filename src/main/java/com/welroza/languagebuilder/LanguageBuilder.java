/*
 * Base activity for a sentence builder: the user lines up words as buttons, drags them to reorder,
 * and picks translations from a suggestion list in a sliding drawer. Subclasses supply the
 * database, the sentence model, translation lookup and romanization through the abstract methods.
 * Touch events on word buttons change the sentence and mSelTranslations together, then call one of
 * the two refreshSuggestions overloads to rebuild the list and the shown foreign and romanized
 * text. Speech runs on a worker thread that finds or downloads an mp3 in the cache directory and
 * hands an open stream to a UI-thread Handler for playback. The last sentence is kept through
 * preferences in onPause and onResume, and through the instance-state bundle.
 */
package com.welroza.languagebuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Subclasses must set up the views, adapter and list fields here before any touch or refresh runs,
 * since these methods use them without null checks.
 */
public abstract class LanguageBuilder extends Activity implements View.OnTouchListener {
	protected Toast mToast = null;
	protected MediaPlayer mMediaPlayer;
	protected ListView mSuggestList;
	protected RowLayout mRowGroup;
	protected LBIconicAdapter mSuggestAdapter;
	protected Button startBtn;
	protected EnterText mEnterDialog;
	protected Thread mSpeakThread;
	protected TextView mConjugatedText, mRomanizedText;
	/**
	 * One entry per word button, in the same order as the sentence's words, holding that word's
	 * chosen translation index; -1 means none chosen yet.
	 */
	protected ArrayList<Integer> mSelTranslations; 
	/**
	 * wasMoved lets ACTION_UP ignore a release after a drag; lostFocus makes a second tap on the
	 * selected word deselect it; onPause saves the sentence only when activityDone is true.
	 */
	protected boolean activityDone, wasMoved, lostFocus;
	protected SlidingDrawer mSlideSuggest;
	/**
	 * mSelectedWord is a child index in mRowGroup, or -1 for none; mCurMenu is the menu depth
	 * returned by addTranslation, which onBackPressed steps back through.
	 */
	protected int mSelectedWord, mSelectedTranslation, mCurMenu;
	protected String mLastParent;
	
	abstract protected SQLiteDatabase getDB();
	abstract protected LBTranslationSet doTranslation();
	abstract protected String getSaveString(boolean addSemicolon);
	abstract protected void loadSentenceFromStem(String stem, String foreignText, String lastParent, boolean load);
	abstract protected void setDisplayedTranslation(LBSentenceTranslation Trans);
	abstract protected LBSentenceTranslation getDisplayedTranslation();
	abstract protected LBTranslationSet getTranslations();
	abstract protected void setTranslations(LBTranslationSet Trans);
	abstract protected LBSentence getSentence();
	abstract protected String getAppName();
	abstract protected boolean isConjunction(int markers);
	abstract protected boolean hasPrevious(int markers);
	abstract protected int addTranslation(int index, int curMenu);
	abstract protected LBRomanizer getRomanizer();
	
	/**
	 * The dialog calls OnReadyListener.ready when the user confirms, and that call saves the
	 * sentence.
	 */
	protected void showEnterDialog(String text, int selOpsInt) {
		mEnterDialog = new EnterText(this, text, selOpsInt, "", new OnReadyListener());
		mEnterDialog.show();
	}
	
	/**
	 * Stores the current sentence as a user entry of type WORD_SENTENCE. The transaction makes the
	 * words, words2, word_tree and changelog rows commit together or not at all.
	 */
	private class OnReadyListener implements EnterText.ReadyListener {
		public void ready(String display, boolean isFullSentence, String stemText) {
			String stem = getSaveString(isFullSentence);
			
			// An 8-character ID taken from a 61-character alphabet keys all four rows written
			// below.
			String randID = getRandomID(8);
			
			getDB().beginTransaction();
			try {
				String sqlText = "replace into words(ID, stem, display, hangul, type, counter) values(?, ?, ?, ?, " + Integer.toString(LBWord.WORD_SENTENCE) + ", ?)";
				getDB().execSQL(sqlText, new String[] {randID, stem, display, getDisplayedTranslation().getForeignText(), getSentence().getDBCode()});
				sqlText = "replace into words2(ID, stem, display, hangul) values(?, ?, ?, ?)";
				getDB().execSQL(sqlText, new String[] {randID, stem, display, getDisplayedTranslation().getForeignText()});
				sqlText = "replace into word_tree(ID, parent, child) values('" + randID + "', '_USER', '" + getRandomID(8) + "')";
				getDB().execSQL(sqlText);
				sqlText = "replace into changelog(ID, type, changetime) values('"+ randID + "', " + Integer.toString(LBWordSelect.CHANGELOG_INSERT) + ", DATETIME('now'))";
				getDB().execSQL(sqlText);
				getDB().setTransactionSuccessful();
			} finally {
				getDB().endTransaction();
			}
			// Silent refresh, so the drawer stays as it is after saving.
			refreshSuggestions(true, false);
		}
	}
	
	/**
	 * Builds len characters, each picked at random from chars; a len of 0 gives an empty string.
	 */
	public static String getRandomID(int len) {
		String chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		
		String fileID = "";
		for (int i = 0; i < len; i++) {
			// Math.random() is below 1.0, so pos is always a valid index between 0 and
			// chars.length()-1.
			int pos = (int)(Math.random()*((double)chars.length()));
			fileID += chars.charAt(pos);
		}
		
		return fileID;
	}
	
	public int getPXfromDP(int val) {
		Resources r = getResources();
		float scale = r.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 8dp at density 1.5 gives
		// (int)12.5 = 12, and at density 2.0 gives 16.
		int padding_in_px = (int) (val * scale + 0.5f);
		return padding_in_px;
	}
	
	/**
	 * mRowGroup always ends with two fixed children, so word buttons are inserted before them, and
	 * a child count of 2 means no words yet.
	 */
	public void addWord(String text) {
		mSelTranslations.add(-1); 
		// The start button hides when the first word is added and shows again when the last word
		// is removed in onTouch.
		if (mRowGroup.getChildCount() == 2) startBtn.setVisibility(View.GONE);
		Button btn = new Button(this);
		btn.setTextAppearance(this, R.style.ButtonFontStyle);
		btn.setText(text);
		btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.word_button_default));
		btn.setId(1);
		mRowGroup.addView(btn, mRowGroup.getChildCount()-2);
		// The 20dp right padding leaves room for the 40-pixel delete zone that onTouch checks on
		// release.
		btn.setPadding(getPXfromDP(8), getPXfromDP(8), getPXfromDP(20), getPXfromDP(8));
		btn.setOnTouchListener(this);
	}
	
	/**
	 * Padding is set again after the background changes, because setting a drawable background can
	 * replace the padding.
	 */
	public void toggleWordButton(Button btn, int selected) {
		if (selected == 1) {
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.word_button_selected));
			btn.setTextAppearance(this, R.style.ButtonFontStylePressed);
		} else {
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.word_button_default));
			btn.setTextAppearance(this, R.style.ButtonFontStyle);
		}
		btn.setPadding(getPXfromDP(8), getPXfromDP(8), getPXfromDP(20), getPXfromDP(8));
	}
	
	/**
	 * Handles tap, delete and drag on a word button, keeping the sentence, mSelTranslations and
	 * the button order in step.
	 */
	public boolean onTouch(View view, MotionEvent me) {
		boolean ret = false;
		int[] coords = { -1, -1 };
		view.getLocationOnScreen(coords);
		if (me.getAction() == MotionEvent.ACTION_CANCEL) {
			toggleWordButton((Button)view, 0);
			refreshSuggestions(false, false);
		} else if (me.getAction() == MotionEvent.ACTION_DOWN) {
			toggleWordButton((Button)view, 1);
			// The previously selected word is unhighlighted before mSelectedWord moves; lostFocus
			// resets only when a different word is touched, so a second tap on the same word can
			// deselect it.
			if (mSelectedWord != mRowGroup.indexOfChild(view)) {
				lostFocus = false;
				if (mSelectedWord != -1) toggleWordButton((Button)mRowGroup.getChildAt(mSelectedWord), 0);
			}

			mSelectedWord = mRowGroup.indexOfChild(view);
			refreshSuggestions(mSelectedWord, false, false, -1);
			wasMoved = false;
		} else if (me.getAction() == MotionEvent.ACTION_UP) {
			// A release counts as a tap only if there was no drag and the pointer is still inside
			// the button's screen bounds.
			if (!wasMoved && me.getRawX() > coords[0] && me.getRawX() < coords[0]+view.getWidth() && me.getRawY() > coords[1] && me.getRawY() < coords[1]+view.getHeight()) {
				// Releasing on the right edge of the button removes the word
				if (me.getRawX() > coords[0]+view.getWidth()-40) {
					// Example: a button at x=100 with width 200 is removed by a release where 260
					// < rawX < 300.
					int wordID = mRowGroup.indexOfChild(view);
					getSentence().removeWord(wordID);
					mSelTranslations.remove(wordID);
					mRowGroup.removeView(view);
					if (mRowGroup.getChildCount() == 2) startBtn.setVisibility(View.VISIBLE);
					mSelectedWord = -1;
					refreshSuggestions(false, false);
				} else {
					// The first tap leaves lostFocus true on release; the next tap on the same
					// word reaches the branch that clears the selection.
					if (mSelectedWord == mRowGroup.indexOfChild(view)) {
						if (lostFocus) {
							mSelectedWord = -1;
							toggleWordButton((Button)view, 0);
							refreshSuggestions(false, false);
						} else {
							lostFocus = true;
						}
					}
				}
			} else {
				// A drag or a release outside the button ends the selection.
				mSelectedWord = -1;
				toggleWordButton((Button)view, 0);
				refreshSuggestions(false,  false);
			}
			return true;
		} else if (me.getAction() == MotionEvent.ACTION_MOVE || me.getAction() == MotionEvent.ACTION_OUTSIDE) {
			Button viewButton = (Button)view;
			int prevID = mRowGroup.indexOfChild(view);
			
			// Only word buttons are scanned; the last two children are the fixed controls.
			for (int i = 0; i < mRowGroup.getChildCount()-2; i++) {
				Button curButton = (Button)mRowGroup.getChildAt(i);
				int[] curCoords = { -1, -1 };
				curButton.getLocationOnScreen(curCoords);
				if (viewButton != curButton && me.getRawX() > curCoords[0] && me.getRawX() < curCoords[0]+curButton.getWidth() && me.getRawY() > curCoords[1] && me.getRawY() < curCoords[1]+curButton.getHeight()) {
					LBWord tempWord = getSentence().getWord(prevID);
					// The word's chosen translation moves with it, as the words in between shift.
					int tempTranslation = mSelTranslations.remove(prevID);
					mSelTranslations.add(i, tempTranslation);
					// Neighbours just swap: e.g. prevID=2, i=3 moves child 3 to index 2, leaving
					// the dragged button at 3.
					if (i == prevID+1 || prevID == i+1) {
						getSentence().removeWord(prevID);
						getSentence().addWord(tempWord, i);
						mRowGroup.removeView(curButton);
						mRowGroup.addView(curButton, prevID);
					} else if (i > prevID) {
						getSentence().removeWord(prevID);
						getSentence().addWord(tempWord, i);
						Stack<Button> buttons = new Stack<Button>();
						for (int k = 0; k < i - prevID; k++) {
							buttons.push((Button)mRowGroup.getChildAt(prevID+1));
							mRowGroup.removeView(buttons.peek());
						}
						while (!buttons.isEmpty()) {
							Button button = buttons.pop();
							mRowGroup.addView(button, prevID);
						}
					} else if (i < prevID) {
						getSentence().removeWord(prevID);
						getSentence().addWord(tempWord, i);
						Stack<Button> buttons = new Stack<Button>();
						for (int k = 0; k < prevID - i; k++) {
							buttons.push((Button)mRowGroup.getChildAt(i));
							mRowGroup.removeView(buttons.peek());
						}
						while (!buttons.isEmpty()) {
							Button button = buttons.pop();
							mRowGroup.addView(button, i+1);
						}
					}
					this.wasMoved = true;
					return true;
				}
			}
		} else {
			toggleWordButton((Button)view, 0);
			refreshSuggestions(false, true);
		}
		// Events that fall through here return true when the pointer is outside the button;
		// inside, the button is shown pressed again and false is returned.
		if (!(me.getRawX() > coords[0] && me.getRawX() < coords[0]+view.getWidth() && me.getRawY() > coords[1] && me.getRawY() < coords[1]+view.getHeight())) 
			ret = true;
		else toggleWordButton((Button)view, 1);
		
		return ret;
	}
	
	/**
	 * Sentence-level refresh: clears any word selection, asks doTranslation for whole-sentence
	 * translations and fills the list with rows of the form "english|foreign".
	 */
	protected void refreshSuggestions(boolean silent, boolean wordSelected) {
		mCurMenu = 0;
		mSuggestAdapter.clear();
		if (mSelectedWord != -1) {
			toggleWordButton((Button)mRowGroup.getChildAt(mSelectedWord), 0);
			mSelectedWord = -1;
		}
		if (wordSelected) {
			mSelectedTranslation = -1;
		}
		// An empty sentence clears the translations and all shown text instead of translating.
		if (getSentence().size() == 0) {
			getTranslations().clear();
			this.mConjugatedText.setText("");
			setDisplayedTranslation(null);
			this.mRomanizedText.setText("");
		} else {
			
			this.setTranslations(doTranslation());
			
			for (int i = 0; i < getTranslations().size(); i++) {
				String menuString = "";
				if (getTranslations().get(i).getEnglishDisplayText().equals("")) {
					menuString = getTranslations().get(i).getEnglishText();
				} else {
					menuString = getTranslations().get(i).getEnglishDisplayText();
				}
				if (!getTranslations().get(i).getForeignText().equals("")) menuString += "|" + getTranslations().get(i).getForeignText();
				// Adapter type 4 marks the chosen translation, but a row of type 1 or 2 keeps its
				// own type.
				if (mSelectedTranslation == i && getTranslations().get(i).getType() != 2 && getTranslations().get(i).getType() != 1) {
					mSuggestAdapter.add(menuString, 4);
				} else {
					mSuggestAdapter.add(menuString, getTranslations().get(i).getType());
				}
			}
			// The drawer is closed only for a non-silent refresh that has more than one
			// translation to choose from.
			if (mSlideSuggest.isOpened() && !silent && getTranslations().size() > 1) {
				mSlideSuggest.animateClose();
			}
			
			if (mSuggestList != null && mSelectedTranslation >= 0 && mSelectedTranslation < mSuggestList.getCount()) {
				mSuggestList.setSelection(mSelectedTranslation);
			}
			
			// With exactly one translation there is nothing to choose, so it is shown at once with
			// its romanization and the drawer is opened.
			if (getTranslations().size() == 1) {
				mSelectedTranslation = 0;
				setDisplayedTranslation(getTranslations().get(0));
				mConjugatedText.setText(getDisplayedTranslation().getForeignText());
				mRomanizedText.setText(this.getRomanizer().romanize(getTranslations().get(0).getForeignText()));
				
				if (!mSlideSuggest.isOpened()) mSlideSuggest.animateOpen();
			}
		}
	}
	
	/**
	 * Word-level refresh: addTranslation fills the translations for the word at index, at menu
	 * depth curMenu, and returns the new depth.
	 */
	protected void refreshSuggestions(int index, boolean silent, boolean wordSelected, int curMenu) {
		mSuggestAdapter.clear();
		getTranslations().clear();
		if (mSelectedWord != -1) {
			toggleWordButton((Button)mRowGroup.getChildAt(mSelectedWord), 0);
		}
		if (wordSelected) {
			mSelectedTranslation = -1;
		}
		if (getSentence().size() == 0) {
			setDisplayedTranslation(null);
			this.mConjugatedText.setText("");
			this.mRomanizedText.setText("");
		} else {
			
			mCurMenu = addTranslation(index, curMenu);
			
			int selPos = -1;
			for (int i = 0; i < getTranslations().size(); i++) {
				String menuString = "";
				if (getTranslations().get(i).getEnglishDisplayText().equals("")) {
					menuString = getTranslations().get(i).getEnglishText();
				} else {
					menuString = getTranslations().get(i).getEnglishDisplayText();
				}
				if (!getTranslations().get(i).getForeignText().equals("")) menuString += "|" + getTranslations().get(i).getForeignText();
				// Marker checks run in order: conjunction rows get type 7 before 6, no wait,
				// conjunction gets 6, rows with a previous marker get 7, and a row whose markers
				// equal the word's own is the selected one (type 4) and is scrolled to.
				int markers = getTranslations().get(i).getMarkers();
				if (this.isConjunction(markers)) {
					mSuggestAdapter.add(menuString, 6);
				} else if (this.hasPrevious(markers)) {
					mSuggestAdapter.add(menuString, 7);
				} else if (markers == getSentence().getWord(index).getMarkers()) {
					selPos = i;
					mSuggestAdapter.add(menuString, 4);
				} else {
					mSuggestAdapter.add(menuString, getTranslations().get(i).getType());
				}
			}
			if (mSlideSuggest.isOpened() && !silent)
				mSlideSuggest.animateClose();
			
			if (mSuggestList != null && selPos >= 0 && selPos < mSuggestList.getCount()) {
				mSuggestList.setSelection(selPos);
			}
			
			// A one-word sentence with one choice records index 0 for the word and falls back to
			// the sentence-level refresh.
			if (getTranslations().size() == 1 && getSentence().size() == 1) {
				mSelTranslations.set(index, 0);
				refreshSuggestions(true, false);
			}
			
			// Set after that fallback, because the sentence-level refresh sets mSelectedWord to
			// -1.
			mSelectedWord = index;
			toggleWordButton((Button)mRowGroup.getChildAt(mSelectedWord), 1);
		}
	}
	
	/**
	 * Starts playback only when there is text, no speech thread is still running and the player is
	 * idle.
	 */
	protected void PlayText(final String langEncoding) {
		if (mConjugatedText.getText().length() > 0 && (mSpeakThread == null || !mSpeakThread.isAlive()) && !mMediaPlayer.isPlaying()) {
				
			setToast("Speaking...");
			
			mSpeakThread = new Thread() {
				public void run() {
					String mText = mConjugatedText.getText().toString();
					
					// The cache file is named after the shown foreign text, so each distinct text
					// downloads once.
					String mFilePath = getCacheDir().getPath() + "/" + mConjugatedText.getText().toString() + ".mp3";
					File file = new File(mFilePath);
					
					// A path whose canonical form leaves the cache directory is not used; message
					// 0 with no stream ends as "Media playing error" in the Handler.
					if (!isInCacheDir(file)) {
						uiCallback.sendEmptyMessage(0);
						return;
					}
					
					FileInputStream fis;
					
					try {
						// An empty cache file is handled like a missing one, so it is downloaded
						// again.
						if (file.length() == 0) {
							throw new FileNotFoundException();
						}
						fis = new FileInputStream(file);
				        
					} catch (FileNotFoundException e) {
				        
						try {
							
							// The base address can be overridden by the languagebuilder.speech
							// system property; the text is URL-encoded in UTF-8 and langEncoding
							// picks the language.
							String urlText = System.getProperty("languagebuilder.speech", "http://translate.google.com") + "/translate_tts?ie=UTF-8&tl=" + langEncoding + "&q=" + URLEncoder.encode(mText, "UTF-8");
					        
							URL url = new URL(urlText);
							HttpURLConnection urlConnection = (HttpURLConnection)(url.openConnection());
					        urlConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
					        
							// Try-with-resources closes both streams before the file is reopened
							// for reading.
							try (BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
									BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(mFilePath))) {
								byte[] buffer = new byte[8192];
								while(true) {
									int bytesRead = in.read(buffer);
									if(-1 == bytesRead) break;
									if(bytesRead >= 100000) break;
									out.write(buffer, 0, bytesRead);
								}
								out.flush();
							}
							
							File downloadedFile = new File(mFilePath);
							fis = new FileInputStream(downloadedFile);
							
						} catch (FileNotFoundException ex) {
							uiCallback.sendEmptyMessage(0);
							return;
						} catch (IOException ex) {
							new File(mFilePath).delete(); // no partial clip stays cached
							uiCallback.sendEmptyMessage(1);
							return;
						}
						
					}
					
					// Message 0 carries the open stream; the Handler closes it once the player has
					// the descriptor.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = fis;
					
					uiCallback.sendMessage(msg);
				}
			};
			
			mSpeakThread.start();
		}
	}
	
	/**
	 * Compares canonical paths so ".." or symlinks cannot pass a plain prefix test; the added
	 * separator stops a sibling directory whose name starts with the cache directory's name from
	 * matching.
	 */
	private boolean isInCacheDir(File file) {
		try {
			String base = getCacheDir().getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Created on the activity's thread, so playback and toasts run on the UI thread; a failure
	 * there re-posts codes 2, 3 or 4 to itself, which map to toasts.
	 */
	private Handler uiCallback = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					FileInputStream fis = (FileInputStream)msg.obj;
					
					// A null stream, an invalid descriptor or a missing player all go through the
					// IOException path to the playback-error toast.
					if (fis == null || fis.getFD() == null || !fis.getFD().valid() || mMediaPlayer == null) throw new IOException("");
					mMediaPlayer.reset(); // back to Idle, the only state that takes a new data source
					mMediaPlayer.setDataSource(fis.getFD());
					fis.close(); // the player keeps its own copy of the descriptor
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					
				} catch (IllegalArgumentException e) {
					uiCallback.sendEmptyMessage(2);
				} catch (IllegalStateException e) {
					uiCallback.sendEmptyMessage(3);
				} catch (IOException e) {
					uiCallback.sendEmptyMessage(4);
				}
			} else if (msg.what == 1 || msg.what == 2 || msg.what == 5) {
				setToast("Text-to-speach requires network access. Please check your network connection.");
			} else if (msg.what == 3 || msg.what == 4) {
				setToast("Media playing error.");
			}
		}
	};
	
	/**
	 * Cancelling the previous toast shows only the newest message instead of queueing them.
	 */
	protected void setToast(String text) {
		if (mToast != null) mToast.cancel();
		mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	
	/**
	 * Saves only when activityDone is true; the values are put on the UI thread and only the
	 * blocking commit runs on a worker thread, so onPause does not wait on disk.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (activityDone) {
			SharedPreferences settings = getSharedPreferences(getAppName(), MODE_PRIVATE);
			final SharedPreferences.Editor editor = settings.edit();
			
			String saveString = getSaveString(true);
			
			editor.putString("LAST_SENTENCE", saveString);
			editor.putString("LAST_SENTENCE_FOREIGN", this.mConjugatedText.getText().toString());
			
			new Thread() {
				@Override
				public void run() {
					editor.commit();
				}
			}.start();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(getAppName(), MODE_PRIVATE);

		String curString = settings.getString("LAST_SENTENCE", "");
		// The stored sentence comes back only to an empty screen, so a word just picked or a
		// sentence kept through onRestoreInstanceState stays.
		if (!curString.equals("") && getSentence().size() == 0) {
			loadSentenceFromStem(curString, settings.getString("LAST_SENTENCE_FOREIGN", ""), "_ROOT", false);
		}
	}
	
	/**
	 * An empty sentence stores empty strings, which onRestoreInstanceState skips.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (getSentence().size() > 0) {
			String saveString = getSaveString(true);
			savedInstanceState.putString("LAST_SENTENCE", saveString);
			savedInstanceState.putString("LAST_SENTENCE_FOREIGN", this.mConjugatedText.getText().toString());
		} else {
			savedInstanceState.putString("LAST_SENTENCE", "");
			savedInstanceState.putString("LAST_SENTENCE_FOREIGN", "");
		}
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Loads a stored sentence by ID; when nothing matches, the cursor is closed and nothing
	 * changes.
	 */
	protected void loadSentence(String code, String parentID, boolean animateOpen) {
		String q = "select words.stem, words.hangul, word_tree.parent from words left join word_tree on words.id=word_tree.id where words.id=?";
		
		Cursor mCursor = getDB().rawQuery(q, new String[] {code});
		if (mCursor.moveToNext()) {
			String res = mCursor.getString(0);
			String koreanText = mCursor.getString(1);
			String curParent = mCursor.getString(2);
			mCursor.close();
			// For "_SEARCH" parents the real path is rebuilt, e.g. a word under P1, P1 under P0,
			// P0 under _ROOT gives "_ROOT>P0>P1"; the walk also stops when a node has no parent
			// row.
			if (parentID.endsWith("_SEARCH")) {
				parentID = curParent;
				// Walk up the word tree to build the full parent path
				while (curParent != null) {
					String parentQuery = "select parent from word_tree where child=?";
					Cursor pCursor = getDB().rawQuery(parentQuery, new String[] {curParent});
					if (pCursor.moveToFirst()) {
						curParent = pCursor.getString(0);
						parentID = curParent + ">" + parentID;
						if (curParent.equals("_ROOT")) curParent = null;
					} else {
						curParent = null;
					}
					pCursor.close();
				}
			}
			loadSentenceFromStem(res, koreanText, parentID, animateOpen);
		} else mCursor.close();
	}
	
	/**
	 * Restores only when both keys are present and the sentence string is not empty.
	 */
	public void onRestoreInstanceState (Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String curString = savedInstanceState.getString("LAST_SENTENCE");
		String curHangul = savedInstanceState.getString("LAST_SENTENCE_FOREIGN");
		if (curString != null && curHangul != null && !curString.equals("")) {
			loadSentenceFromStem(curString, curHangul, "_ROOT", false);
		}
	}
	
	/**
	 * Empty text is ignored, so no empty clip or toast appears.
	 */
	protected void CopyText(String text) {
		if (!text.equals("")) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(text);
			setToast("\"" + text + "\" copied to clipboard.");
		}
	}
	
	/**
	 * With resetSentence false the sentence model is kept and only the selection, translations,
	 * shown text and word buttons are cleared.
	 */
	protected void clearSentence(boolean resetSentence) {
		if (resetSentence) getSentence().clear();

		mSelTranslations.clear();
		mSelectedWord = -1;
		mSuggestAdapter.clear();
		getTranslations().clear();
		setDisplayedTranslation(null);
		
		mConjugatedText.setText("");
		mRomanizedText.setText("");
		
		mLastParent = "_ROOT";
		
		// Removes from the front until only the two fixed children remain.
		while (mRowGroup.getChildCount() > 2) {
			mRowGroup.removeViewAt(0);
		}
		
		mSelectedTranslation = -1;
	}
	
	/**
	 * With the drawer closed, back first steps a selected word's menu up one level, then opens the
	 * drawer; with the drawer open it finishes with RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		if (!mSlideSuggest.isOpened()) {
			if (mSelectedWord != -1 && mCurMenu > 0) {
				refreshSuggestions(mSelectedWord, false, true, mCurMenu-1);
			} else {
				mSlideSuggest.animateOpen();
			}
		} else {
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
}
