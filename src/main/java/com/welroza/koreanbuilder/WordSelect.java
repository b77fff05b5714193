/*
 * Adapts the shared word picker to this app: it supplies the database, preferences, language ID,
 * version code, register page and row adapter. It also decides which folders need the paid edition
 * and shows store dialogs to upgrade or update.
 */
package com.welroza.koreanbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.welroza.languagebuilder.LBIconicAdapter;
import com.welroza.languagebuilder.LBWordSelect;

import java.util.ArrayList;

/**
 * The word picker of Korean Builder: the shared picker bound to this app's database, account pages
 * and store links.
 */
public class WordSelect extends LBWordSelect {
	/**
	 * Put in place of each "%" in upgrade messages.
	 */
	static final String PRO_NAME = "Korean Builder Pro";
	/**
	 * A folder counts as paid only when the first "|" part of its name is exactly this.
	 */
	static final String PRO_FOLDER = "Working";

	@Override
	protected SQLiteDatabase getDB() {
		return KoreanApp.getDB();
	}

	@Override
	protected int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the version reported is 0.
			return 0;
		}
	}

	@Override
	protected Intent getRegisterPageIntent(Context ctx) {
		return new Intent(ctx, RegisterPage.class);
	}

	@Override
	protected String getPrefsName() {
		return KoreanApp.PREFS_NAME;
	}

	@Override
	protected int getLangID() {
		return KoreanApp.LANG_ID;
	}

	@Override
	protected String getDBCode(String stem) {
		return KoreanSentence.getDBCodeFromStem(stem);
	}

	@Override
	protected LBIconicAdapter getNewAdapter(Context context, int layoutResource, ArrayList<String> things) {
		return new IconicAdapter(context, layoutResource, things);
	}

	@Override
	protected boolean isProFolder(String folderName) {
		// "Working|Verbs" splits to "Working" and counts; "Workings|Verbs" does not.
		return folderName.split("\\|")[0].equals(PRO_FOLDER);
	}

	@Override
	protected void showUpgradeDialog(String message) {
		showStoreDialog(message.replace("%", PRO_NAME), "market://details?id=com.welroza.koreanbuilderpro");
	}

	@Override
	protected void showUpdateDialog() {
		showStoreDialog("This phrase was made with a newer version of Korean Builder. Do you want to update?",
				"market://details?id=com.welroza.koreanbuilder");
	}

	/**
	 * "Yes" opens the link with ACTION_VIEW; "No" only closes the dialog.
	 */
	void showStoreDialog(String message, final String link) {
		new AlertDialog.Builder(this)
			.setMessage(message)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			})
			.setNegativeButton("No", null)
			.show();
	}
}
