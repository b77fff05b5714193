/*
 * Shows the bundled help.html asset in a web view under the title "Help".
 */
package com.welroza.koreanbuilder;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The help page, shipped in the app's assets.
 */
public class WebPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		setTitle("Help");
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/help.html");
	}
}
