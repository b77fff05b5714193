/*
 * Declares a clearable collection of sentence translations that is read by position.
 */
package com.welroza.languagebuilder;

public interface LBTranslationSet {
	void clear();
	int size();
	LBSentenceTranslation get(int pos);
}
