/*
 * A keypad screen that builds a whole number digit by digit and hands it back to the calling
 * activity as a result. onCreate wires the digit, zero, delete, times-thousand and OK buttons to
 * one shared text view, then applies optional extras that preset the text and name a word to
 * replace. OK parses the text as a BigInteger and, on success, returns it tagged "_NUMBER" along
 * with the replacement settings; text that fails to parse shows a centered toast and the screen
 * stays open.
 */
package com.welroza.languagebuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

public class NumberSelect extends Activity {
	TextView mNumber;
	Button mOKButton;
	Button mMultiplyButton;
	ImageButton deleteButton;
	
    Button oneButton;
    Button twoButton;
    Button threeButton;
    Button fourButton;
    Button fiveButton;
    Button sixButton;
    Button sevenButton;
    Button eightButton;
    Button nineButton;
    Button zeroButton;
    
	/**
	 * Replacement target taken from the "replaceWord" extra; -1 means none, and the OK result then
	 * carries no "replaceWord" extra.
	 */
	int mReplaceID;
	/**
	 * Copied from the "replaceEdit" extra into the result unchanged; it stays false when no extras
	 * arrive.
	 */
	boolean mReplaceEdit;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.number_dialog);
        
        mNumber = (TextView) findViewById(R.id.NumberEditText);
        // Starts empty; an "initialNum" extra read at the end of onCreate can overwrite this.
        mNumber.setText("");
        
        //Keypad Stuff
        View.OnClickListener BtnClickListener = new View.OnClickListener() {			
        	public void onClick(View v) 
        	{
        		// A lone "0" is replaced rather than appended to, so pressing 5 after 0 gives "5",
        		// not "05".
        		if (mNumber.getText().toString().equals("0")) {
        			mNumber.setText(((Button) v).getText());
        		}
        		else {        		
        			mNumber.setText(mNumber.getText().toString() + ((Button) v).getText());
        		}
        	}
        };
        
        mOKButton = (Button) findViewById(R.id.OKButton);
        mMultiplyButton = (Button) findViewById(R.id.multiplyBtn);
        
        oneButton = (Button) findViewById(R.id.oneButton);
        twoButton = (Button) findViewById(R.id.twoButton);
        threeButton = (Button) findViewById(R.id.threeButton);
        fourButton = (Button) findViewById(R.id.fourButton);
        fiveButton = (Button) findViewById(R.id.fiveButton);
        sixButton = (Button) findViewById(R.id.sixButton);
        sevenButton = (Button) findViewById(R.id.sevenButton);
        eightButton = (Button) findViewById(R.id.eightButton);
        nineButton = (Button) findViewById(R.id.nineButton);
        zeroButton = (Button) findViewById(R.id.zeroButton);
        deleteButton = (ImageButton) findViewById(R.id.delButton);
        
        oneButton.setOnClickListener(BtnClickListener);
        twoButton.setOnClickListener(BtnClickListener);
        threeButton.setOnClickListener(BtnClickListener);
        fourButton.setOnClickListener(BtnClickListener);
        fiveButton.setOnClickListener(BtnClickListener);
        sixButton.setOnClickListener(BtnClickListener);
        sevenButton.setOnClickListener(BtnClickListener);
        eightButton.setOnClickListener(BtnClickListener);
        nineButton.setOnClickListener(BtnClickListener);
        
        // Zero has its own handler: it appends only when the text is not exactly "0", so leading
        // zeros collapse to one, while empty text still becomes "0".
        zeroButton.setOnClickListener(new View.OnClickListener() {			
        	public void onClick(View v) 
        	{
        		if (!mNumber.getText().toString().equals("0")) {
        			mNumber.setText(mNumber.getText().toString() + "0");
        		}

        	}
        });
        
        deleteButton.setOnClickListener(new View.OnClickListener() {			
        	public void onClick(View v) 
        	{
        		String text = mNumber.getText().toString();
        		// Guards empty text, where substring(0, -1) would throw.
        		if(text.length() > 0)
        		{
        			String newText = text.substring(0, text.length()-1);
        			mNumber.setText(newText);
        		}
        		
        	}
        });
		

		Bundle extras = getIntent().getExtras();
		
		// Default before extras are read, so a launch without extras returns no replacement
		// target.
		mReplaceID = -1;
		
		mOKButton.setOnClickListener(new View.OnClickListener() {			
        	public void onClick(View v) {
        		try {
        			// BigInteger takes digit strings of any length, so no overflow limit applies;
        			// empty text throws NumberFormatException and reaches the toast branch.
        			// toString normalizes, so a preset "007" comes back as "7".
        			BigInteger bigInt = new BigInteger(mNumber.getText().toString());
        			Intent i = new Intent();
        			i.putExtra("type", "_NUMBER");
        			i.putExtra("text", bigInt.toString());
        			i.putExtra("replaceEdit", mReplaceEdit);
        			if (mReplaceID != -1)
        				i.putExtra("replaceWord", mReplaceID);
        			setResult(RESULT_OK, i);
        			finish();
        		}
        		catch (NumberFormatException e) {
        			Context context = getApplicationContext();
        			CharSequence toastText = "Number is not in correct format";
        			int duration = Toast.LENGTH_SHORT;
        			Toast toast = Toast.makeText(context, toastText, duration);
        			toast.setGravity(Gravity.CENTER, 0, 0);
        			toast.show();
        		}
        	}
		});
		
		mMultiplyButton.setOnClickListener(new View.OnClickListener() {			
        	public void onClick(View v) {
        		try {
        			BigInteger bigInt = new BigInteger(mNumber.getText().toString());
        			// Multiplies in place, e.g. "25" becomes "25000"; empty text fails to parse
        			// and shows the toast instead.
        			bigInt = bigInt.multiply(new BigInteger("1000"));
        			mNumber.setText(bigInt.toString());
        		}
        		catch (NumberFormatException e) {
        			Context context = getApplicationContext();
        			CharSequence toastText = "Number is not in correct format";
        			int duration = Toast.LENGTH_SHORT;
        			Toast toast = Toast.makeText(context, toastText, duration);
        			toast.setGravity(Gravity.CENTER, 0, 0);
        			toast.show();
        		}
        	}
		});



		mNumber.requestFocus();
		
		
		// Extras are applied after the initial empty text, so a passed "initialNum" wins; getInt
		// falls back to -1 when "replaceWord" is absent.
		if (extras != null)
		{
			mReplaceID = extras.getInt("replaceWord", -1);
			mReplaceEdit = extras.getBoolean("replaceEdit");
			String startVal = extras.getString("initialNum");
			// A null "initialNum" leaves the text empty.
			if (startVal != null)
				mNumber.setText(startVal);
		}
        
    }
}
