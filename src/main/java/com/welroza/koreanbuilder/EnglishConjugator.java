/*
 * Turns an English verb into the tense or modal form that a Korean sentence marks. It reuses the
 * shared conjugator for the present, past and progressive forms.
 */
package com.welroza.koreanbuilder;

import com.welroza.languagebuilder.LBEnglishConjugator;

public class EnglishConjugator extends LBEnglishConjugator{
	/**
	 * Tense codes other than the four KoreanWord tenses return the verb unchanged. Both future
	 * codes go through getFutureTense, and only TENSE_FUTURE_PROBABLE sets the probable flag.
	 */
	public static String getInTense(String verb, int tense, boolean singular, boolean personal){
		if(tense == KoreanWord.TENSE_PRESENT){
			verb = getPresentTense(verb, singular, personal);
		} else if(tense == KoreanWord.TENSE_PAST){
			verb = getPastTense(verb, singular);
		}else if(tense == KoreanWord.TENSE_FUTURE){
			verb = getFutureTense(verb, false);
		}else if(tense == KoreanWord.TENSE_FUTURE_PROBABLE){
			verb = getFutureTense(verb, true);
		}
		return verb;
	}
	
	public static String getFutureTense(String verb, boolean probable){
		String probText = "";
		if(probable){
			probText = "(probably) ";
		}
		// Exact forms of can are tested first. The prefix tests check "can not " before "can ",
		// since "can not swim" also starts with "can ". For example, "can swim" with probable
		// gives "will (probably) be able to swim".
		if(verb.equals("can not") || verb.equals("cannot")){
			return "will "+probText+"not be able to";
		}
		if(verb.equals("can")){
			return "will "+probText+"be able to";
		}
		if(verb.startsWith("can not ")){
			return "will "+probText+"not be able to "+verb.substring(8);
		}
		if(verb.startsWith("can ")){
			return "will "+probText+"be able to "+verb.substring(4);
		}
		if(verb.equals("may do")){
			return "will "+probText+"have to";
		}
		return ("will "+probText+verb);
	}
	
	
	/**
	 * Only the first marker found in this order applies. With both the WANT and CAN markers set,
	 * "eat" becomes "want to eat".
	 */
	public static String getEnglishConjunction(String word, int markers){
		if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_GIVE)){
			word += " as favor";
		}else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_TRY)){
			word = "try to "+word;
		}else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_WANT)){
			word = "want to "+word;
		}else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_MAY)){
			word = "may "+word;
		}else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_MUST)){
			word = "have to "+word;
		}else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_CAN)){
			word = "can "+word;
		}else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_PROGRESSIVE)){
			word = "be "+getProgressiveTense(word);
		}
		return word;
	}
}
