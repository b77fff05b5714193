/*
 * Plain holder for an error's message, code, list name and username.
 */
package com.welroza.languagebuilder;

public class LBError {
    String message = "";
    int code = 0;
    String listName = "";
    String username = "";
}
