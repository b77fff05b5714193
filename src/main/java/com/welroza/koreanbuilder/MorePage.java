/*
 * Shows the More screen and routes taps on its four buttons and the upgrade icon through one
 * shared listener that tells them apart by object identity. Help and account open in-app
 * activities, the account screen receiving the preference-file name and language ID from
 * KoreanApp. The apps, rating and upgrade taps send ACTION_VIEW intents with market: URIs for the
 * device's store app to handle.
 */
package com.welroza.koreanbuilder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class MorePage extends Activity{			
	
	Button mHelpBtn;
	Button mRateBtn;
	Button mAppsBtn;
	Button mAcctBtn;
	ImageView mUpgrade;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.more_layout);
    	
    	mHelpBtn = (Button)findViewById(R.id.moreHelpButton);
    	mRateBtn = (Button)findViewById(R.id.moreRatingButton);
    	mAppsBtn = (Button)findViewById(R.id.moreAppsButton);
    	mAcctBtn = (Button)findViewById(R.id.moreAccountButton);
    	mUpgrade = (ImageView)findViewById(R.id.upgradeIcon);
    	
    	// Any view not matched by the earlier branches, which here is only mUpgrade, falls through
    	// to the final branch.
    	View.OnClickListener ToggleOnClickListener = new View.OnClickListener() {		
		    public void onClick(View v) {		    	
		    	if(v == mHelpBtn) {
			    	Intent intent = new Intent(v.getContext(), WebPage.class);    		           	
			    	startActivityForResult(intent, 0);
		    	} else if(v == mAppsBtn){
		    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));
		    		startActivity(browserIntent);
		    	} else if(v == mAcctBtn){
			    	Intent intent = new Intent(v.getContext(), AccountPage.class);
			    	// The extras carry KoreanApp's preference-file name and language ID to
			    	// AccountPage.
			    	intent.putExtra("prefsName", KoreanApp.PREFS_NAME);
			    	intent.putExtra("langID", KoreanApp.LANG_ID);
			    	startActivityForResult(intent, 0);
		    	} else if(v == mRateBtn){
		    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welroza.koreanbuilder"));
		    		startActivity(browserIntent);
		    	} else {
			    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welroza.koreanbuilderpro"));
			    	startActivity(browserIntent);
		    	}			        
		    }	
	    };
	    
	    // Each of the five views has to be registered here; a view left out would never reach
	    // onClick.
	    mHelpBtn.setOnClickListener(ToggleOnClickListener);	    
	    mRateBtn.setOnClickListener(ToggleOnClickListener);
	    mAppsBtn.setOnClickListener(ToggleOnClickListener);
	    mAcctBtn.setOnClickListener(ToggleOnClickListener);
	    mUpgrade.setOnClickListener(ToggleOnClickListener);
	}
}
