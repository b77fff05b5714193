/*
 * Connects the shared account page to this app: it supplies the app-wide database from KoreanApp
 * and opens RegisterPage for sign-up.
 */
package com.welroza.koreanbuilder;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.welroza.languagebuilder.LBAccountPage;

public class AccountPage extends LBAccountPage {

	@Override
	protected SQLiteDatabase getDB() {
		return KoreanApp.getDB();
	}

	@Override
	protected Intent getRegisterPageIntent(Context c) {
		return new Intent(c, RegisterPage.class);
	}

}
