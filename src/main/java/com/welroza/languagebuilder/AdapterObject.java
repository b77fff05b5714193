package com.welroza.languagebuilder;

/**
 * One row that a phrase-sharing reply adds to the picker's list: its text, its code and its row type.
 */
public class AdapterObject {
	String menuString = "";
	String code = "";
	int type = 0;
}
