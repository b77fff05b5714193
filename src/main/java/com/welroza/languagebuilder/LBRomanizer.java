/*
 * Declares one conversion from text to a romanized string, done by implementing classes.
 */
package com.welroza.languagebuilder;

public interface LBRomanizer {
	String romanize(String text);
}
