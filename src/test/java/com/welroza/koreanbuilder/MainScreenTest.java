package com.welroza.koreanbuilder;

import static com.welroza.koreanbuilder.Screens.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Holds a translation row down and saves it under the given name. */
	static void saveTranslation(KoreanBuilder main, String row, String name) {
		ListView list = list(main, R.id.SuggestList);
		int pos = rowOf(list, row);
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.EnglishText)).setText(name);
		dialog.findViewById(R.id.Button01).performClick();
		ShadowLooper.idleMainLooper();
	}
}
