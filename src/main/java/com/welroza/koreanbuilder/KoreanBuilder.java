/*
 * Runs the phrase-building screen, where each word of mSentence is a button and the sliding list
 * shows either the sentence's translations or the forms of one selected word. A word comes in
 * through the picker or number screen, returns in onActivityResult as a stem such as "(id_code)",
 * is loaded into mSentence, and then showSentence redraws the buttons and refreshSuggestions
 * redraws the list. The three toggles write mSelOps and refresh the list again. A list click
 * either shows a translation or, while mSelectedWord is set, changes that word through
 * chooseWordForm and modifyWord. The overrides at the end hand the inherited LanguageBuilder code
 * this screen's sentence, translator, database and romanizer.
 */
package com.welroza.koreanbuilder;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welroza.languagebuilder.LBRomanizer;
import com.welroza.languagebuilder.LBSentence;
import com.welroza.languagebuilder.LBSentenceTranslation;
import com.welroza.languagebuilder.LBTranslationSet;
import com.welroza.languagebuilder.LanguageBuilder;
import com.welroza.languagebuilder.NumberSelect;
import com.welroza.languagebuilder.RowLayout;

import java.util.ArrayList;

/**
 * The main screen: word buttons on top, the speech-level toggles, and the drawer with the Korean
 * text, its romanization and the list of translations or of the selected word's forms.
 */
public class KoreanBuilder extends LanguageBuilder {
	/**
	 * All edits go through this sentence, and showSentence rebuilds the word buttons from it, so
	 * the buttons hold no state of their own.
	 */
	KoreanSentence mSentence;
	TranslationSet mTranslations;
	SentenceTranslator mTranslator;
	Romanizer mRomanizer;
	/**
	 * Holds the three speech-level flags; the toggles write them, and translation, the picker
	 * intent and the save string read them.
	 */
	SelectedOptions mSelOps;
	SentenceTranslation mDisplayedTranslation;
	ToggleButton mHonorificBtn, mFormalBtn, mPoliteBtn;
	/**
	 * Kept in a field so that showOptions can detach it and attach it again.
	 */
	CompoundButton.OnCheckedChangeListener mOptionListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mSentence = new KoreanSentence();
		mTranslations = new TranslationSet();
		mTranslator = new SentenceTranslator();
		mRomanizer = new Romanizer();
		mSelOps = new SelectedOptions();
		mMediaPlayer = new MediaPlayer();
		mSelTranslations = new ArrayList<Integer>();
		// -1 means no word is selected, so list clicks show whole-sentence translations.
		mSelectedWord = -1;
		mSelectedTranslation = -1;
		// The folder the picker opens in first; onActivityResult later replaces it with the folder
		// of the last pick.
		mLastParent = "_ROOT";
		// Set to false while the picker or number screen is open, and back to true in
		// onActivityResult.
		activityDone = true;

