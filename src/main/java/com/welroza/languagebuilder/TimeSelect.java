/*
 * A time picker screen that returns the chosen time to its caller as an "H:MM" string tagged
 * "_TIME". An optional "initialTime" extra such as "3:05 pm" presets the picker, turning the am/pm
 * suffix into the 24-hour value the picker is given, and a "replaceWord" extra is echoed back in
 * the result.
 */
package com.welroza.languagebuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

public class TimeSelect extends Activity {
	TimePicker tp;
	EditText mNumber;
	Button mOKButton;
	Button mNextHourButton;
	int mReplaceID;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.time_dialog);        

		tp = (TimePicker) findViewById(R.id.TimePick);
		mOKButton = (Button) findViewById(R.id.btn);
		mNextHourButton = (Button) findViewById(R.id.nextHourBtn);

		Bundle extras = getIntent().getExtras();
		
		mReplaceID = -1;
		
		if (extras != null) {
			mReplaceID = extras.getInt("replaceWord", -1);
			String tempTime = extras.getString("initialTime");
			// Minutes are read from the two characters right after the colon, so "3:05 pm" gives
			// hour 3 and minute 5.
			int colon = tempTime.indexOf(":");
			try {
				int hour = Integer.parseInt(tempTime.substring(0, colon));
				int minute = Integer.parseInt(tempTime.substring(colon+1, colon+3));
				// A pm hour below 12 gains 12, so "3:05 pm" becomes 15; "12:10 pm" stays 12, and
				// "12:30 am" drops to 0.
				if (tempTime.length() > 2 && tempTime.substring(tempTime.length()-2).equals("pm") && hour < 12) {
					hour += 12;
				}
				else if (tempTime.length() > 2 && tempTime.substring(tempTime.length()-2).equals("am") && hour == 12) {
					hour = 0;
				}
				tp.setCurrentHour(hour);
				tp.setCurrentMinute(minute);
			}
			catch (NumberFormatException e) {
				// On a parse failure the picker keeps its current values.
				tp.setCurrentHour(tp.getCurrentHour());
				tp.setCurrentMinute(tp.getCurrentMinute());
			}

		}
		
		mNextHourButton.setOnClickListener(new View.OnClickListener() {			
        	public void onClick(View v) {
        		// Jumps to the top of the next hour, wrapping 23 to 0: 14:37 becomes 15:00 and
        		// 23:10 becomes 0:00.
        		if (tp.getCurrentHour() == 23)
        			tp.setCurrentHour(0);
        		else
        			tp.setCurrentHour(tp.getCurrentHour()+1);
        		if (tp.getCurrentMinute() != 0)
        			tp.setCurrentMinute(0);
        	}
		});
		
		mOKButton.setOnClickListener(new View.OnClickListener() {			
        	public void onClick(View v) {
        		Intent i = new Intent();
        		i.putExtra("type", "_TIME");
        		// The hour is unpadded and the minute is two digits, so 9:05 gives "9:05".
        		i.putExtra("text", tp.getCurrentHour().toString() + ":" + String.format("%02d",tp.getCurrentMinute()));
        		if (mReplaceID != -1)
        			i.putExtra("replaceWord", mReplaceID);
        		setResult(RESULT_OK, i);
        		finish();
        	}
		});

    }
}
