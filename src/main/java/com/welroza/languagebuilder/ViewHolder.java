/*
 * Holds the two text views and two image views of one row.
 */
package com.welroza.languagebuilder;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder{
	TextView bottomText;
	TextView topText;
	ImageView icon;
	ImageView arrowIcon;
}
