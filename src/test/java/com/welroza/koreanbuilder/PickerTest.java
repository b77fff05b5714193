/*
 * Tests the word picker: folders and their rows, nested folders and reopening the last one, search
 * with its grouped results, the number keypad and time screens, renaming and deleting saved
 * phrases through the context menu and the change log they leave, and a folder that asks for an
 * upgrade. Each test starts the main screen and opens pickers through Screens helpers. It then
 * checks either the result intent a picker sets, or the word buttons and suggestions after the
 * pickers close with back. longPressMenu and changeType let the phrase test drive the context menu
 * and read the changelog table directly.
 */
package com.welroza.koreanbuilder;

import static com.welroza.koreanbuilder.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welroza.languagebuilder.NumberSelect;
import com.welroza.languagebuilder.TimeSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	@Test
	public void pickingAWordFromAFolderAddsItsButton() {
		KoreanBuilder main = startMain();
		WordSelect picker = openPicker(main);
		ListView rows = list(picker, R.id.ListView99);
		// The folder row's view is built straight from the adapter, so its icons can be checked.
		View folder = rows.getAdapter().getView(rowOf(rows, "Korean food"), null, rows);
		assertEquals(View.VISIBLE, folder.findViewById(R.id.icon).getVisibility());
		assertEquals(View.VISIBLE, folder.findViewById(R.id.menu_icon).getVisibility());
		// Words is a header row, so it is disabled.
		assertFalse(rows.getAdapter().isEnabled(rowOf(rows, "Words")));
		tapRow(rows, "Korean food");
		WordSelect food = opened(picker, WordSelect.class);
		tapRow(list(food, R.id.ListView99), "rice|밥");
		// A tapped word sets a result with type _WORD, which back then returns.
		assertEquals("_WORD", shadowOf(food).getResultIntent().getStringExtra("type"));
		back(food);
		back(picker);
		assertEquals("rice", ((Button) wordButton(main, 0)).getText().toString());
		// Only the first slot holds a word, and the next slot stays hidden.
		assertEquals(View.GONE, wordButton(main, 1).getVisibility());
	}

	@Test
	public void subFolderOpensInItsOwnPickerAndThePickerReopensTheLastFolder() {
		KoreanBuilder main = startMain();
		pick(main, "Basics", "Questions", "where|어디");
		assertEquals("where", ((Button) wordButton(main, 0)).getText().toString());
		// Opening the picker again reopens Basics and then Questions, each in its own activity,
		// with no row tapped.
		tapAdd(main);
		WordSelect picker = opened(main, WordSelect.class);
		WordSelect basics = opened(picker, WordSelect.class);
		WordSelect questions = opened(basics, WordSelect.class);
		rowOf(list(questions, R.id.ListView99), "when|언제");
	}

	@Test
	public void searchListsExactPhraseAndOtherMatchesAndClearingOrBackLeavesIt() {
		KoreanBuilder main = startMain();
		WordSelect picker = openPicker(main);
		EditText search = (EditText) picker.findViewById(R.id.editSearch);
		search.setText("rice");
		ListView rows = list(picker, R.id.ListView99);
		// rice gives one exact match and one phrase containing it, each under its own header.
		assertEquals("Exact matches\nrice|밥\nPhrase matches\nI eat rice.|제가 밥을 먹어요.\n", rows(rows));
		search.setText("ea");
		// ea matches no word exactly: the rice phrase is a phrase match and to eat is another
		// match.
		assertEquals("Phrase matches\nI eat rice.|제가 밥을 먹어요.\nOther matches\nto eat|먹다\n", rows(rows));
		picker.findViewById(R.id.clearButton).performClick();
		rowOf(list(picker, R.id.ListView99), "Korean food");
		search.setText("ea");
		// Back with search text leaves the search instead of closing the picker.
		picker.onBackPressed();
		assertFalse(picker.isFinishing());
		rowOf(list(picker, R.id.ListView99), "Korean food");
		search.setText("friend");
		tapRow(list(picker, R.id.ListView99), "friend|친구");
		// A word found by search returns _SEARCH as its parent.
		assertEquals("_SEARCH", shadowOf(picker).getResultIntent().getStringExtra("parent"));
		back(picker);
		assertEquals("friend", ((Button) wordButton(main, 0)).getText().toString());
		tapAdd(main);
		picker = opened(main, WordSelect.class);
		// The next picker reopens People, the folder that holds friend, not the search.
		WordSelect people = opened(picker, WordSelect.class);
		rowOf(list(people, R.id.ListView99), "friend|친구");
		back(people);
		rowOf(list(picker, R.id.ListView99), "Korean food");
		((EditText) picker.findViewById(R.id.editSearch)).setText("rice");
		tapRow(list(picker, R.id.ListView99), "I eat rice.|제가 밥을 먹어요.");
		back(picker);
		tapAdd(main);
		// After a phrase is picked from search, the picker reopens Basics, where that phrase is
		// listed.
		WordSelect basics = opened(opened(main, WordSelect.class), WordSelect.class);
		rowOf(list(basics, R.id.ListView99), "I eat rice.|제가 밥을 먹어요.");
	}

	@Test
	public void keypadReturnsANumberWord() {
		KoreanBuilder main = startMain();
		WordSelect picker = openPicker(main);
		tapRow(list(picker, R.id.ListView99), "Numbers");
		NumberSelect keypad = opened(picker, NumberSelect.class);
		// OK with an empty field shows an error toast and keeps the keypad open.
		keypad.findViewById(R.id.OKButton).performClick();
		assertEquals("Number is not in correct format", ShadowToast.getTextOfLatestToast());
		assertFalse(keypad.isFinishing());
		for (int id : new int[] {R.id.zeroButton, R.id.oneButton, R.id.twoButton, R.id.fiveButton, R.id.delButton, R.id.multiplyBtn}) {
			keypad.findViewById(id).performClick();
		}
		assertEquals("12000", text(keypad, R.id.NumberEditText));
		keypad.findViewById(R.id.OKButton).performClick();
		back(keypad);
		back(picker);
		assertEquals("12000", ((Button) wordButton(main, 0)).getText().toString());
		assertTrue(rows(list(main, R.id.SuggestList)), rows(list(main, R.id.SuggestList)).contains("12000.|만이천요."));
	}

	@Test
	public void timeScreenReturnsATimeWord() {
		KoreanBuilder main = startMain();
		WordSelect picker = openPicker(main);
		tapRow(list(picker, R.id.ListView99), "Time");
		TimeSelect clock = opened(picker, TimeSelect.class);
		android.widget.TimePicker time = (android.widget.TimePicker) clock.findViewById(R.id.TimePick);
		time.setCurrentHour(13);
		time.setCurrentMinute(25);
		// 13:25 plus the next-hour button gives 14:00, which the main screen shows as 2:00pm.
		clock.findViewById(R.id.nextHourBtn).performClick();
		clock.findViewById(R.id.btn).performClick();
		assertEquals("14:00", shadowOf(clock).getResultIntent().getStringExtra("text"));
		back(clock);
		back(picker);
		assertEquals("2:00pm", ((Button) wordButton(main, 0)).getText().toString());
		assertTrue(rows(list(main, R.id.SuggestList)), rows(list(main, R.id.SuggestList)).contains("2:00pm|오후 두시요"));
	}

	static void longPressMenu(WordSelect picker, String row, String title) {
		ListView rows = list(picker, R.id.ListView99);
		int pos = rowOf(rows, row);
		// Menu info for the row: its view, built from the adapter, with the position as both
		// position and id.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(rows.getAdapter().getView(pos, null, rows), pos, pos);
		// getMenuInfo is overridden so the picker reads this row from the item.
		RoboMenuItem item = new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		// Only the title is set, so the picker has to choose Rename or Delete from the title.
		item.setTitle(title);
		picker.onContextItemSelected(item);
		// Idled so work posted by the chosen action runs before the caller checks.
		ShadowLooper.idleMainLooper();
	}

	static int changeType(String id) {
		Cursor c = KoreanApp.getDB().rawQuery("select type from changelog where id=?", new String[] {id});
		// Returns 0 when the id has no changelog row.
		int res = c.moveToNext() ? c.getInt(0) : 0;
		c.close();
		return res;
	}

	@Test
	public void savedPhraseIsRenamedAndDeletedInTheUserFolder() {
		KoreanBuilder main = startMain();
		pick(main, "Korean food", "water|물");
		MainScreenTest.saveTranslation(main, "water.|물이요.", "Some water");
		WordSelect picker = openPicker(main);
		tapRow(list(picker, R.id.ListView99), "My phrases");
		WordSelect mine = opened(picker, WordSelect.class);
		longPressMenu(mine, "Some water|물이요.", "Rename");
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.EnglishText)).setText("Water, please");
		rename.findViewById(R.id.Button01).performClick();
		rowOf(list(mine, R.id.ListView99), "Water, please|물이요.");
		// Looks up the renamed phrase by its new display text to get the id that its changelog row
		// uses.
		Cursor c = KoreanApp.getDB().rawQuery("select id, stem from words where display='Water, please'", null);
		assertTrue(c.moveToNext());
		String id = c.getString(0);
		assertTrue(c.getString(1).startsWith("_(4)"));
		c.close();
		// Rename leaves change type 3 for this id, and the delete below changes it to 2.
		assertEquals(3, changeType(id));
		longPressMenu(mine, "Water, please|물이요.", "Delete");
		assertEquals("", rows(list(mine, R.id.ListView99)));
		assertEquals(2, changeType(id));
	}

	@Test
	public void proFolderAsksToUpgradeAndDoesNotOpen() {
		KoreanBuilder main = startMain();
		WordSelect picker = openPicker(main);
		tapRow(list(picker, R.id.ListView99), "Working");
		// The pro folder starts no activity and only shows a dialog.
		assertNull(shadowOf(picker).getNextStartedActivityForResult());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Working is only available in Korean Builder Pro. Do you want to upgrade?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Accepting the dialog opens the upgrade store link.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.welroza.koreanbuilderpro", lastStarted().getData().toString());
	}
}
