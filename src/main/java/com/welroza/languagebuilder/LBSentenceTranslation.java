/*
 * Declares get and set pairs for a sentence's English text, English display text, foreign text,
 * type and markers.
 */
package com.welroza.languagebuilder;

public interface LBSentenceTranslation {
	String getEnglishText();	
	String getEnglishDisplayText();
	String getForeignText();
	int getType();
	int getMarkers();
	void setEnglishText(String text);
	void setEnglishDisplayText(String text);
	void setForeignText(String text);
	void setType(int type);
	void setMarkers(int markers);
}
