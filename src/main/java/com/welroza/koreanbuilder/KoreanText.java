/*
 * Wraps a Hangul string with an optional final-consonant (padchim) override, and supplies static
 * helpers that split a precomposed Hangul syllable into lead consonant, vowel and padchim, join
 * them back and test them. All of it is arithmetic on the Unicode Hangul syllable block starting
 * at 가 (U+AC00), where each lead spans 588 code points and each vowel 28. vowel and match build on
 * padchim, and the KoreanText overloads let hiddenPadchim or originalPadchim replace the final
 * computed from the text.
 */
package com.welroza.koreanbuilder;

public class KoreanText {
	public String mValue;
	/**
	 * When true, padchim reports "hidden" and vowel treats the syllable as having no final.
	 */
	public boolean hiddenPadchim;
	/**
	 * A non-empty value is returned by padchim in place of the computed final.
	 */
	public String originalPadchim;
	public String getValue() {
		return mValue;
	}
	
	public int length() {
		return mValue.length();
	}
	
	public KoreanText(String inputVal) {
		mValue = inputVal;
		hiddenPadchim = false;
		originalPadchim = "";
	}
	
	boolean equals(String val) {
		return this.getValue().equals(val);
	}
	public KoreanText() {
		mValue = "";
		hiddenPadchim = false;
		originalPadchim = "";
	}
	
	char charAt(int index) {
		return mValue.charAt(index);
	}
	
	static boolean isKorean(String character) {		
		// Only the first character is tested against the 가..힣 range.
		if(character.charAt(0) >= "가".charAt(0) && character.charAt(0) <= "힣".charAt(0)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns a conjoining lead jamo from U+1100; 가 gives offset 0 and so U+1100.
	 */
	static String lead(char character) {
		double newChar = Math.floor(character - '가') / 588.0 + '\u1100';		
		int charInt = (int)newChar;
		return "" + (char)charInt;
	}


	/**
	 * Reads the first character, while padchim(KoreanText) reads the last; "none" and "hidden"
	 * both give an offset of -1.
	 */
	static String vowel(KoreanText character) {
		int charInt;
		int padchim_offset;
		String padchim_character = padchim(character);
		
		if(padchim_character.equals("none") || padchim_character.equals("hidden")) {
			padchim_offset = -1;
		} else {
			padchim_offset = padchim_character.charAt(0) - '\u11a8';
		}
		
	    // vowel index = ((character code - base - padchim offset) % 588) / 28
	    double newChar = Math.floor(((character.charAt(0) - '가' - padchim_offset) % 588) / 28) + '\u314f';
	    charInt = (int)newChar;
		return "" + (char)charInt;
	}
	
	static String padchim(KoreanText character) {
		String padchim_character;
		String original_padchim;		
		
		if(character.hiddenPadchim == true) {
			padchim_character = "hidden";
		} else {
			original_padchim = character.originalPadchim;
			if(original_padchim.length() > 0) {
				padchim_character = original_padchim;
			} else {					
				padchim_character = padchim(character.getValue());
			}
		}
		
		return padchim_character;
	}
	
	static String padchim(String value) {
		return padchim(value.charAt(value.length() - 1));
	}
	
	/**
	 * The remainder mod 28 is the final's index; 0 lands on U+11A7 and is reported as "none",
	 * while 각 (U+AC01) gives remainder 1 and U+11A8.
	 */
	static String padchim(char val) {
		int intVal =  ((int)val - 0xAC00) % 0x1C + '\u11a8' - 1;
		char charInt = (char)intVal;
		String p = "" + charInt;
		if(p.charAt(0) == '\u11a7')
			p = "none";
		return p;
	}
		
	static String vowel(char character) {
		int charInt;	
		int padchim_offset;
		String padchim_character = padchim(character);
		
		if(padchim_character.equals("none") || padchim_character.equals("hidden")) {
			padchim_offset = -1;
		} else {
			padchim_offset = padchim_character.charAt(0) - '\u11a8';
		}
		
	    // vowel index = ((character code - base - padchim offset) % 588) / 28
	    double newChar = Math.floor(((character - '가' - padchim_offset) % 588) / 28) + '\u314f';
	    charInt = (int)newChar;
		return "" + (char)charInt;
	}
	
	static String vowel(String val) {
		return vowel(val.charAt(val.length() - 1));
	}
	
	/**
	 * Expects a lead from U+1100, a vowel from U+314F and a padchim from U+11A8, as the other
	 * helpers return; an empty padchim means no final, so ᄀ, ㅏ and "" give 0xAC00, which is 가.
	 */
	static String join(String lead, String vowel, String padchim) {
		int lead_offset = (int)lead.charAt(0) - '\u1100';
		int vowel_offset = (int)vowel.charAt(0) - '\u314f';
		int padchim_offset;
		
		if(padchim.length() > 0) {
			padchim_offset = (int)padchim.charAt(0) - '\u11a8';
		} else {
			padchim_offset = -1;
		}
		char joined = (char)(((lead_offset * 588) + ('\uac00' - '\u1100') + ((vowel_offset * 28) + (padchim_offset + 1)) + '\u1100'));		
		return "" + joined;
	}
	
	/**
	 * Scans from the end, and the rightmost syllable that decides sets the result; 바쁘 skips 쁘 and
	 * takes 아 from 바, and an empty string gives 어.
	 */
	static String findVowelToAppend(String string) {
		char character; 
		String append = "";
		String charVowel;
		
		for(int i = string.length() - 1; i >= 0; i--) {
			character = string.charAt(i);
			charVowel = vowel(character);
			
			// 뜨, 쓰 and 트 force 어 when nothing is chosen yet, although their ㅡ would otherwise be
			// skipped.
			if((character == '뜨' || character == '쓰' || character == '트') && append.length() == 0) {
				append = "어";
			}
			if(charVowel.equals("ㅡ") && padchim(character).equals("none")){
				// a final ㅡ without padchim does not decide the vowel
			} else if(charVowel.equals("ㅗ") || charVowel.equals("ㅏ") || charVowel.equals("ㅑ")) {
				if(append.length() == 0) {
					append = "아";
				}
			} else {
				if(append.length() == 0) {
					append = "어";
				}
			}
		}
		
		if(append.length() == 0) {
			append = "어";
		}
		return append;
	}
	
	/**
	 * "*" matches any part; l must be a U+1100 lead and p a U+11A8 final or "none" to compare
	 * equal.
	 */
	static boolean match(char character, String l, String v, String p) {
		boolean result = true;
		String leadChar = lead(character);
		String vowelChar = vowel(character);
		String padchimChar = padchim(character); 
		
	    if(l.equals("*") || leadChar.equals(l)) {
	        if(v.equals("*") || vowelChar.equals(v)) {
	            if(p.equals("*") || padchimChar.equals(p)) {
	                result = true;
	            } else {
	                result = false;
	            }
	        } else {
	            result = false;
	        }
	    } else {
	       result = false;
	    }
	    
	    return result;
	}

	

}
