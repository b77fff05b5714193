/*
 * Declares a word's type, markers and action type; WORD_SENTENCE evaluates to 7.
 */
package com.welroza.languagebuilder;

public interface LBWord {
	int WORD_VERB = 1;
	int WORD_SENTENCE = WORD_VERB | 2 | 4;
	
	int getWordType();
	
	int getMarkers();
	boolean hasMarker(int topicMarker);
	int getActionType();
}
