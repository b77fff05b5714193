package com.welroza.koreanbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the app's screens as a user does: taps, list rows, and the screens that a tap opens,
 * whose results go back to the screen that opened them.
 */
class Screens {
	private static final Map<Activity, Object[]> OPENERS = new HashMap<Activity, Object[]>();

	static KoreanBuilder startMain() {
		return Robolectric.buildActivity(KoreanBuilder.class).setup().get();
	}

	/** The screen that the last tap on opener started. */
	static <T extends Activity> T opened(Activity opener, Class<T> cls) {
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
		assertNotNull("nothing was started", started);
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, started.intent).setup();
		T child = controller.get();
		OPENERS.put(child, new Object[] {opener, started.intent, controller});
		return child;
	}

	/** Hands a finished screen's result to the screen that opened it. */
	static void back(Activity child) {
		if (!child.isFinishing()) child.onBackPressed();
		Object[] opener = OPENERS.remove(child);
		shadowOf((Activity) opener[0]).receiveResult((Intent) opener[1], shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		((org.robolectric.android.controller.ActivityController<?>) opener[2]).pause().stop().destroy();
		ShadowLooper.idleMainLooper();
	}

	/** The last screen or link that the app started. */
	static Intent lastStarted() {
		ShadowLooper.idleMainLooper();
		Intent res = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return res;
	}

	static ListView list(Activity activity, int id) {
		ShadowLooper.idleMainLooper();
		return (ListView) activity.findViewById(id);
	}

	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((String) list.getAdapter().getItem(i)).equals(text)) return i;
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	static String rows(ListView list) {
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) res.append(list.getAdapter().getItem(i)).append('\n');
		return res.toString();
	}

	static void tapRow(ListView list, String text) {
		int pos = rowOf(list, text);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ViewGroup words(KoreanBuilder main) {
		return (ViewGroup) main.findViewById(R.id.RowGroup);
	}

	static void tapAdd(KoreanBuilder main) {
		words(main).getChildAt(words(main).getChildCount() - 1).performClick();
	}

	/**
	 * Opens the picker from the add button, backs out of the folder it reopens, then taps each
	 * row of the path, each folder opening a picker of its own.
	 */
	static WordSelect openPicker(KoreanBuilder main) {
		tapAdd(main);
		return rootPicker(main);
	}

	/** The picker that main opened, after backing out of the folder it reopens. */
	static WordSelect rootPicker(KoreanBuilder main) {
		WordSelect picker = opened(main, WordSelect.class);
		while (shadowOf(picker).peekNextStartedActivityForResult() != null) {
			back(opened(picker, WordSelect.class));
		}
		return picker;
	}

	static void pick(KoreanBuilder main, String... path) {
		pickIn(openPicker(main), path);
	}

	/** Taps each row of the path, each folder opening a picker of its own, and returns the result. */
	static void pickIn(WordSelect picker, String... path) {
		java.util.ArrayDeque<WordSelect> pickers = new java.util.ArrayDeque<WordSelect>();
		pickers.push(picker);
		for (String row : path) {
			tapRow(list(picker, R.id.ListView99), row);
			if (shadowOf(picker).peekNextStartedActivityForResult() != null) {
				picker = opened(picker, WordSelect.class);
				pickers.push(picker);
			}
		}
		while (!pickers.isEmpty()) back(pickers.pop());
	}

	static View wordButton(KoreanBuilder main, int index) {
		return words(main).getChildAt(index);
	}
}
