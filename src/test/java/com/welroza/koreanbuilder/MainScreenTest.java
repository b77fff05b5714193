/*
 * Exercises the main sentence screen under Robolectric: picking words, the suggestion list of
 * stored and word-by-word translations, word-form and modify rows, the speech-level toggles,
 * dragging and removing word buttons, speaking with a cached audio file, copying, saving phrases,
 * and keeping the sentence across recreation. Helpers from Screens open pickers and find rows. The
 * helpers here drive the word buttons with synthetic touch events and save a translation through
 * its long-press dialog. Many tests start from mainWithSentence, whose buttons 0, 1 and 2 hold I,
 * rice and eat, and check the results through row texts in SuggestList and the conjugated text.
 */
package com.welroza.koreanbuilder;

import static com.welroza.koreanbuilder.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welroza.languagebuilder.LanguageBuilder;
import com.welroza.languagebuilder.NumberSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Holds a translation row down and saves it under the given name. */
	static void saveTranslation(KoreanBuilder main, String row, String name) {
		ListView list = list(main, R.id.SuggestList);
		int pos = rowOf(list, row);
		// Calls the list's long-click listener directly, with the row position as both position
		// and id and a null view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
		// The save dialog is the latest dialog shown; its EnglishText field takes the name.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.EnglishText)).setText(name);
		dialog.findViewById(R.id.Button01).performClick();
		// Idled so work posted by the save button runs before the caller checks.
		ShadowLooper.idleMainLooper();
	}

	/** A touch on the view, at the given share of its width, or at a point on another view. */
	static void touch(View view, int action, View at, float xShare) {
		// Idled first so work posted by an earlier touch runs before the target's screen position
		// is read.
		ShadowLooper.idleMainLooper();
		int[] pos = new int[2];
		at.getLocationOnScreen(pos);
		// x is the left edge plus xShare of the width, and y is the vertical middle, so 0.95 lands
		// near the right edge and 0.3 well inside it. The event goes to view even when it is
		// placed over at, which lets a move report a position over another button.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
				pos[0] + at.getWidth() * xShare, pos[1] + at.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		// MotionEvent.obtain takes events from a pool, so each event is recycled after dispatch.
		event.recycle();
		ShadowLooper.idleMainLooper();
	}

	/** Taps a word button: down and up in its middle. */
	static void tapWord(KoreanBuilder main, int index) {
		View word = wordButton(main, index);
		// 0.3 of the width keeps both touches clear of the right edge, where a release removes the
		// word.
		touch(word, MotionEvent.ACTION_DOWN, word, 0.3f);
		touch(word, MotionEvent.ACTION_UP, word, 0.3f);
	}

	static KoreanBuilder mainWithSentence() {
		KoreanBuilder main = startMain();
		// Each pick names a picker folder and the row to tap in it.
		pick(main, "People", "I|저");
		pick(main, "Korean food", "rice|밥");
		pick(main, "Basics", "to eat|먹다");
		return main;
	}

	static String wordText(KoreanBuilder main, int index) {
		return ((Button) wordButton(main, index)).getText().toString();
	}

	@Test
	public void translationsListStoredPhrasesThenTheWordForms() {
		KoreanBuilder main = mainWithSentence();
		ListView list = list(main, R.id.SuggestList);
		assertEquals("Suggested sentence translations\nI eat rice.|제가 밥을 먹어요.\nWord by word translation\n"
				+ "I rice eats|저 밥 먹어요\nI rice eats.|저 밥 먹어요.\nI rice eats?|저 밥 먹어요?\nI rice eats!|저 밥 먹어요!\n", rows(list));
		// The word-by-word header is a disabled row, so it cannot be tapped.
		assertFalse(list.getAdapter().isEnabled(rowOf(list, "Word by word translation")));
		tapRow(list, "I eat rice.|제가 밥을 먹어요.");
		assertEquals("제가 밥을 먹어요.", text(main, R.id.conjugated));
		// The romanized line must match what Romanizer gives for the chosen Korean text.
		assertEquals(new Romanizer().romanize("제가 밥을 먹어요."), text(main, R.id.romanized));
	}

	@Test
	public void aWordFormChangesTheWordAndTheSentence() {
		KoreanBuilder main = mainWithSentence();
		// Tapping rice switches the suggestions to its noun forms, under a header row.
		tapWord(main, 1);
		ListView list = list(main, R.id.SuggestList);
		rowOf(list, "Please select noun form");
		tapRow(list, "rice (object)|밥을");
		tapWord(main, 2);
		// The row reads wants to eat, while the button then shows want to eat.
		tapRow(list(main, R.id.SuggestList), "wants to eat|먹고 싶어요");
		assertEquals("want to eat", wordText(main, 2));
		// The suggestion reflects both changes at once.
		rowOf(list(main, R.id.SuggestList), "I rice wants to eat.|저 밥을 먹고 싶어요.");
	}

	@Test
	public void modifyWordRowsChangeTheWord() {
		KoreanBuilder main = mainWithSentence();
		tapWord(main, 2);
		// Negation and then past tense stack on eat: 먹어요 becomes 안먹어요 and then 안먹었어요.
		tapRow(list(main, R.id.SuggestList), "Negate verb");
		rowOf(list(main, R.id.SuggestList), "I rice does not eat.|저 밥 안먹어요.");
		tapWord(main, 2);
		tapRow(list(main, R.id.SuggestList), "Past tense");
		rowOf(list(main, R.id.SuggestList), "I rice did not eat.|저 밥 안먹었어요.");
		tapWord(main, 2);
		// Advanced forms replace the toggle row with Show basic verb forms and offer rows such as
		// the -기 noun form.
		tapRow(list(main, R.id.SuggestList), "Show advanced verb forms");
		rowOf(list(main, R.id.SuggestList), "Show basic verb forms");
		tapRow(list(main, R.id.SuggestList), "Make into noun (-기)");
		tapWord(main, 1);
		tapRow(list(main, R.id.SuggestList), "Make plural");
		rowOf(list(main, R.id.SuggestList), "I rices not eating.|저 밥들 안먹기요.");
		tapWord(main, 1);
		tapRow(list(main, R.id.SuggestList), "Replace word");
		WordSelect picker = rootPicker(main);
		// The picker carries the index of the tapped word, 1, as replaceWord.
		assertEquals(1, picker.getIntent().getIntExtra("replaceWord", -1));
		pickIn(picker, "Korean food", "water|물");
		assertEquals("water", wordText(main, 1));
		// There are still three words, so the pick replaced rice instead of adding a word.
		assertEquals(3, words(main).getChildCount() - 2);
	}

	@Test
	public void changeNumberOpensTheKeypadAndReplacesTheNumber() {
		KoreanBuilder main = startMain();
		WordSelect picker = openPicker(main);
		tapRow(list(picker, R.id.ListView99), "Numbers");
		NumberSelect keypad = opened(picker, NumberSelect.class);
		keypad.findViewById(R.id.threeButton).performClick();
		keypad.findViewById(R.id.OKButton).performClick();
		back(keypad);
		back(picker);
		tapWord(main, 0);
		// Word 0 is the number 3 just picked, and this row turns it into a counted form.
		tapRow(list(main, R.id.SuggestList), "Things|세개");
		tapWord(main, 0);
		tapRow(list(main, R.id.SuggestList), "Change number");
		// The keypad opens from the main screen, already holding 3.
		keypad = opened(main, NumberSelect.class);
		assertEquals("3", text(keypad, R.id.NumberEditText));
		// Pressing five appends to 3, giving 35, and the counted form stays.
		keypad.findViewById(R.id.fiveButton).performClick();
		keypad.findViewById(R.id.OKButton).performClick();
		back(keypad);
		assertEquals("35 things", wordText(main, 0));
		rowOf(list(main, R.id.SuggestList), "35 things.|서른다섯개요.");
	}

	@Test
	public void speechLevelTogglesChangeEveryTranslation() {
		KoreanBuilder main = mainWithSentence();
		// Formal turns 먹어요 into 먹습니다 in every row.
		main.findViewById(R.id.formalBtn).performClick();
		rowOf(list(main, R.id.SuggestList), "I rice eats.|저 밥 먹습니다.");
		main.findViewById(R.id.highlowBtn).performClick();
		// After highlow, a second formal click gives the short form 먹어, and the check below shows
		// that highlow ends up unchecked.
		main.findViewById(R.id.formalBtn).performClick();
		rowOf(list(main, R.id.SuggestList), "I rice eats.|저 밥 먹어.");
		assertFalse(((android.widget.ToggleButton) main.findViewById(R.id.highlowBtn)).isChecked());
		KoreanBuilder water = startMain();
		pick(water, "Korean food", "water|물");
		// On a one-word sentence, highlow alone gives 물., and adding honorific gives 물이요.
		water.findViewById(R.id.highlowBtn).performClick();
		rowOf(list(water, R.id.SuggestList), "water.|물.");
		water.findViewById(R.id.honorificBtn).performClick();
		rowOf(list(water, R.id.SuggestList), "water.|물이요.");
	}

	@Test
	public void draggingMovesAWordAndReleasingOnItsRightEdgeRemovesIt() {
		KoreanBuilder main = mainWithSentence();
		View rice = wordButton(main, 1);
		// Down on rice, a move over I, then up: the two buttons swap and the suggestion follows
		// the new order.
		touch(rice, MotionEvent.ACTION_DOWN, rice, 0.3f);
		touch(rice, MotionEvent.ACTION_MOVE, wordButton(main, 0), 0.3f);
		touch(rice, MotionEvent.ACTION_UP, rice, 0.3f);
		assertEquals("rice", wordText(main, 0));
		assertEquals("I", wordText(main, 1));
		rowOf(list(main, R.id.SuggestList), "rice I eats.|밥 저 먹어요.");
		View eat = wordButton(main, 2);
		touch(eat, MotionEvent.ACTION_DOWN, eat, 0.3f);
		// Releasing at 0.95 of the width, near the right edge, removes eat and leaves two words.
		touch(eat, MotionEvent.ACTION_UP, eat, 0.95f);
		assertEquals(2, words(main).getChildCount() - 2);
		rowOf(list(main, R.id.SuggestList), "rice I.|밥 저요.");
	}

	/** Taps the Korean text of a translation row, then waits until its audio plays or fails. */
	static void speak(KoreanBuilder main, ShadowMediaPlayer player, String row) throws Exception {
		tapRow(list(main, R.id.SuggestList), row);
		// Clicking the conjugated text starts speaking, and the first toast says so.
		main.findViewById(R.id.conjugated).performClick();
		assertEquals("Speaking...", ShadowToast.getTextOfLatestToast());
		// Polls up to 100 times, 50 ms apart, about five seconds, until the player starts or a
		// different toast appears.
		for (int i = 0; i < 100 && player.getState() != ShadowMediaPlayer.State.STARTED
				&& ShadowToast.getTextOfLatestToast().equals("Speaking..."); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The toast still reads Speaking..., so no error toast ended the wait.
		assertEquals("Speaking...", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// The media info gives each clip a 100 ms duration, so idling 200 ms passes its end and
		// playback completes.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
	}

	@Test
	public void speakFetchesTheAudioOnceAndCachesIt() throws Exception {
		stubserver.StubServer server = stubserver.StubServer.start();
		try {
			// Every source gets a 100 ms duration and no preparation delay.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
			KoreanBuilder main = mainWithSentence();
			// The player is a private field of LanguageBuilder and is read by reflection to reach
			// its shadow.
			Field field = LanguageBuilder.class.getDeclaredField("mMediaPlayer");
			field.setAccessible(true);
			ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(main));
			// EMULATE has calls made in a wrong state behave as a real MediaPlayer would, instead
			// of throwing.
			player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			speak(main, player, "I rice eats.|저 밥 먹어요.");
			// The first speak stored its audio in the cache directory, under the Korean text
			// followed by .mp3.
			assertTrue(new java.io.File(main.getCacheDir(), "저 밥 먹어요..mp3").length() > 44);
			speak(main, player, "I rice eats?|저 밥 먹어요?");
			// With the server stopped, repeating the first text can only play from that cached
			// file.
			server.stop();
			speak(main, player, "I rice eats.|저 밥 먹어요.");
		} finally {
			server.stop();
		}
	}

	@Test
	public void speakWithoutANetworkSaysSo() throws Exception {
		// Points languagebuilder.speech at port 9 on the loopback address; the toast expected
		// below is the network message.
		System.setProperty("languagebuilder.speech", "http://127.0.0.1:9");
		KoreanBuilder main = mainWithSentence();
		tapRow(list(main, R.id.SuggestList), "I rice eats?|저 밥 먹어요?");
		main.findViewById(R.id.conjugated).performClick();
		// Waits up to five seconds for a toast other than Speaking....
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast().equals("Speaking..."); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("Text-to-speach requires network access. Please check your network connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holdingTheKoreanTextCopiesIt() {
		KoreanBuilder main = mainWithSentence();
		tapRow(list(main, R.id.SuggestList), "I rice eats!|저 밥 먹어요!");
		main.findViewById(R.id.conjugated).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("저 밥 먹어요!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("\"저 밥 먹어요!\" copied to clipboard.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedPhraseShowsInTheUserFolderAndAmongTheSuggestions() {
		KoreanBuilder main = startMain();
		pick(main, "Korean food", "kimchi|김치");
		pick(main, "Basics", "to eat|먹다");
		// Saved under a new English name, while the phrase keeps the Korean text of the chosen
		// row.
		saveTranslation(main, "kimchi eats.|김치 먹어요.", "I eat kimchi.");
		WordSelect picker = openPicker(main);
		tapRow(list(picker, R.id.ListView99), "My phrases");
		WordSelect mine = opened(picker, WordSelect.class);
		// Tapping the saved phrase reloads both its words and its Korean text.
		tapRow(list(mine, R.id.ListView99), "I eat kimchi.|김치 먹어요.");
		back(mine);
		back(picker);
		assertEquals("kimchi", wordText(main, 0));
		assertEquals("김치 먹어요.", text(main, R.id.conjugated));
		// A second screen with the same words lists the saved phrase among its suggestions.
		KoreanBuilder other = startMain();
		pick(other, "Korean food", "kimchi|김치");
		pick(other, "Basics", "to eat|먹다");
		rowOf(list(other, R.id.SuggestList), "I eat kimchi.|김치 먹어요.");
	}

	@Test
	public void storedAndProOnlyPhrasesLoadFromThePicker() {
		KoreanBuilder main = startMain();
		// A stored phrase picked from Basics loads as three words along with its Korean text.
		pick(main, "Basics", "I eat rice.|제가 밥을 먹어요.");
		assertEquals(3, words(main).getChildCount() - 2);
		assertEquals("제가 밥을 먹어요.", text(main, R.id.conjugated));
		KoreanBuilder pro = startMain();
		pick(pro, "Travel", "school|학교");
		pick(pro, "Basics", "to go|가다");
		// A pro-only row shows placeholder text instead of Korean, and tapping it puts that
		// placeholder in the conjugated text.
		tapRow(list(pro, R.id.SuggestList), "I am going to school.|available with Korean Builder Pro");
		assertEquals("available with Korean Builder Pro", text(pro, R.id.conjugated));
	}

	@Test
	public void turningTheScreenKeepsTheSentence() throws Exception {
		ActivityController<KoreanBuilder> controller = Robolectric.buildActivity(KoreanBuilder.class).setup();
		pick(controller.get(), "Korean food", "apple|사과");
		pick(controller.get(), "Basics", "to be|이다");
		tapRow(list(controller.get(), R.id.SuggestList), "apple is.|사과예요.");
		// recreate rebuilds the activity as a configuration change would, and the words and the
		// chosen text survive.
		controller.recreate();
		KoreanBuilder main = controller.get();
		assertEquals("apple", wordText(main, 0));
		assertEquals("be", wordText(main, 1));
		assertEquals("사과예요.", text(main, R.id.conjugated));
		// Leaving the app stores the sentence, and the next start shows it again.
		controller.pause().stop().destroy();
		// Polls up to 200 times, 10 ms apart, until the stored sentence appears in preferences.
		for (int i = 0; i < 200 && AccountTest.prefs().getString("LAST_SENTENCE_FOREIGN", "").isEmpty(); i++) {
			Thread.sleep(10);
		}
		controller = Robolectric.buildActivity(KoreanBuilder.class).setup();
		main = controller.get();
		assertEquals("apple", wordText(main, 0));
		assertEquals("사과예요.", text(main, R.id.conjugated));
		// A word picked after that stays when the screen resumes.
		WordSelect picker = openPicker(main);
		// The pick lands while the screen is paused, and after resume it is the third word, after
		// apple and be.
		controller.pause();
		pickIn(picker, "Basics", "to eat|먹다");
		controller.resume();
		assertEquals(3, words(main).getChildCount() - 2);
	}

	@Test
	public void moreButtonOpensTheMorePage() {
		KoreanBuilder main = startMain();
		main.findViewById(R.id.moreBtn).performClick();
		assertEquals(MorePage.class.getName(), lastStarted().getComponent().getClassName());
	}
}
