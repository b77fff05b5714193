package com.welroza.languagebuilder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * The save and rename dialog: the English text to show, and whether the phrase is stored as a full
 * sentence (with its speech level) or as a fragment. stemText is handed back as it came.
 */
public class EnterText extends Dialog {

	public interface ReadyListener {
		void ready(String display, boolean isFullSentence, String stemText);
	}

	private final String mText;
	private final String mStemText;
	private final ReadyListener mReadyListener;
	EditText mEnglishText;
	RadioGroup mRadioGroup;

	public EnterText(Context context, String text, int selOpsInt, String stemText, ReadyListener readyListener) {
		super(context);
		mText = text;
		mStemText = stemText;
		mReadyListener = readyListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_text);
		setTitle(mStemText.length() == 0 ? "Save phrase" : "Rename phrase");
		mEnglishText = (EditText) findViewById(R.id.EnglishText);
		mEnglishText.setText(mText);
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		// A stored stem without its "_(n)" speech level is a fragment.
		boolean isFragment = mStemText.length() > 0 && !mStemText.startsWith("_(");
		mRadioGroup.check(isFragment ? R.id.radio_fragment : R.id.radio_sentence);
		Button okButton = (Button) findViewById(R.id.Button01);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mReadyListener.ready(mEnglishText.getText().toString(),
						mRadioGroup.getCheckedRadioButtonId() == R.id.radio_sentence, mStemText);
				dismiss();
			}
		});
	}
}
