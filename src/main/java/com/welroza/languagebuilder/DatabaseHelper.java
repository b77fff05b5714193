package com.welroza.languagebuilder;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes the phrase database at path + name from the SQL script in the app's assets and keeps it
 * open in myDataBase.
 */
public class DatabaseHelper {
	public static final String SCRIPT_NAME = "database.sql";
	public SQLiteDatabase myDataBase;
	private final Context mContext;
	private final String mPath;

	public DatabaseHelper(Context context, String path, String name) {
		mContext = context;
		mPath = path + name;
	}

	/**
	 * Runs the script into a new file when overwrite is set or no file exists, else opens the one
	 * there. Either way myDataBase is left open.
	 */
	public void createDataBase(boolean overwrite) throws IOException {
		File dbFile = new File(mPath);
		if (!overwrite && dbFile.exists()) {
			openDataBase();
			return;
		}
		close();
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase.deleteDatabase(dbFile);
		String script = readScript();
		myDataBase = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		myDataBase.beginTransaction();
		try {
			for (String statement : script.split(";\\s*\n")) {
				if (statement.trim().length() > 0) {
					myDataBase.execSQL(statement);
				}
			}
			myDataBase.setTransactionSuccessful();
		} catch (SQLException e) {
			throw new IOException("Database script failed", e);
		} finally {
			myDataBase.endTransaction();
		}
	}

	private String readScript() throws IOException {
		InputStream in = mContext.getAssets().open(SCRIPT_NAME);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}
}