		mRowGroup = (RowLayout) findViewById(R.id.RowGroup);
		// The two fixed children: the start prompt, then the add-word button.
		startBtn = (Button) mRowGroup.getChildAt(0);
		View addBtn = mRowGroup.getChildAt(1);
		mSlideSuggest = (SlidingDrawer) findViewById(R.id.SlideSuggest);
		mSuggestList = (ListView) findViewById(R.id.SuggestList);
		mConjugatedText = (TextView) findViewById(R.id.conjugated);
		mRomanizedText = (TextView) findViewById(R.id.romanized);
		mHonorificBtn = (ToggleButton) findViewById(R.id.honorificBtn);
		mFormalBtn = (ToggleButton) findViewById(R.id.formalBtn);
		mPoliteBtn = (ToggleButton) findViewById(R.id.highlowBtn);
		// Any toggle reads all three buttons again, so this one listener serves all three and
		// mSelOps always matches what is shown.
		mOptionListener = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				mSelOps.isHonorific = mHonorificBtn.isChecked();
				mSelOps.isFormal = mFormalBtn.isChecked();
				mSelOps.isPolite = mPoliteBtn.isChecked();
				refreshSuggestions(true, false);
			}
		};
		// Sets the toggle states from the fresh mSelOps and only then attaches the listener, so
		// startup does not trigger a refresh.
		showOptions();

		mSuggestAdapter = new IconicAdapter(this, R.layout.list_layout, new ArrayList<String>());
		mSuggestList.setAdapter(mSuggestAdapter);

		View.OnClickListener addListener = new View.OnClickListener() {
			public void onClick(View v) {
				// -1 asks for a new word at the end of the sentence rather than a replacement.
				openWordSelect(-1);
			}
		};
		startBtn.setOnClickListener(addListener);
		addBtn.setOnClickListener(addListener);
		findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), MorePage.class));
			}
		});

		mConjugatedText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PlayText("ko");
			}
		});
		mConjugatedText.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				CopyText(mConjugatedText.getText().toString());
				return true;
			}
		});

		mSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list holds translations while no word is selected; otherwise its rows are
				// the forms of that word.
				if (mSelectedWord == -1) {
					showTranslation(position);
				} else {
					chooseWordForm(mSelectedWord, position);
				}
			}
		});
		mSuggestList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves a long press on a form row unhandled.
				if (mSelectedWord != -1) return false;
				showTranslation(position);
				// showTranslation runs first so that mDisplayedTranslation is the pressed row
				// before the dialog takes its English text.
				showEnterDialog(mDisplayedTranslation.getEnglishText(), mSelOps.getInt());
				return true;
			}
		});
	}

	/**
	 * Sets the toggles from mSelOps without translating again.
	 */
	void showOptions() {
		ToggleButton[] buttons = {mHonorificBtn, mFormalBtn, mPoliteBtn};
		boolean[] states = {mSelOps.isHonorific, mSelOps.isFormal, mSelOps.isPolite};
		for (int i = 0; i < buttons.length; i++) {
			// Detaching first keeps setChecked from firing onCheckedChanged, which would write
			// mSelOps back and refresh the list.
			buttons[i].setOnCheckedChangeListener(null);
			buttons[i].setChecked(states[i]);
			buttons[i].setOnCheckedChangeListener(mOptionListener);
		}
	}

	void openWordSelect(int replaceIndex) {
		Intent intent = new Intent(this, WordSelect.class);
		intent.putExtra("text", mLastParent);
		intent.putExtra("selOps", mSelOps.getInt());
		// The word's index and code go to the picker; onActivityResult replaces the word in place
		// when the reply carries "replaceWord".
		if (replaceIndex != -1) {
			intent.putExtra("replaceWord", replaceIndex);
			intent.putExtra("wordCode", mSentence.getWord(replaceIndex).wordID);
		}
		activityDone = false;
		startActivityForResult(intent, 0);
	}

	void showTranslation(int position) {
		mSelectedTranslation = position;
		refreshSuggestions(true, false);
		setDisplayedTranslation(mTranslations.get(position));
		mConjugatedText.setText(mDisplayedTranslation.getForeignText());
		mRomanizedText.setText(mRomanizer.romanize(mDisplayedTranslation.getForeignText()));
		// Opens the drawer only when it is closed, so a second pick does not run the animation
		// again.
		if (!mSlideSuggest.isOpened()) mSlideSuggest.animateOpen();
	}

	/**
	 * A form row gives the word that row's markers, through attachConjunction for a conjunction.
	 * A row of type 3 is a "Modify word" action named by its text.
	 */
	void chooseWordForm(int index, int position) {
		KoreanWord word = mSentence.getWord(index);
		// The list position indexes straight into the translation set's own list.
		SentenceTranslation trans = mTranslations.mTranslations.get(position);
		if (trans.getType() == 3) {
			// A false result means modifyWord opened another screen or redrew the list itself, so
			// the redraw below is skipped.
			if (!modifyWord(index, word, trans.getEnglishText())) return;
		} else if (isConjunction(trans.getMarkers())) {
			SentenceTranslator.attachConjunction(word, trans.getMarkers());
		} else {
			word.replaceMarkers(trans.getMarkers());
			// Records which form row this word now uses.
			mSelTranslations.set(index, position);
			// A number with a counter becomes a noun that takes particles; "Change counter" reverts it.
			if (word.isNumber() && word.getCounterMarker() >= 3 * KoreanWord.LOW_MARKERS) {
				word.makeNoun();
			}
		}
		showSentence();
		refreshSuggestions(false, true);
	}

	/**
	 * Returns false when the action opens another screen or menu instead of changing the word.
	 */
	boolean modifyWord(int index, KoreanWord word, String action) {
		if (action.equals(SentenceTranslation.MENU_MAKE_NOT)) {
			word.makeNegated();
		} else if (action.equals(SentenceTranslation.MENU_MAKE_HONORIFIC) || action.equals(SentenceTranslation.MENU_MAKE_NONHONORIFIC)
				|| action.equals(SentenceTranslation.MENU_GIVER_HONORIFIC) || action.equals(SentenceTranslation.MENU_GIVER_NONHONORIFIC)) {
			// Both directions of each honorific action flip the same marker, so one toggle serves
			// either way.
			word.toggleMarker(KoreanWord.MARKER_HONORIFIC);
		} else if (action.equals(SentenceTranslation.MENU_RECEIVER_HONORIFIC)) {
			// Swaps in the stored verb with this Korean text, keeping the word's markers.
			replaceVerb(index, word, "드리다");
		} else if (action.equals(SentenceTranslation.MENU_RECEIVER_NONHONORIFIC)) {
			replaceVerb(index, word, "주다");
		} else if (action.equals(SentenceTranslation.MENU_MAKE_PLURAL)) {
			word.makePlural();
		} else if (action.equals(SentenceTranslation.MENU_MAKE_SINGULAR)) {
			word.makeSingular();
		} else if (action.equals(SentenceTranslation.MENU_PRESENT)) {
			word.makePresent();
		} else if (action.equals(SentenceTranslation.MENU_PAST)) {
			word.makePast();
		} else if (action.equals(SentenceTranslation.MENU_FUTURE)) {
			word.makeFuture();
		} else if (action.equals(SentenceTranslation.MENU_CONDITIONAL)) {
			word.makeFutureConditional();
		} else if (action.equals(SentenceTranslation.MENU_ACTIVE) || action.equals(SentenceTranslation.MENU_PASSIVE)) {
			word.toggleMarker(KoreanWord.MARKER_PASSIVE);
		} else if (action.equals(SentenceTranslation.MENU_MAKE_NOUN1)) {
			word.makeNoun(1);
		} else if (action.equals(SentenceTranslation.MENU_MAKE_NOUN2)) {
			word.makeNoun(2);
		} else if (action.equals(SentenceTranslation.MENU_MAKE_ADJ)) {
			word.makeAdj();
		} else if (action.equals(SentenceTranslation.MENU_MAKE_VERB) || action.equals(SentenceTranslation.MENU_CHANGE_COUNTER)) {
			// Both actions undo a change of word class, including the noun that chooseWordForm
			// makes from a number with a counter.
			word.revert();
		} else if (action.equals(SentenceTranslation.MENU_PRIMARY_FORM) || action.equals(SentenceTranslation.MENU_ALT_FORM)
				|| action.equals(SentenceTranslation.MENU_CONTRACT_FORM) || action.equals(SentenceTranslation.MENU_NO_CONTRACT_FORM)) {
			word.toggleMarker(KoreanWord.MARKER_ALTFORM);
		} else if (action.equals(SentenceTranslation.MENU_SHORT_FORM) || action.equals(SentenceTranslation.MENU_LONG_FORM)) {
			word.toggleMarker(KoreanWord.MARKER_LONGFORM);
		} else if (action.equals(SentenceTranslation.MENU_MORE_VERBS)) {
			// These return false so that chooseWordForm does not redraw over the list this call
			// has just built with menu 1 or 0.
			refreshSuggestions(index, true, false, 1);
			return false;
		} else if (action.equals(SentenceTranslation.MENU_LESS_VERBS)) {
			refreshSuggestions(index, true, false, 0);
			return false;
		} else if (action.equals(SentenceTranslation.MENU_REPLACE)) {
			openWordSelect(index);
			return false;
		} else if (action.equals(SentenceTranslation.MENU_CHANGE_NUMBER)) {
			Intent intent = new Intent(this, NumberSelect.class);
			intent.putExtra("replaceWord", index);
			// A number word keeps its value in wordID, and that value seeds the number screen.
			intent.putExtra("initialNum", word.wordID);
			activityDone = false;
			startActivityForResult(intent, 0);
			return false;
		}
		// An action that matches no branch also returns true, and the sentence is redrawn
		// unchanged.
		return true;
	}

	/**
	 * Puts the stored verb with the given Korean text in the word's place, with the word's markers.
	 */
	void replaceVerb(int index, KoreanWord word, String korean) {
		// Only the first row of type 1 with this text is used; when none is found the sentence
		// stays as it was, and the cursor is still closed.
		Cursor cursor = getDB().rawQuery("select id from words where hangul=? and type=1", new String[] {korean});
		if (cursor.moveToNext()) {
			KoreanSentence temp = new KoreanSentence();
			// Builds a one-word stem "(id_code)" with code = markers * 32 + 1, so markers 5 give
			// "(id_161)"; parsing it in a throwaway sentence leaves the other words alone, and the
			// word keeps its old parentID.
			temp.loadSentence("(" + cursor.getString(0) + "_" + (word.getMarkers() * 32 + 1) + ")", word.parentID);
			mSentence.replaceWord(index, temp.getWord(0));
		}
		cursor.close();
	}

	/**
	 * Takes the picker's "_WORD", "_NUMBER" and "_TIME" results; "replaceWord" puts the new word in
	 * that word's place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reset before the result check, so a cancelled screen also counts as done.
		activityDone = true;
		if (resultCode != RESULT_OK || data == null) return;
		String type = data.getStringExtra("type");
		String text = data.getStringExtra("text");
		String parent = data.getStringExtra("parent");
		int replaceID = data.getIntExtra("replaceWord", -1);
		// A reply with no folder keeps the last one.
		if (parent == null) parent = mLastParent;
		String stem;
		// A text that starts with "_" is a saved phrase; it loads whole with the "_" cut off, so
		// "_abc" loads "abc".
		if ("_WORD".equals(type) && text.startsWith("_")) {
			loadSentence(text.substring(1), parent, true);
			return;
		} else if ("_WORD".equals(type)) {
			// A plain word gets code 0, so text "123" becomes "(123_0)".
			stem = "(" + text + "_0)";
		} else if ("_NUMBER".equals(type) && replaceID != -1 && KoreanWord.isNumber(mSentence.getWord(replaceID).getBaseType())) {
			// The new number keeps the old one's counter and form.
			KoreanWord old = mSentence.getWord(replaceID);
			// Only the number changes; getWordString then writes the stem again with the old
			// counter and form.
			old.wordID = text;
			stem = mSentence.getWordString(old);
		} else if ("_NUMBER".equals(type)) {
			// A new number gets the literal-number code, so "5" becomes "(5_" plus
			// WORD_NUMBER_LITERAL plus ")".
			stem = "(" + text + "_" + KoreanWord.WORD_NUMBER_LITERAL + ")";
		} else if ("_TIME".equals(type)) {
			stem = "(" + text + "_" + KoreanWord.WORD_TIME_LITERAL + ")";
		} else {
			return;
		}
		KoreanSentence loaded = mSentence;
		// An index outside the sentence falls through to appending.
		if (replaceID != -1 && replaceID < mSentence.size()) {
			// The replacement is parsed into its own sentence, and only its first word goes into
			// place.
			loaded = new KoreanSentence();
			loaded.loadSentence(stem, parent);
			mSentence.replaceWord(replaceID, loaded.getWord(0));
		} else {
			mSentence.loadSentence(stem, parent);
		}
		showSentence();
		// A word picked from search results takes the folder path that loading found for it.
		mLastParent = parent.endsWith("_SEARCH") ? loaded.getWord(loaded.size() - 1).parentID : parent;
		refreshSuggestions(true, true);
	}

	/**
	 * Makes one word button for each word of the sentence.
	 */
	void showSentence() {
		// Every button is removed and rebuilt, so the button order always follows the sentence.
		clearSentence(false);
		for (int i = 0; i < mSentence.size(); i++) {
			addWord(mSentence.getWord(i).inEnglish);
		}
		// An empty sentence shows the start prompt again.
		if (mSentence.size() == 0) startBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadSentenceFromStem(String stem, String foreignText, String lastParent, boolean load) {
		// A non-null result is the speech level stored with the phrase; null keeps the current
		// one.
		SelectedOptions selOps = mSentence.loadSentence(stem, lastParent);
		if (selOps != null) {
			mSelOps = selOps;
			showOptions();
		}
		showSentence();
		mLastParent = lastParent;
		refreshSuggestions(!load, true);
		// The stored Korean text is shown again when one of the translations has it.
		for (int i = 0; foreignText != null && i < mTranslations.size(); i++) {
			// Rows of type 2 are skipped; the first remaining row whose Korean text matches is
			// shown.
			if (mTranslations.get(i).getType() != 2 && mTranslations.get(i).getForeignText().equals(foreignText)) {
				showTranslation(i);
				break;
			}
		}
	}

	@Override
	protected SQLiteDatabase getDB() {
		return KoreanApp.getDB();
	}

	@Override
	protected LBTranslationSet doTranslation() {
		return mTranslator.translate(mSentence, mSelOps.isHonorific, mSelOps.isFormal, mSelOps.isPolite);
	}

	@Override
	protected String getSaveString(boolean isFullSentence) {
		return mSentence.getSaveString(mSelOps, isFullSentence);
	}

	@Override
	protected void setDisplayedTranslation(LBSentenceTranslation trans) {
		mDisplayedTranslation = (SentenceTranslation) trans;
	}

	@Override
	protected LBSentenceTranslation getDisplayedTranslation() {
		return mDisplayedTranslation;
	}

	@Override
	protected LBTranslationSet getTranslations() {
		return mTranslations;
	}

	@Override
	protected void setTranslations(LBTranslationSet trans) {
		mTranslations = (TranslationSet) trans;
	}

	@Override
	protected LBSentence getSentence() {
		return mSentence;
	}

	@Override
	protected String getAppName() {
		return KoreanApp.PREFS_NAME;
	}

	@Override
	protected boolean isConjunction(int markers) {
		// Builds a throwaway word, so the conjunction rule stays in KoreanWord.
		KoreanWord word = new KoreanWord();
		word.replaceMarkers(markers);
		return word.isConjunction();
	}

	@Override
	protected boolean hasPrevious(int markers) {
		return KoreanWord.hasMarker(markers, KoreanWord.FORM_PREVIOUS);
	}

	@Override
	protected int addTranslation(int index, int curMenu) {
		// The last argument is true only for the final word of the sentence.
		return mTranslator.addWordTranslations(mTranslations, mSentence.getWord(index), mSelOps.isHonorific,
				mSelOps.isFormal, mSelOps.isPolite, curMenu, index == mSentence.size() - 1);
	}

	@Override
	protected LBRomanizer getRomanizer() {
		return mRomanizer;
	}
}
