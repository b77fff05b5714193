/*
 * Manages the login kept under USERNAME, PASSWORD and LISTNAME in the preferences file named by
 * the intent. showAccount redraws the label and button from those keys, and the one button logs
 * out or, when nobody is logged in, opens the subclass's register page. A successful return from
 * that page redraws the label.
 */
package com.welroza.languagebuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the account kept in the prefs named by the "prefsName" extra, logs it out, or, when nobody
 * is logged in, opens the register page.
 */
public abstract class LBAccountPage extends Activity {
	protected abstract SQLiteDatabase getDB();
	protected abstract Intent getRegisterPageIntent(Context c);

	TextView mLoginLabel;
	Button mLogoutButton;
	/**
	 * Both come from the starting intent and are passed on to the register page.
	 */
	String prefsName;
	int langID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_layout);
		setTitle("Account");
		prefsName = getIntent().getStringExtra("prefsName");
		// A missing language ID becomes 0.
		langID = getIntent().getIntExtra("langID", 0);
		mLoginLabel = (TextView) findViewById(R.id.loginLabel);
		mLogoutButton = (Button) findViewById(R.id.logoutButton);
		mLogoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
				// An empty USERNAME means nobody is logged in, so the same button starts
				// registration.
				if (settings.getString("USERNAME", "").equals("")) {
					Intent intent = getRegisterPageIntent(v.getContext());
					intent.putExtra("prefsName", prefsName);
					intent.putExtra("langID", langID);
					intent.putExtra("registerMode", true);
					// Request code 1 is the one onActivityResult checks before redrawing.
					startActivityForResult(intent, 1);
				} else {
					// All three keys are removed together, and then the label is redrawn.
					settings.edit().remove("USERNAME").remove("PASSWORD").remove("LISTNAME").commit();
					showAccount();
				}
			}
		});
		showAccount();
	}

	void showAccount() {
		SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
		String user = settings.getString("USERNAME", "");
		if (user.equals("")) {
			mLoginLabel.setText("You are not logged in.");
			mLogoutButton.setText("Log in or register");
		} else {
			mLoginLabel.setText("Logged in as " + user + "\nPhrase list: " + settings.getString("LISTNAME", ""));
			mLogoutButton.setText("Log out");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled register page leaves the label as it was.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showAccount();
		}
	}
}
