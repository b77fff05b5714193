/*
 * Plugs the Korean app's database and its stem-to-code lookup into the inherited registration
 * page.
 */
package com.welroza.koreanbuilder;

import android.database.sqlite.SQLiteDatabase;

import com.welroza.languagebuilder.LBRegisterPage;

public class RegisterPage extends LBRegisterPage {

    @Override
    protected SQLiteDatabase getDB() {
        return KoreanApp.getDB();
    }


    @Override
    protected String getDBCode(String stem) {
        // Delegates to KoreanSentence, so the codes match its scheme.
        return KoreanSentence.getDBCodeFromStem(stem);
    }

}
