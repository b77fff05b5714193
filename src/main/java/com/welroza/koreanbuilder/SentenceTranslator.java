package com.welroza.koreanbuilder;

import android.database.Cursor;

import com.welroza.languagebuilder.TranslationMarkers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a KoreanSentence into Korean and English text and builds the per-word option menus. A
 * word's form is chosen by its marker values. When a word holds several, the first branch that
 * tests one of them wins, so the order of the if-chains is part of the behaviour.
 */
public class SentenceTranslator {
	/**
	 * Sets a word's type from its Korean text alone, by exact match on inKorean. The noun menu
	 * files type 3 under Place and the time menu files type 9 under Time. The result is written to
	 * a copy, never to the caller's word.
	 */
	private static final Map<String,Integer> mSpecialWordType = createWordMap();
	private static Map<String, Integer> createWordMap()
	{
	    Map<String, Integer> result = new HashMap<String, Integer>();
	    result.put("어디", 3);
	    result.put("언제", 9);
	    return Collections.unmodifiableMap(result);
	}
	
	SentenceTranslation getWordTranslation(KoreanWord word, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular) {
		return getWordTranslation(word, isFormal, isPolite, isPersonal, isSingular, false);
	}

	/**
	 * isLast reaches only the verb path, where it decides whether formal and polite endings are
	 * used. The special type is set on the copy modWord. The verb and noun paths receive the
	 * original word, and the noun path repeats the lookup itself.
	 */
	SentenceTranslation getWordTranslation(KoreanWord word, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular, boolean isLast) { 
		SentenceTranslation translation = new SentenceTranslation();
		KoreanWord modWord = word.getCopy();

		// Words such as 어디 and 언제 get a fixed word type
		Integer val = mSpecialWordType.get(word.inKorean);
		if(val != null)
			modWord.wordType = val;
		
		if(modWord.wordType == 1) {
			translation = getVerbTranslation(word, isFormal, isPolite, isPersonal, isSingular, isLast);
		} else if(modWord.isNumber()) {
			translation.inKorean = modWord.getKoreanNumberText("auto");
			
			// With no entry for the counter marker, inEnglish keeps its initial value.
			if(KoreanCounters.counters.containsKey(modWord.getCounterMarker())) {
				translation.inEnglish = modWord.inEnglish;
				if(KoreanCounters.counters.get(modWord.getCounterMarker()).inEnglish.length() > 0)
					translation.inEnglish +=  " "+KoreanCounters.counters.get(modWord.getCounterMarker()).inEnglish;
				translation.inEnglishDisplay = KoreanCounters.counters.get(modWord.getCounterMarker()).inEnglishDisplay;
			}
			
			// The previous word's text is prefixed unless marker 39936 is set. The verb menu
			// offers 39936 only when a previous word exists.
			if(!word.hasMarker(39936))
				translation.inKorean =word.getPrevWordText()+ translation.inKorean;
		} else if(word.inKorean.equals("네") && !isFormal && !isPolite && !word.hasMarker(1)) {
			translation.inKorean = "응";
			translation.inEnglish = "yeah";
		} else {
			translation = getNounTranslation(word, isFormal, isPolite, isPersonal, isSingular);
		}
		
		translation.markers = modWord.getMarkers();
		
		// This runs for every branch: any "_" left in the Korean text is removed before returning.
		translation.inKorean = translation.inKorean.replace("_","");
		
		return translation;
	}

	/**
	 * The marker branches are tested in order and the first match decides. A tense sub-branch that
	 * matches none of present, past, future or future conditional leaves inKorean at its initial
	 * value, and a following += "요" appends to that value.
	 */
	SentenceTranslation getVerbTranslation(KoreanWord word, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular, boolean isLast) {
		// Only the last word takes the formal and polite endings
		if(!isLast) {
			// Every later isPolite and isFormal test, including those passed to the conjugators,
			// sees these reset values.
			isPolite = false;
			isFormal = false;
		}

		SentenceTranslation correctInfinitive = word.getCorrectInfinitive(isSingular);
		String inKorean = correctInfinitive.inKorean;
		String inEnglish = correctInfinitive.inEnglish;
		String useEnglish = correctInfinitive.inEnglishDisplay;
		
		boolean isHonorific = word.hasMarker(1);
		
		SentenceTranslation translation = new SentenceTranslation();		
		
		String baseEnglish = word.getBaseEnglish();
		String baseKorean;
		// Marker 1 selects both the honorific stem here and 계시다 as the verb of existence below.
		if(isHonorific)
			baseKorean = word.inKoreanHonorific;
		else
			baseKorean = word.inKorean;

		KoreanText mainHangul = new KoreanText(inKorean);

		KoreanText existHangul;
		if(isHonorific)
			existHangul = new KoreanText("계시다");
		else
			existHangul = new KoreanText("있다");
		
		if(word.hasMarker(15360)) {
			getConnective(translation, 15360, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(18432)) {
			getConnective(translation, 18432, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(23552)) {
			translation.inKorean = KoreanConjugator.getInquisitive(mainHangul, word.getTense(), word.actionType, isHonorific, isFormal, isPolite);
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inEnglishDisplay = translation.inEnglish + "? (polite)";
		} else if(word.hasMarker(25600)) {
			if(word.isPresent()) {
				translation.inKorean = KoreanConjugator.adj_form(mainHangul, word.getTense(), word.actionType) +"데";
			}
			else if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+"는데";
			else if(word.isFuture())
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+"거는데";
			else if(word.isFutureConditional())
				translation.inKorean = KoreanConjugator.base(mainHangul)+"겠는데";
			
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			translation.inEnglish = translation.inEnglishDisplay = EnglishConjugator.getInTense(inEnglish, word  .getTense(), isSingular, isPersonal)+", but...";
		} else if(word.hasMarker(40960)) {
			if(word.isPresent())
				translation.inKorean = KoreanConjugator.adj_form(mainHangul, word.getTense(), word.actionType) +"지";
			else if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+"는지";
			else if(word.isFuture())
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+"지";
			else if(word.isFutureConditional())
				translation.inKorean = KoreanConjugator.base(mainHangul)+"겠는지";
			
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word  .getTense(), isSingular, isPersonal);
			translation.inEnglishDisplay = translation.inEnglish + " (wondering)";
		} else if(word.hasMarker(41984)) {
			translation.inKorean = KoreanConjugator.base(mainHangul)+"도록";
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			translation.inEnglish = "until "+EnglishConjugator.getInTense(inEnglish, word  .getTense(), isSingular, isPersonal);
		} else if(word.hasMarker(30720)) {
			String baseVowel = KoreanConjugator.base(mainHangul);
			String tKorPadchim = KoreanText.padchim(baseVowel);

			// Final ㄹ
			if(tKorPadchim.equals("\u11af")) {
				translation.inKorean = baseVowel+"려고";
			} else {
				translation.inKorean = KoreanConjugator.mergeIfPadchim(baseVowel, "으려고", "려고");
			}
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			if(word.hasMarker(2))
				translation.inEnglish = EnglishConjugator.getInTense("not intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
			else
				translation.inEnglish = EnglishConjugator.getInTense("intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
		} else if(word.hasMarker(43008)) {
			String baseVowel = KoreanConjugator.base3(mainHangul);
			String tKorPadchim = KoreanText.padchim(baseVowel);
			
			// Final ㄹ
			if(tKorPadchim.equals("\u11af")) {
				translation.inKorean = baseVowel+"려면";
			} else {
				translation.inKorean = KoreanConjugator.mergeIfPadchim(baseVowel, "으려면", "려면");
			}
			
			if(word.hasMarker(2))
				translation.inEnglish = "if "+EnglishConjugator.getInTense("not intend", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish+" then";
			else
				translation.inEnglish = "if "+EnglishConjugator.getInTense("intend", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish+" then";
		} else if(word.hasMarker(19456) || word.hasMarker(22528) || word.hasMarker(24576)) {
			String tAdditionalKorean;
			if(word.hasMarker(19456)) {
				// The 19456 ending picks 죠 or 지 by politeness alone. The other two endings take 요
				// on top when polite.
				if(isPolite)
					tAdditionalKorean = "죠";
				else
					tAdditionalKorean = "지";
			} else {
				if(word.hasMarker(22528))
					tAdditionalKorean = "잖아";
				else
					tAdditionalKorean = "네";
				
				if(isPolite)
					tAdditionalKorean += "요";
			}
			
			if(word.isPresent())
				translation.inKorean = KoreanConjugator.base(mainHangul)+tAdditionalKorean;
			else if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+tAdditionalKorean;
			else if(word.isFuture())
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+" 거"+tAdditionalKorean;
			else if(word.isFutureConditional())
				translation.inKorean = KoreanConjugator.base(mainHangul) +"겠"+tAdditionalKorean;
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			
			if(word.hasMarker(19456))
				translation.inEnglishDisplay = translation.inEnglish + " (right?)";
			else if(word.hasMarker(22528))
				translation.inEnglishDisplay = translation.inEnglish + " (didn't you know?)";
			else
				translation.inEnglishDisplay = translation.inEnglish + "! (surprise)";

		} else if(word.hasMarker(20480)) {
			translation.inKorean = KoreanConjugator.future_base(mainHangul) +"래";
			
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			if(word.hasMarker(2))
				translation.inEnglish = EnglishConjugator.getInTense("not intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
			else
				translation.inEnglish = EnglishConjugator.getInTense("intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
		} else if(word.hasMarker(21504)) {
			translation.inKorean = KoreanConjugator.future_base(mainHangul) +"게";
		
			if(isPolite)
				translation.inKorean +="요";
			
			translation.inEnglish = EnglishConjugator.getFutureTense(inEnglish, false) + " (in response)";			
		} else if(word.hasMarker(17408)) {
			translation.inKorean = KoreanConjugator.connective_verb(mainHangul, "거나");
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+" or";
		} else if(word.hasMarker(14336)) {
			getConnective(translation, 14336, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(16384)) {
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(mainHangul, true)+"서";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+", so";
		} else if(word.hasMarker(44032)) {
			if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+"으니까";
			else if(!word.isFuture() && !word.isFutureConditional())
				translation.inKorean = KoreanConjugator.mergeIfPadchim(KoreanConjugator.base(mainHangul), "으니까", "니까");
			else
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+"거니까";
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+", so";
		} else if(word.hasMarker(27648)) {
			translation.inKorean = KoreanConjugator.mergeIfPadchim(KoreanConjugator.base(mainHangul), "으러", "러");
			
			translation.inEnglish = "in order to "+inEnglish;
		} else if(word.hasMarker(29696)) {
			getConnective(translation, 29696, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(13312)) {
			getConnective(translation, 13312, word, inEnglish, inKorean, false, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(4096)) {
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inKorean = KoreanConjugator.getDeclarative(mainHangul, word.getTense(), isHonorific, isFormal, isPolite);
		} else if(word.hasMarker(5120)) {
			translation.inEnglish = "let's "+useEnglish;
			// Negation with 말다 needs both marker 2 and useNegative(). Its stem comes from
			// baseKorean, so the honorific stem is used when marker 1 is set.
			if(word.hasMarker(2) && word.useNegative()) {
				KoreanText temp = new KoreanText("말다");
				KoreanText mainHangul2 = new KoreanText(baseKorean);
				
				translation.inKorean = KoreanConjugator.base(mainHangul2)+"지 "+KoreanConjugator.propositive_present(temp, isHonorific, isFormal, isPolite);
			} else {
				translation.inKorean = KoreanConjugator.propositive_present(mainHangul, isHonorific, isFormal, isPolite);
			}
		} else if(word.hasMarker(10240)) {
			translation.inKorean = KoreanConjugator.future_base(mainHangul)+"까";
			if(isPolite)
				translation.inKorean +="요";
			translation.inEnglish = "should "+inEnglish;
	   	} else if(word.hasMarker(12288)) {
			KoreanText temp = new KoreanText("되다");
			
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(mainHangul, true)+"야 "+KoreanConjugator.getDeclarative(temp, word.getTense(), isHonorific, isFormal, isPolite);

			translation.inEnglish = EnglishConjugator.getInTense("have", word.getTense(), isSingular, isPersonal)+" to "+inEnglish;
		} else if(word.hasMarker(11264)) {
			if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+"을 때";
			else
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+" 때";
		
			translation.inEnglish = "when I " + EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(word.hasMarker(6144)) {
			if(word.hasMarker(2) && word.useNegative()) {
				KoreanText temp = new KoreanText("말다");
				KoreanText mainHangul2 = new KoreanText(baseKorean);
				
				translation.inKorean = KoreanConjugator.base(mainHangul2)+"지 "+KoreanConjugator.getImperative(temp, word.getTense(), isHonorific, isFormal, isPolite);
				
				if(word.isPresent())
					translation.inEnglish = "please do "+useEnglish;
				else {
					translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
					// 주다 keeps the plain tense text; every other verb gets " (as favor)" appended.
					if(!word.inKorean.equals("주다"))
						translation.inEnglish += " (as favor)";
				}
			} else {
				translation.inKorean = KoreanConjugator.getImperative(mainHangul, word.getTense(), isHonorific, isFormal, isPolite);
				if(word.isPresent())
					translation.inEnglish = "please "+useEnglish;
				else {
					translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
					if(!word.inKorean.equals("주다"))
						translation.inEnglish += " (as favor)";
				}
			}
        } else if(word.isConjunction()) {
        	// Conjunctions are rebuilt on a copy and translated again as a last word, so they
        	// always take formal and polite endings, whatever isLast was here. This return skips
        	// the shared return at the end.
        	return getConjunction(word, word.getMarkers(), inEnglish, inKorean, baseKorean, isHonorific, isFormal, isPolite, isSingular, isPersonal);
        } else if(word.hasMarker(7168)) {
        	// This is forced to plain 있다 even for honorific words. isHonorific is still passed on
        	// to getDeclarative.
        	existHangul = new KoreanText("있다");
			if(word.hasMarker(2)) {
				KoreanText mainHangul2 = new KoreanText(KoreanWord.getCannot(baseKorean, word.actionType, false));
				translation.inKorean = KoreanConjugator.getDeclarative(mainHangul2, word.getTense(), isHonorific, isFormal, isPolite);
				
				translation.inEnglish = EnglishConjugator.getInTense("cannot", word.getTense(), isSingular, isPersonal)+" "+baseEnglish;
			} else {
				translation.inKorean = KoreanConjugator.future_base(mainHangul) + " 수 " + KoreanConjugator.getDeclarative(existHangul, word.getTense(), isHonorific, isFormal, isPolite);
				
				translation.inEnglish = EnglishConjugator.getInTense("can", word.getTense(), isSingular, isPersonal)+" "+baseEnglish;
			}
		} else if(word.hasMarker(9216)) {
        	if(word.hasMarker(2)) {
				KoreanText mainHangul2 = new KoreanText(baseKorean);

				translation.inKorean = KoreanConjugator.may_not_verb(mainHangul2, isHonorific, isFormal, isPolite);
				translation.inEnglish = "may not "+baseEnglish;
			} else {
				translation.inKorean = KoreanConjugator.may_verb(mainHangul, isHonorific, isFormal, isPolite);
				translation.inEnglish = "may "+baseEnglish;
			}
		} else if(word.hasMarker(28672)) {
			if(word.hasMarker(2)) {
				KoreanText mainHangul2 = new KoreanText(baseKorean);
				translation.inEnglish = EnglishConjugator.getInTense("not want", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish;
				
				// Marker 32 picks the 고 싶지 않다 form, and the verb menu then offers short-form
				// negation. Without it the 기 싫다 form is used.
				if(word.hasMarker(32)) {
					KoreanText notWantHangul;
					if(isHonorific)
						notWantHangul = new KoreanText("않으시다");
					else
						notWantHangul = new KoreanText("않다");
					
					translation.inKorean = KoreanConjugator.connective_and(mainHangul2) + " 싶지 "+
										   KoreanConjugator.getDeclarative(notWantHangul, word.getTense(), isHonorific, isFormal, isPolite);
				} else {
					KoreanText notWantHangul;
					if(isHonorific)
						notWantHangul = new KoreanText("싫으시다");
					else
						notWantHangul = new KoreanText("싫다");
					
					translation.inKorean = KoreanConjugator.connective_verb(mainHangul2, "기") + " "+
										   KoreanConjugator.getDeclarative(notWantHangul, word.getTense(), isHonorific, isFormal, isPolite);
				}
			} else {
				KoreanText wantHangul;
				if(isHonorific)
					wantHangul = new KoreanText("싶으시다");
				else
					wantHangul = new KoreanText("싶다");
				
				translation.inEnglish = EnglishConjugator.getInTense("want", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish;
				translation.inKorean = KoreanConjugator.connective_and(mainHangul) + " "+
									   KoreanConjugator.getDeclarative(wantHangul, word.getTense(), isHonorific, isFormal, isPolite);
			}
		} else if(word.hasMarker(8192)) {
			if(word.hasMarker(32) && word.hasMarker(2)) {
				KoreanText temp = new KoreanText(baseKorean);
				KoreanText temp2;
				if(isHonorific)
					temp2 = new KoreanText("않으시다");
				else
					temp2 = new KoreanText("않다");
				
				translation.inKorean = KoreanConjugator.connective_and(temp) + " 있지 "+
									   KoreanConjugator.getDeclarative(temp2, word.getTense(), isHonorific, isFormal, isPolite);
			} else {
				translation.inKorean = KoreanConjugator.connective_and(mainHangul) + " "+
									   KoreanConjugator.getDeclarative(existHangul, word.getTense(), isHonorific, isFormal, isPolite);
			}
			
			// "will not be ...ing" is used only for a negated future or future-conditional verb.
			// Every other case goes through getInTense with "be".
			if((!word.isFuture() && !word.isFutureConditional()) || !word.hasMarker(2))
				translation.inEnglish = EnglishConjugator.getInTense("be", word.getTense(), isSingular, isPersonal)+" "+ baseEnglish;
			else
				translation.inEnglish = "will not be "+EnglishConjugator.getProgressiveTense(baseEnglish);
			
		} else {
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inKorean = KoreanConjugator.getDeclarative(mainHangul, word.getTense(), isHonorific, isFormal, isPolite);
		}
		
		return translation;
	}
	
	/**
	 * Lets attachConjunction rewrite a copy into its helper verb, then translates that copy as the
	 * last word. If no conjunction marker matches, attachConjunction returns null and the copy's
	 * inEnglish becomes null.
	 */
	SentenceTranslation getConjunction(KoreanWord word, int markers, String inEnglish, String inKorean, String baseKorean, boolean isHonorific, boolean isFormal, boolean isPolite, boolean isSingular, boolean isPersonal) {
		SentenceTranslation translation = new SentenceTranslation();
		
		KoreanWord nWord = word.getCopy();

        String nEnglishText = attachConjunction(nWord, nWord.getMarkers());
		
		nWord.inEnglish = nEnglishText;
		return getVerbTranslation(nWord, isFormal, isPolite, isPersonal, isSingular, true);
	}

	/**
	 * Fills translation in place for the given type; types not listed below leave it unchanged.
	 * useHonorific true conjugates inKorean as given, and false conjugates the getPartial result.
	 */
	static void getConnective(SentenceTranslation translation, int type, KoreanWord word, String inEnglish, String inKorean, boolean useHonorific, boolean isHonorific, boolean isSingular, boolean isPersonal) {
		String genHon = KoreanConjugator.getHonorific(word.inKorean);

		boolean isNative;
		// isNative is true when the stored honorific differs from the one getHonorific derives
		// from inKorean.
		if(!genHon.equals(word.inKoreanHonorific))
			isNative = true;
		else
			isNative = false;
		
		String useKorean;
		// A passive word (marker 16 with a non-empty passive base) always passes isNative as
		// false.
		if(word.hasMarker(16) && !word.getBaseKoreanPassive().equals(""))
			useKorean = KoreanConjugator.getPartial(inKorean, false, isHonorific);
		else
			useKorean = KoreanConjugator.getPartial(inKorean, isNative, isHonorific);
		
		
		KoreanText useKoreanText;
		if(useHonorific)
			useKoreanText = new KoreanText(inKorean);
		else
			useKoreanText = new KoreanText(useKorean);
		
		if(type == 13312) {
			if(!word.isFuture() && !word.isFutureConditional()) {
				translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true);
				translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+"-";
			} else {
				translation.inKorean = KoreanConjugator.future_base(useKoreanText);
				translation.inEnglish = EnglishConjugator.getFutureTense(inEnglish, false)+"-";
			}
		} else if(type == 29696) {
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"도";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inEnglishDisplay = "despite " +translation.inEnglish;
		} else if(type == 15360 || type == 14336 || type == 18432) {
			String addKoreanText = "", addEnglishText="";
			String preEnglishText = "";
			
			if(word.isPresent() || word.isConjunction()) {
				translation.inKorean = KoreanConjugator.base(useKoreanText);
			} else if(word.isPast()) {
				translation.inKorean = KoreanConjugator.past_base(useKoreanText);
			} else if(word.isFuture()) {
				translation.inKorean = KoreanConjugator.future_base(useKoreanText)+" 거";
			} else if(word.isFutureConditional()) {
				translation.inKorean = KoreanConjugator.base(useKoreanText)+"겠";
			}

			if(type == 14336) {
				addKoreanText = "지만";
				addEnglishText = " but";
			} else if(type == 15360) {
				addKoreanText = "고";
				addEnglishText = " and";
			} else if(type == 18432) {
				// Non-past forms drop the tense suffix set above and use the bare base.
				if(!word.isPast()) {
					translation.inKorean = KoreanConjugator.base(useKoreanText);
				}
				// 면 follows a base with no final consonant and 으면 follows one with a final
				// consonant, e.g. 가 gives 가면 and 먹 gives 먹으면.
				if(KoreanText.padchim(translation.inKorean).equals("none")) {
					addKoreanText = "면";
				}
				else {
					addKoreanText = "으면";
				}
				addEnglishText = " then";
			}
			
			translation.inKorean += addKoreanText;
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+addEnglishText;
			translation.inEnglishDisplay = preEnglishText + translation.inEnglish;
		} else if(type == 7168) {
			translation.inKorean = KoreanConjugator.future_base(useKoreanText) +" 수";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == 12288) {
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"야";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == 31744) {
			translation.inKorean = KoreanConjugator.base(useKoreanText) +"지";	
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == 20480 || type == 30720) {
			// Final ㄹ
			if(KoreanText.padchim(useKoreanText).equals("\u11af")) {
				translation.inKorean = KoreanConjugator.base(useKoreanText)+"려고";
			} else {
				translation.inKorean = KoreanConjugator.mergeIfPadchim(KoreanConjugator.base(useKoreanText), "으려고", "려고");
			}
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == 4) {
			translation.inKorean = KoreanConjugator.base(useKoreanText) +"기";	
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == 9216) {
			if(word.hasMarker(2))
				translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"면";
			else
				translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"도";
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		}
	}
 	
	/**
	 * The first matching marker picks the English particle wording; with none of them the plain
	 * English is used. The Korean text depends only on the honorific flag.
	 */
	SentenceTranslation getNounTranslation(KoreanWord origWord, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular) {
		SentenceTranslation translation = new SentenceTranslation();
		
		KoreanWord word = origWord.getCopy();
		
		Integer val = mSpecialWordType.get(origWord.inKorean);
		if(val != null)
			word.wordType = val;

		boolean isHonorific = word.hasMarker(1);
		translation.inKorean = word.getKoreanText(isHonorific);
		
		if(word.hasMarker(11264))
			translation.inEnglish = word.inEnglish + " and";
		else if(word.hasMarker(10240))
			translation.inEnglish = "than "+word.inEnglish;
		else if(word.hasMarker(12288))
			translation.inEnglish = "also "+word.inEnglish;
		else if(word.hasMarker(14336))
			translation.inEnglish = word.inEnglish+" or";
		else if(word.hasMarker(15360))
			translation.inEnglish = "about "+word.inEnglish;
		else if(word.hasMarker(13312))
			translation.inEnglish = "just "+word.inEnglish;
		else if(word.hasMarker(1024)) {
			// Type 4 is filed under Person by the noun menu and takes the object form. Type 9
			// keeps the plain English and shows "at" only in the display text.
			if(word.wordType == 4)
				translation.inEnglish = "to "+EnglishConjugator.getObjectForm(word.inEnglish);
			else if(word.wordType == 9) {
				translation.inEnglish = word.inEnglish;
				translation.inEnglishDisplay = "at "+word.inEnglish;
			} else if(word.wordType == 11)
				translation.inEnglish = "at "+word.inEnglish;
			else
				translation.inEnglish = "at/to "+word.inEnglish;
		} else if(word.hasMarker(2048)) {
			if(word.wordType != 4 && !word.isTime())
				translation.inEnglish = "at/from "+word.inEnglish;
			else
				translation.inEnglish = "from "+EnglishConjugator.getObjectForm(word.inEnglish);
		} else if(word.hasMarker(3072))
			translation.inEnglish = "until "+word.inEnglish;
		else if(word.hasMarker(4096)) {
			translation.inEnglish = word.inEnglish;
			translation.inEnglishDisplay = word.inEnglish + " (subject)";
		} else if(word.hasMarker(6144)) {
			translation.inEnglish = word.inEnglish;
			translation.inEnglishDisplay = word.inEnglish + " (topic)";
		} else if(word.hasMarker(7168)) {
			if(word.isPlace())
				translation.inEnglish = "toward "+word.inEnglish;
			else if(word.wordType == 10)
				translation.inEnglish = "by way of "+word.inEnglish;
			else
				translation.inEnglish = "using "+EnglishConjugator.getObjectForm(word.inEnglish);

		} else if(word.hasMarker(8192)) {
			translation.inEnglish = EnglishConjugator.getObjectForm(word.inEnglish);
			translation.inEnglishDisplay = EnglishConjugator.getObjectForm(word.inEnglish) + " (object)";
		} else if(word.hasMarker(9216)) {
			translation.inEnglish = EnglishConjugator.getPossessive(word.inEnglish);
		} else {
			translation.inEnglish = word.inEnglish;
		}

		return translation;
	}
	
	/**
	 * Joins the word translations with spaces. The first branch runs for several words, or when
	 * size(1) is 1. The second runs only for a single word whose size(1) is not 1. An empty
	 * sentence returns the new, untouched translation.
	 */
	public SentenceTranslation getSentenceTrans(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		SentenceTranslation translation = new SentenceTranslation();

		if(sentence.size() > 1 || sentence.size(1) == 1) {
			for(int x=0;x < sentence.size();x++) {
				SentenceTranslation res;
				// Only the last word passes isLast, so only it gets formal and polite verb
				// endings.
				if(x == sentence.size()-1)
					res = getWordTranslation(sentence.getWord(x), isFormal, isPolite, false, true, true);
				else
					res = getWordTranslation(sentence.getWord(x), isFormal, isPolite, false, true, false);
				
				// 이다 is appended without a space so that it attaches to the previous word. Every
				// other word is preceded by a space, which is trimmed below.
				if(sentence.getWord(x).inKorean.equals("이다")) {
					// 이다 contracts after a word without a final consonant
					if(!translation.inKorean.equals("") && KoreanText.padchim(translation.inKorean).equals("none")) {
						if(res.inKorean.equals("이에요"))
							translation.inKorean += "예요";
						else if(res.inKorean.equals("이세요"))
							translation.inKorean += "세요";
						else if(res.inKorean.equals("이십니다"))
							translation.inKorean += "십니다";
						else if(res.inKorean.equals("이십니까"))
							translation.inKorean += "십니까";
						else if(res.inKorean.equals("이야"))
							translation.inKorean += "야";
						else if(res.inKorean.equals("이었어요"))
							translation.inKorean += "였어요";
						else 
							translation.inKorean += res.inKorean;
					} else {
						translation.inKorean += res.inKorean;
					}
				} else {
					// A non-verb last word goes through getFormal when any of polite, formal or
					// honorific is set.
					if(x == (sentence.size() - 1) && sentence.getWord(x).wordType != 1 && (isPolite || isFormal || isHonorific))
						translation.inKorean += " " + KoreanConjugator.getFormal(res.inKorean);
					else
						translation.inKorean += " " + res.inKorean;
				}
				
				translation.inEnglish += " " + res.inEnglish;
			}
			
			translation.inEnglish = translation.inEnglish.trim();
			translation.inKorean = translation.inKorean.trim();

			// When size(1) is 0, the whole joined text goes through getFormal once more.
			if(sentence.size(1) == 0 && (isPolite || isFormal || isHonorific))
				translation.inKorean = KoreanConjugator.getFormal(translation.inKorean);
			
		} else if(sentence.size() == 1) {
			translation = getWordTranslation(sentence.getWord(0), isFormal, isPolite, false, true, true);

			if(isPolite || isFormal || isHonorific) {
				translation.inKorean = KoreanConjugator.getFormal(translation.inKorean);
			}
		}
		
		return translation;
	}
	
	/**
	 * Lists database phrases under the first header, then the word-by-word forms under the second.
	 * At least one word is required, because the last word is read at index size()-1.
	 */
	public TranslationSet translate(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		TranslationSet translations = new TranslationSet();
		SentenceTranslation sentenceTrans = new SentenceTranslation();
		
		SentenceTranslation declarative = new SentenceTranslation();
		SentenceTranslation question = new SentenceTranslation();
		SentenceTranslation exclamation = new SentenceTranslation();
		
		SentenceTranslation header1 = new SentenceTranslation();
		header1.inEnglish = "Suggested sentence translations";
		header1.type = 2;
		
		SentenceTranslation header2 = new SentenceTranslation();
		header2.inEnglish = "Word by word translation";
		header2.type = 2;
		
		SentenceTranslation base = getSentenceTrans(sentence, isHonorific, isFormal, isPolite);
		
		int limitType = 0;
		// The caller's sentence is changed in place: the last verb's 4096 marker is swapped for
		// 23552 and set back only after getSentenceTrans returns. The limit checks and getDBCode
		// below read the sentence after that restore.
		if(sentence.getWord(sentence.size() - 1).wordType == 1 && sentence.getWord(sentence.size() - 1).hasMarker(4096) && isFormal) {
			// Build the question form with the inquisitive ending, then restore the marker
			sentence.getWord(sentence.size() - 1).setMarker(23552);
			question = getSentenceTrans(sentence, isHonorific, isFormal, isPolite);
			question.inKorean += "?";
			sentence.getWord(sentence.size() - 1).setMarker(4096);
		} else {
			question.inKorean = base.inKorean + "?";
		}
		
		// limitType 3 (an inquisitive last verb) lists only the question, 4 lists only the
		// exclamation, and 0 lists all four forms.
		if(sentence.getWord(sentence.size() - 1).wordType == 1) {
			if(sentence.getWord(sentence.size() - 1).hasMarker(23552))
				limitType = 3;
			else if(sentence.getWord(sentence.size() - 1).hasMarker(24576))
				limitType = 4;
		}
		
		TranslationSet dbTrans = getDBTranslations(sentence.getDBCode(), isHonorific, isFormal, isPolite);
		
		declarative.inEnglish = base.inEnglish + ".";
		declarative.inKorean = base.inKorean + ".";
		// In both branches the question's English comes from base; only its Korean comes from the
		// inquisitive rebuild.
		question.inEnglish = base.inEnglish + "?";
		exclamation.inEnglish += base.inEnglish + "!";
		exclamation.inKorean += base.inKorean + "!";
		
		if(dbTrans.size() > 0) {
			translations.add(header1);
			for(int x=0;x < dbTrans.size();x++) {
				SentenceTranslation temp = dbTrans.mTranslations.get(x);
				
				// A row whose hangul is exactly "-" is listed with a fixed notice text in its
				// place.
				if(temp.inKorean.equals("-"))
					temp.inKorean = "available with Korean Builder Pro";
				
				translations.add(temp);
			}
		}
		
		translations.add(header2);
    	
		if(limitType == 0 || limitType == 1)
			translations.add(base);
		
		if(limitType == 0 || limitType == 2)
			translations.add(declarative);
		
		if(limitType == 0 || limitType == 3)
			translations.add(question);
		
		if(limitType == 0 || limitType == 4)
			translations.add(exclamation);

		return translations;
	}
	
	/**
	 * The menu is chosen by word kind, tested in this order: verb type 1, noun, time, number,
	 * adjective type 5, then everything else. Adverbs (type 10) with actionType 2 get a long
	 * marker list; other adverbs get only 0 and 7168.
	 */
	public static TranslationMarkers getWordTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm;
		
		if(word.wordType == 1) {
			tm = getVerbTransMarkers(word, menu);
		} else if(word.isNoun()) {
			tm = getNounTransMarkers(word, menu);
		} else if(word.isTime()) {
			tm = getTimeTransMarkers(word, menu);
		} else if(word.isNumber()) {
			tm = getNumTransMarkers(word, menu);
		} else if(word.wordType == 5) {
			tm = getAdjTransMarkers(word, menu);
		} else {
			tm = new TranslationMarkers();
			if(word.wordType == 10) {
				tm.addHeader("Please select adverb form", 1);
				tm.addMarker(0);

				if(word.actionType == 2) {
					tm.addMarker(1024);
					tm.addMarker(2048);
					tm.addMarker(7168);
					tm.addMarker(4096);
					tm.addMarker(6144);
					tm.addMarker(8192);
					tm.addMarker(10240);
					tm.addMarker(11264);
					tm.addMarker(14336);
					tm.addMarker(12288);
					tm.addMarker(13312);
				} else {
					tm.addMarker(7168);
				}
			} else {
				if(word.wordType == 6)
					tm.addHeader("Please select interjection form", 1);

				tm.addMarker(0);
			}
			
			tm.addHeader("Modify word", 2);
			
			addStandardMenu(tm, word);
		}
		
		return tm;
	}

	/**
	 * Appends one entry per menu item and returns the menu index set by the verb menu. The special
	 * type is applied to a copy first, so 어디 and 언제 get the menus for types 3 and 9.
	 */
	public int addWordTranslations(TranslationSet translations ,KoreanWord word, boolean isHonorific, boolean isFormal, boolean isPolite, int menu, boolean lastWord) {
		KoreanWord modWord = word.getCopy();

		Integer val = mSpecialWordType.get(word.inKorean);
		if(val != null)
			modWord.wordType = val;
		
		boolean honorificFormOriginal = word.hasMarker(1);

		TranslationMarkers tm = getWordTransMarkers(modWord, menu);
		
		addMarkerTranslations(translations, tm, modWord, honorificFormOriginal, isFormal, isPolite, lastWord);
		
		return tm.getMenuIndex();
	}
	
	/**
	 * Adds the Modify word toggles. It must run after the marker list is built, because the
	 * contraction toggle reads tm.hasMarker(6144).
	 */
	public static void addStandardMenu(TranslationMarkers tm, KoreanWord word) {
		// An honorific toggle is offered when the word has a separate honorific form, or is a
		// number counted with auto or 명. 주다 and 드리다 get separate giver and recipient toggles
		// instead of a single one.
		if(word.inKoreanHonorific.equals(word.inKorean) == false || (word.isNumber() && (word.getCounter().equals("auto") || word.getCounter().equals("명")))) {
			if(word.hasMarker(1)) {
				if(word.inKorean.equals("주다")) {
					tm.addHeader("Make giver equal", 3);		
					tm.addHeader("Make recipient honorable", 3);
				} else if(word.inKorean.equals("드리다")) {
					tm.addHeader("Make giver equal", 3);		
					tm.addHeader("Make recipient equal", 3);
				} else {
					tm.addHeader("Make non-honorific", 3);				
				}
			} else {
				if(word.inKorean.equals("주다")) {
					tm.addHeader("Make giver honorable", 3);		
					tm.addHeader("Make recipient honorable", 3);
				} else if(word.inKorean.equals("드리다")) {
					tm.addHeader("Make giver honorable", 3);		
					tm.addHeader("Make recipient equal", 3);
				} else {
					tm.addHeader("Make honorific", 3);
				}
			}
		}
		
		if(word.getBaseType() == 12 && word.wordType != 12) {
			tm.addHeader("Change number", 3);
			tm.addHeader("Change counter", 3);
		}
		
		if(word.wordType != 1 && KoreanText.padchim(word.inKorean).equals("none") && tm.hasMarker(6144)) {
			if(word.hasMarker(64)) {
				tm.addHeader("Do not use contraction", 3);
			} else {
				tm.addHeader("Use contraction", 3);
			}
		}
		
		tm.addHeader("Replace word", 3);
	}
	
	/**
	 * Handles only a two-word sentence: a type-2 word followed by 주다. It returns null for anything
	 * else. The Korean keeps sentence order, the English puts the verb first, and wordsUsed is 2.
	 */
	SentenceTranslation getSpecialTranslation(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		SentenceTranslation res = new SentenceTranslation();
		
		if(sentence.size() == 2 && sentence.getWord(0).wordType == 2 && sentence.getWord(1).inKorean.equals("주다")) {
			SentenceTranslation translationInterject;
			SentenceTranslation translateBenefactor;
			SentenceTranslation translateBeneficiary = new SentenceTranslation();
			
			translationInterject = new SentenceTranslation();
			
			translateBenefactor = getWordTranslation(sentence.getWord(1), isFormal, isPolite, false, true, true);
			translateBeneficiary = getWordTranslation(sentence.getWord(0), isFormal, isPolite, false, true, false);
			
			
			res.inKorean =  translateBeneficiary.inKorean + " " + translateBenefactor.inKorean;
			res.inEnglish =  translateBenefactor.inEnglish + " " + translateBeneficiary.inEnglish;
			
			res.wordsUsed = sentence.size();
		} else {
			res = null;
		}
		
		return res;
	}
	
	/**
	 * Builds one sentence around the first type-1 word. Its index is used without a -1 check, so a
	 * type-1 word must be present. The place word is removed from the caller's sentence, so every
	 * index found after that refers to the shortened sentence. wordsUsed counts each word
	 * consumed.
	 */
	SentenceTranslation getSingleVerbTranslation(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		SentenceTranslation subjectText = new SentenceTranslation();
		SentenceTranslation placeText = new SentenceTranslation();
		SentenceTranslation objectText = new SentenceTranslation();
		SentenceTranslation timeText = new SentenceTranslation();
		SentenceTranslation translation = new SentenceTranslation();

		boolean isPersonal = false;
		boolean isSingular = true;
	
		if(sentence.size(3) > 0) {
			int placeIndex = sentence.getWordIndex(3,0);

			placeText.inKorean = sentence.getWord(placeIndex).getHonorific(isHonorific, sentence.getWord(1, 0).actionType) + " ";

			SentenceTranslation placeAdj = new SentenceTranslation();
			if(placeIndex > 0 && sentence.getWord(placeIndex-1).wordType == 5) {
				placeAdj = getWordTranslation(sentence.getWord(placeIndex-1), isFormal, isPolite, isPersonal, isSingular);
				placeAdj.inEnglish += " ";
				placeAdj.inKorean += " ";
			}

			if(sentence.getWord(placeIndex).hasMarker(2048)) {
				placeText.inEnglish = "from " + placeAdj.inEnglish + sentence.getWord(3,0).inEnglish + " ";
			} else if(sentence.getWord(placeIndex).hasMarker(1024) && sentence.getWord(1,0).actionType == 2) {
				placeText.inEnglish = "to " + placeAdj.inEnglish + sentence.getWord(placeIndex).inEnglish + " ";
				placeText.inKorean = sentence.getWord(placeIndex).getHonorific(isHonorific, 0) + " ";
			} else if(sentence.getWord(placeIndex).hasMarker(1024)) {
				placeText.inEnglish = "at " + placeAdj.inEnglish + sentence.getWord(placeIndex).inEnglish + " ";
			} else if(sentence.getWord(placeIndex).hasMarker(7168)) {
				placeText.inEnglish = "toward " + placeAdj.inEnglish + sentence.getWord(placeIndex).inEnglish + " ";
			} else {
				// A place with none of the three markers is dropped. Its Korean is cleared, so it
				// is neither removed nor counted.
				placeText.inKorean = "";
			}
			
			// placeAdj is non-empty only when placeIndex > 0, so placeIndex-1 is valid here. An
			// adjective with actionType 2 goes after the place in Korean.
			if(!placeAdj.inKorean.equals("") && sentence.getWord(placeIndex-1).getActionType() == 2) {
				placeText.inKorean = sentence.getWord(placeIndex).inKorean + " " + placeAdj.inKorean + " ";
				placeText.inEnglish = placeAdj.inEnglish + " " + sentence.getWord(placeIndex).inEnglish + " ";
			} else if(!placeAdj.inKorean.equals("")) {
				placeText.inKorean = placeAdj.inKorean + placeText.inKorean + " ";
				placeText.inEnglish = placeAdj.inEnglish + " " + placeText.inEnglish + " ";
			}
			
			if(!placeText.inKorean.equals("")) {
				// Only the place word is removed. A counted adjective before it stays in the
				// sentence.
				sentence.removeWord(placeIndex);
				translation.wordsUsed++;
				
				if(!placeAdj.inKorean.equals(""))
					translation.wordsUsed++;
			}
		}
		
		int timeIndex = sentence.getWordIndex(9, 11, 0);
		if(timeIndex != -1) {
			KoreanWord timeWord = sentence.getWord(timeIndex).getCopy();

			if(timeIndex > 0 && sentence.getWord(timeIndex-1).wordType == 5) {
				timeWord.inEnglish = sentence.getWord(timeIndex-1).inEnglish + " " + timeWord.inEnglish;
				timeWord.inKorean = sentence.getWord(timeIndex-1).inKorean + " " + timeWord.inKorean;
				timeWord.inKoreanHonorific = sentence.getWord(timeIndex-1).inKoreanHonorific + " " + timeWord.inKoreanHonorific;
				translation.wordsUsed++;
			}
			
			SentenceTranslation timeTemp = getWordTranslation(timeWord, isFormal, isPolite, isPersonal, isSingular);
			
			timeText.inKorean += timeTemp.inKorean + " ";
			timeText.inEnglish += timeTemp.inEnglish + " ";
			
			translation.wordsUsed++;
		}
		
		int posSubjectWordIndex = -1;
		int posObjectWordIndex = -1;
		
		int posSubjectNumWordIndex = -1;
		int posObjectNumWordIndex = -1;
		
		// The first non-place noun becomes the subject and the second the object, and the scan
		// stops once an object is found. A number seen before any subject belongs to the subject;
		// any later number belongs to the object.
		for(int x=0;x < sentence.size() && posObjectWordIndex == -1;x++) {
			if(sentence.getWord(x).isNoun() && !sentence.getWord(x).isPlace()) {
				if(posObjectWordIndex == -1 && posSubjectWordIndex == -1) {
					posSubjectWordIndex = x;
				} else {
					posObjectWordIndex = x;
				}
			} else if(sentence.getWord(x).isNumber()) {
				if(posSubjectWordIndex == -1) {
					posSubjectNumWordIndex = x;
				} else {
					posObjectNumWordIndex = x;
				}
			}
		}
		
		// A lone noun after the verb, or one marked as object, is the object
		if(posObjectWordIndex == -1 && posSubjectWordIndex != -1 && (posSubjectWordIndex > sentence.getWordIndex(1,0) || sentence.getWord(posSubjectWordIndex).hasMarker(8192))) {
			posObjectWordIndex = posSubjectWordIndex;
			posObjectNumWordIndex = posSubjectNumWordIndex;
			
			posSubjectWordIndex = -1;
			posSubjectNumWordIndex = -1;
		}
		
		if(posSubjectWordIndex != -1 || posSubjectNumWordIndex != -1)
			subjectText.inEnglish = "";
		
		if(posSubjectWordIndex != -1) {
			SentenceTranslation temp = getWordTranslation(sentence.getWord(posSubjectWordIndex), isFormal, isPolite, isPersonal, isSingular);
			subjectText.inKorean += temp.inKorean + " ";
			subjectText.inEnglish += temp.inEnglish + " ";
			
			// isPersonal is set only for the English subject "I". "we" or marker 2 makes the
			// subject plural. These flags feed the object and verb translations below, so the
			// subject must be handled first.
			if(!sentence.getWord(posSubjectWordIndex).inEnglish.equals("I")) {
				isPersonal = false;
				
				if(sentence.getWord(posSubjectWordIndex).inEnglish.equals("we")) {
					isSingular = false;
				} else if(!sentence.getWord(posSubjectWordIndex).hasMarker(2)) {
					isSingular = true;
				} else {
					isSingular = false;
				}
			} else {
				isPersonal = true;
			}

			translation.wordsUsed++;
		}
		
		if(posObjectWordIndex != -1) {
			SentenceTranslation temp = getWordTranslation(sentence.getWord(posObjectWordIndex), isFormal, isPolite, isPersonal, isSingular);
			
			objectText.inKorean += temp.inKorean + " ";
			objectText.inEnglish += temp.inEnglish + " ";
			
			translation.wordsUsed++;
		}
		
		// An adjective whose base type is 1 goes after the English noun and any other adjective
		// goes before it. In Korean it always goes before.
		if(posSubjectWordIndex > 0 && sentence.getWord(posSubjectWordIndex-1).wordType == 5) {
			if(sentence.getWord(posSubjectWordIndex-1).getBaseType() == 1) {
				subjectText.inEnglish += sentence.getWord(posSubjectWordIndex-1).inEnglish + " ";
			} else {
				subjectText.inEnglish = sentence.getWord(posSubjectWordIndex-1).inEnglish + " " + subjectText.inEnglish;
			}
			
			subjectText.inKorean = sentence.getWord(posSubjectWordIndex-1).inKorean + " " + subjectText.inKorean;
			translation.wordsUsed++;
		}
		
		if(posSubjectNumWordIndex != -1) {
			subjectText.inEnglish = sentence.getWord(posSubjectNumWordIndex).inEnglish + " " + subjectText.inEnglish;
			
			// If a noun is present and the number's counter is auto, the noun's counter is used.
			// Otherwise the number keeps its own auto text.
			if(posSubjectWordIndex == -1 || !sentence.getWord(posSubjectNumWordIndex).getCounter().equals("auto"))
				subjectText.inKorean += sentence.getWord(posSubjectNumWordIndex).getKoreanNumberText("auto") + " ";
			else
				subjectText.inKorean += sentence.getWord(posSubjectNumWordIndex).getKoreanNumberText(sentence.getWord(posSubjectWordIndex).getCounter()) + " ";
			translation.wordsUsed++;
		}
		
		if(posObjectWordIndex > 0 && sentence.getWord(posObjectWordIndex-1).wordType == 5) {
			if(sentence.getWord(posObjectWordIndex-1).getBaseType() == 1) {
				objectText.inEnglish += sentence.getWord(posObjectWordIndex-1).inEnglish + " ";
			} else {
				objectText.inEnglish = sentence.getWord(posObjectWordIndex-1).inEnglish + " " + objectText.inEnglish;
			}
			
			objectText.inKorean = sentence.getWord(posObjectWordIndex-1).inKorean + " " + objectText.inKorean;
			translation.wordsUsed++;
		}
		
		if(posObjectNumWordIndex != -1) {
			objectText.inEnglish =  sentence.getWord(posObjectNumWordIndex).inEnglish + " " + objectText.inEnglish;
			
			if(posObjectWordIndex == -1 || !sentence.getWord(posObjectNumWordIndex).getCounter().equals("auto"))
				objectText.inKorean += sentence.getWord(posObjectNumWordIndex).getKoreanNumberText("auto") + " ";
			else
				objectText.inKorean += sentence.getWord(posObjectNumWordIndex).getKoreanNumberText(sentence.getWord(posObjectWordIndex).getCounter()) + " ";
			translation.wordsUsed++;
		}
		
		int wordIndex;
		
		wordIndex = sentence.getWordIndex(1,0);
		
		translation.wordsUsed++;
		
		SentenceTranslation temp = getWordTranslation(sentence.getWord(wordIndex), isFormal, isPolite, isPersonal, isSingular, true);

		// Korean order is subject, object, time, place, adverb, verb. English order is subject,
		// verb, object, place, time.
		translation.inKorean = subjectText.inKorean + objectText.inKorean + timeText.inKorean + placeText.inKorean;
		
		if(sentence.size(10) > 0) {
			SentenceTranslation advText = getWordTranslation(sentence.getWord(10,0), isFormal, isPolite, isPersonal, isSingular);
			
			// For a "be ..." verb the adverb goes after the first word of the conjugated English,
			// e.g. "is happy" with "very" gives "is very happy". For 어떻게 the adverb goes in front,
			// followed by " to ".
			if(sentence.getWord(wordIndex).inEnglish.startsWith("be ")) {
				int firstSpace = temp.inEnglish.indexOf(' ');
				if(firstSpace != -1)
					temp.inEnglish = temp.inEnglish.substring(0, firstSpace+1) + advText.inEnglish + temp.inEnglish.substring(firstSpace);
				else
					temp.inEnglish += " " + advText.inEnglish;
			} else if (advText.inKorean.equals("어떻게")) {
				temp.inEnglish = advText.inEnglish + " to "+temp.inEnglish;
			} else {
				temp.inEnglish += " " + advText.inEnglish;
			}
			
			translation.inKorean += advText.inKorean + " ";
			
			
			translation.wordsUsed++;
		}
		
		translation.inEnglish = subjectText.inEnglish + temp.inEnglish + " "+objectText.inEnglish + placeText.inEnglish + timeText.inEnglish;
		
		// This is the same 이다 contraction as in getSentenceTrans, applied to the trimmed text
		// before it.
		if(sentence.getWord(wordIndex).inKorean.equals("이다") && !translation.inKorean.equals("")) {
			String noSpace = translation.inKorean.trim();

			if(!noSpace.equals("") && KoreanText.padchim(noSpace).equals("none")) {
				if(temp.inKorean.equals("이에요"))
					translation.inKorean = noSpace + "예요";
				else if(temp.inKorean.equals("이세요"))
					translation.inKorean = noSpace + "세요";
				else if(temp.inKorean.equals("이야"))
					translation.inKorean = noSpace + "야";
				else 
					translation.inKorean = noSpace + temp.inKorean;
			} else {
				translation.inKorean = noSpace + temp.inKorean;
			}
		} else {
			translation.inKorean += temp.inKorean;
		}
		
		int interjectIndex = sentence.getWordIndex(6, 0);
		if(interjectIndex != -1) {
			translation.inEnglish = sentence.getWord(interjectIndex).inEnglish + " " + translation.inEnglish;
			translation.inKorean = sentence.getWord(interjectIndex).inKorean + " " + translation.inKorean;
			translation.wordsUsed++;
		}

		translation.inEnglish = translation.inEnglish.trim();
		translation.inKorean = translation.inKorean.trim();
		
		return translation;
	}
	
	/**
	 * Type 9 gets grouped Time, Thing and Connective headers; other time words get a flat list.
	 */
	public static TranslationMarkers getTimeTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();
		
		tm.addHeader("Please select time form", 1);

		if(word.wordType == 9) {
			tm.addHeader("Time", 2);

			tm.addMarker(1024);
			tm.addMarker(2048);
			tm.addMarker(3072);
			
			tm.addHeader("Thing", 2);
			tm.addMarker(0);
			tm.addMarker(4096);
			tm.addMarker(6144);
			tm.addMarker(9216);
			tm.addMarker(8192);
			
			tm.addHeader("Connective forms", 2);
			tm.addMarker(7168);
			tm.addMarker(10240);
			tm.addMarker(11264);
			tm.addMarker(12288);
		} else {
			tm.addMarker(0);
			tm.addMarker(1024);
			tm.addMarker(2048);
			tm.addMarker(3072);
			tm.addMarker(7168);
		}
		
		tm.addHeader("Modify word", 2);
		addStandardMenu(tm, word);

		return tm;
	}
	
	public static TranslationMarkers getAdjTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();
		
		tm.addHeader("Please select adjective form", 1);
		tm.addMarker(0);
		
		tm.addHeader("Modify word", 2);

		if(word.getBaseType() == 1)
			tm.addHeader("Make into verb", 3);
		
		addStandardMenu(tm, word);
		
		return tm;
	}
	
	/**
	 * Each counter slot x is offered as marker x*1024, e.g. slot 3 is 3072 and slot 7 is 7168.
	 * Group headers start before slots 0, 3 and 7. 몇 skips slots 1 and 2, and any other number
	 * skips slot 5. With an empty counter table only the Modify word part is added.
	 */
	public static TranslationMarkers getNumTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();
		
		for(int x = 0;x <= KoreanCounters.counters.size() - 1;x++) {
			if(x == 0) {
				tm.addHeader("Plain numbers", 2);
			} else if(x == 3) {	
				tm.addHeader("Popular counters", 2);
			} else if(x == 7) {
				tm.addHeader("Other counters", 2);
			}
			
			if(word.inKorean.equals("몇")) {
				if(x != 1 && x != 2) {
					tm.addMarker(x * 1024);
				}
			} else {
				if(x != 5) {
					tm.addMarker(x * 1024);
				}				
			}
		}
		
		tm.addHeader("Modify word", 2);
		addStandardMenu(tm, word);

		return tm;
	}

	/**
	 * For menu -1 the choice is automatic. It picks advanced (1) when getLowMarkers is non-zero
	 * and the word has none of 4096, 6144, 5120, 8192, 7168 or 28672, and basic (0) otherwise. Any
	 * other menu value adds only the title header and sets no menu index.
	 */
	public static TranslationMarkers getVerbTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();

		tm.addHeader("Please select verb form", 1);
		
		if(menu == -1) {
			if(KoreanWord.getLowMarkers(word.getMarkers()) != 0 && !word.hasMarker(4096) && !word.hasMarker(6144) && !word.hasMarker(5120) && !word.hasMarker(8192) && 
				!word.hasMarker(7168) && !word.hasMarker(28672))
				menu = 1;
			else
				menu = 0;
		}
		
		if(menu == 0) {
			if(word.prevWord != null)
				tm.addMarker(39936);
			tm.addMarker(4096);

			if(word.prevWord == null || !word.prevWord.hasMarker(37888)) {
				if(word.isPresent()) {
					tm.addMarker(5120);
					tm.addMarker(6144);
				} else if(word.isFuture())
					tm.addMarker(21504);
				
				// && binds tighter than ||, so each test reads: no previous word, or a previous
				// word with none of the listed markers. This keeps a form the previous word
				// already uses from being offered again.
				if(word.prevWord == null || !word.prevWord.hasMarker(33792) && !word.prevWord.hasMarker(38912) && !word.prevWord.hasMarker(45056)) {
					tm.addMarker(33792);
				}
				
				if(word.prevWord == null || !word.prevWord.hasMarker(34816) && !word.prevWord.hasMarker(38912) && !word.prevWord.hasMarker(45056)) {
					tm.addMarker(34816);
				}
				
				if(word.prevWord == null || !word.prevWord.hasMarker(36864) && !word.prevWord.hasMarker(38912)) {
					tm.addMarker(36864);
				}
			}
			
			tm.addHeader("Show advanced verb forms", 3);
			
			tm.addHeader("Change tense", 2);

			if(!word.isPresent())
				tm.addHeader("Present tense", 3);
			if(!word.isPast())
				tm.addHeader("Past tense", 3);
			if(!word.isFuture())
				tm.addHeader("Future tense", 3);
			
			tm.addHeader("Modify word", 2);
			tm.addHeader("Negate verb", 3);
			// This records which menu was built; addWordTranslations returns it to the caller.
			tm.setMenuIndex(0);
			addStandardMenu(tm, word);			
		} else if(menu == 1) {
			tm.addHeader("Show basic verb forms", 3);
			tm.addHeader("Inflection", 2);

			tm.addMarker(19456);
			tm.addMarker(22528);
			tm.addMarker(23552);
			tm.addMarker(24576);
			tm.addMarker(25600);
			
			if(word.isPresent() || word.prevWord == null || !word.prevWord.hasMarker(37888)) {
				tm.addHeader("Intention", 2);
			}
			
			if(word.isPresent()) {
				tm.addMarker(10240);
				tm.addMarker(41984);
				if(word.prevWord == null || !word.prevWord.hasMarker(45056))
					tm.addMarker(20480);
			}
			
			if(word.prevWord == null || !word.prevWord.hasMarker(37888)) {
				if(word.prevWord == null || !word.prevWord.hasMarker(45056)) {
					tm.addMarker(45056);
				}
				tm.addMarker(37888);
				if(word.isPresent()) {
					if(word.prevWord == null || !word.prevWord.hasMarker(35840) && !word.prevWord.hasMarker(38912)) {
						tm.addMarker(35840);
					} 

					if(word.prevWord == null || !word.prevWord.hasMarker(32768) && !word.prevWord.hasMarker(38912)) {
						tm.addMarker(32768);
					} 
					
					if(word.prevWord == null || !word.prevWord.hasMarker(38912) && !word.prevWord.hasMarker(38912)) {
						tm.addMarker(38912);
					}
				}
			}
			
			tm.addHeader("Connective forms", 2);
			tm.addMarker(13312);
			tm.addMarker(15360);
			tm.addMarker(14336);
			tm.addMarker(17408);
			tm.addMarker(16384);
			tm.addMarker(44032);
			tm.addMarker(27648);
			tm.addMarker(18432);
			tm.addMarker(43008);
			tm.addMarker(29696);
			tm.addMarker(40960);

			if(word.isPresent() || word.isPast())
				tm.addMarker(11264);

			if(!word.isFutureConditional() || (!word.getBaseKoreanPassive().equals("") && !word.hasMarker(28672))) {
				tm.addHeader("Change tense", 2);
			}

			if(!word.isFutureConditional())
				tm.addHeader("Future intentional tense", 3);

			if(!word.getBaseKoreanPassive().equals("") && !word.hasMarker(28672)) {
				if(word.isPassive())
					tm.addHeader("Active voice", 3);
				else 
					tm.addHeader("Passive voice", 3);
			}

			tm.addHeader("Modify word", 2);
			
			if(word.hasMarker(2)) {
				if(word.hasMarker(32)) {
					tm.addHeader("Use short-form negation", 3);
				} else {
					tm.addHeader("Use long-form negation", 3);
				}
			}

			if(word.hasAlternate()) {
				if(word.hasMarker(64)) {
					tm.addHeader("Use primary form", 3);
				} else {
					tm.addHeader("Use alternate form", 3);
				}
			}
			
			tm.addHeader("Make into noun (-ㄴ 것)", 3);

			tm.addHeader("Make into noun (-기)", 3);
			tm.addHeader("Make into adjective", 3);
			tm.setMenuIndex(1);
		}
		
		return tm; 
	}

	/**
	 * 7168 is added exactly once for every noun: under Place for type 3, and under Connective
	 * forms otherwise. The plural toggle reads marker 2 as the current plural state.
	 */
	public static TranslationMarkers getNounTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();
			
		tm.addHeader("Please select noun form", 1);
		
		if(word.wordType == 3 || word.wordType == 4) {
			if(word.wordType == 4)
				tm.addHeader("Person", 2);
			else {
				tm.addHeader("Place", 2);

				tm.addMarker(7168);
			}
			tm.addMarker(1024);
			tm.addMarker(2048);

			tm.addHeader("Thing", 2);
		}
		
		tm.addMarker(0);
		tm.addMarker(4096);
		tm.addMarker(6144);
		tm.addMarker(9216);
		tm.addMarker(8192);
		
		tm.addHeader("Connective forms", 2);
		if(word.wordType != 3)
			tm.addMarker(7168);
		tm.addMarker(10240);
		tm.addMarker(11264); 
		tm.addMarker(14336);
		tm.addMarker(12288);
		tm.addMarker(13312);
		tm.addMarker(15360);
		
		tm.addHeader("Modify word", 2);

		if(KoreanConjugator.hasPlural(word.inKorean) && !KoreanWord.isNumber(word.getBaseType())) {
			if(word.hasMarker(2))
				tm.addHeader("Make singular", 3);
			else
				tm.addHeader("Make plural", 3);
		}
		
		if(word.getBaseType() == 1)
			tm.addHeader("Make into verb", 3);
		
		addStandardMenu(tm, word);
		
		return tm;
	}
	
	/**
	 * Emits entries in menu order. Headers keep their text and header type; markers become full
	 * translations of type 0. One copy is reused for every marker, so the caller's word is not
	 * changed.
	 */
	void addMarkerTranslations(TranslationSet trans, TranslationMarkers tm, KoreanWord word, boolean isHonorific, boolean isFormal, boolean isPolite, boolean lastWord) {
		KoreanWord temp = word.getCopy();
		
		tm.resetPos();
		while(tm.getNext()) {
			SentenceTranslation translation = new SentenceTranslation();

			if(tm.isHeader()) {
				translation.inEnglish = tm.getHeader();
				translation.setType(tm.getHeaderType());
			} else {
				temp.setMarker(tm.getMarker());
				translation = getWordTranslation(temp, isFormal, isPolite, false, true, lastWord);
				translation.setType(0);
			}
			
			trans.add(translation);
		}
	}
	
	// Merges the first adjective into the noun that follows it
	boolean replaceAdjectiveNoun(KoreanSentence sentence) {
		boolean ret;
		
		int pos = sentence.getWordIndex(5,0);
		
		// Only the first adjective is tried. After removeWord the merged noun sits at pos, and its
		// merged texts end with a space. Returns false when there is no adjective, the adjective
		// is last, or the next word is not a noun.
		if(pos != -1 && pos+1 < sentence.size() ) {
			if(sentence.getWord(pos+1).isNoun()) {
				sentence.getWord(pos+1).inEnglish = sentence.getWord(pos).inEnglish + " " + sentence.getWord(pos+1).inEnglish + " ";
				sentence.getWord(pos+1).inKorean = sentence.getWord(pos).inKorean + " " + sentence.getWord(pos+1).inKorean + " ";
				sentence.getWord(pos+1).inKoreanHonorific = sentence.getWord(pos).inKoreanHonorific + " " + sentence.getWord(pos+1).inKoreanHonorific + " ";
				sentence.removeWord(pos);
				ret = true;
			} else {
				ret = false;
			}
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	// Merges the first adjective into the noun that follows it
	boolean replaceWhatKind(KoreanSentence sentence) {
		boolean ret;
		
		int pos = sentence.getWordIndex(5,0);
		
		if(pos != -1 && pos+1 < sentence.size() ) {
			if(sentence.getWord(pos+1).isNoun()) {
				sentence.getWord(pos+1).inEnglish = sentence.getWord(pos).inEnglish + " " + sentence.getWord(pos+1).inEnglish + " ";
				sentence.getWord(pos+1).inKorean = sentence.getWord(pos).inKorean + " " + sentence.getWord(pos+1).inKorean + " ";
				sentence.getWord(pos+1).inKoreanHonorific = sentence.getWord(pos).inKoreanHonorific + " " + sentence.getWord(pos+1).inKoreanHonorific + " ";
				sentence.removeWord(pos);
				ret = true;
			} else {
				ret = false;
			}
		} else {
			ret = false;
		}
		
		return ret;
	}

	//This code attempts to generalize common phrases with the language
	KoreanSentence collapseSentence(KoreanSentence sentence, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular) {
		KoreanSentence res = new KoreanSentence();
		
		for(int x = 0;x < sentence.size();x++) {
			KoreanWord curWord = sentence.getWord(x).getCopy();
			KoreanWord nextWord = null;
			
			if(x+1 < sentence.size())
				nextWord = sentence.getWord(x+1).getCopy(); 
			
			// Noun possessive + noun to Adj
			if(curWord.isNoun() && curWord.hasMarker(9216)) {
				curWord.inEnglish = EnglishConjugator.getPossessive(curWord.inEnglish);

				curWord.inKorean = curWord.getKoreanText(curWord.hasMarker(1));

				curWord.clearMarkers();
				curWord.wordType = 5;

			}
			
			// A possessive next word becomes type 5 here so that the adjective chaining below
			// absorbs it. Its markers are kept, unlike curWord's.
			if(nextWord != null && nextWord.isNoun() && nextWord.hasMarker(9216)) {
				nextWord.inEnglish = EnglishConjugator.getPossessive(nextWord.inEnglish);
				
				nextWord.inKorean = nextWord.getKoreanText(nextWord.hasMarker(1));
				
				nextWord.wordType = 5;
			}
			
			// To want transformation
			if(curWord.inKorean.equals("싶다") && (nextWord != null && nextWord.wordType == 1)) {
				KoreanText mainHangul;
				
				if(sentence.getWord(x+1).hasMarker(1))
					mainHangul = new KoreanText(sentence.getWord(x+1).inKoreanHonorific);
				else
					mainHangul = new KoreanText(sentence.getWord(x+1).inKorean);
				
				// The following verb is folded into 싶다 as its 고 form and then skipped by x++. Its
				// honorific stem is used when it has marker 1.
				curWord.inEnglish = "want to "+nextWord.inEnglish;
				nextWord.inKoreanHonorific = nextWord.inKorean = KoreanConjugator.connective_verb(mainHangul, "고")+" ";
				curWord.inKorean = nextWord.inKorean + curWord.inKorean;
				curWord.inKoreanHonorific = nextWord.inKoreanHonorific + curWord.inKoreanHonorific;
				res.addWord(curWord); 
				x++;
			} else if(curWord.wordType == 5) {
				while(nextWord != null && nextWord.wordType == 5) { // Adjective chaining
					curWord.inEnglish += " " + nextWord.inEnglish;
					curWord.inKorean += " " + nextWord.inKorean;
					curWord.inKoreanHonorific += " " + nextWord.inKoreanHonorific;
	
					x++;
					if(x + 1 < sentence.size())
						nextWord = sentence.getWord(x+1).getCopy();
					else 
						nextWord = null;
				}
				
				res.addWord(curWord);
			} else if(sentence.getWord(x).wordType == 10) {
				while(nextWord != null && nextWord.wordType == 10) { // Adverb chaining
					curWord.inEnglish += " " + nextWord.inEnglish;
					curWord.inKorean += " " + nextWord.inKorean;
					curWord.inKoreanHonorific += " " + nextWord.inKoreanHonorific;
	
					x++;
					if(x + 1 < sentence.size())
						nextWord = sentence.getWord(x+1).getCopy();
					else 
						nextWord = null;
				}
				
				res.addWord(curWord);
			} else if(curWord.wordType == 1 && curWord.hasMarker(11264)) {
				KoreanWord word = new KoreanWord();

				SentenceTranslation translation = getWordTranslation(curWord, isFormal, isPolite, isPersonal, isSingular);
				
				word.setText(9, translation.inEnglish, translation.inKorean, translation.inKorean, "");

				res.addWord(word);
			} else {
				res.addWord(curWord);
			}
		}
		
		return res;	
	}
	
	/**
	 * The passive English ("be " plus the passive form) applies only with marker 16 and a
	 * non-empty passive base; otherwise the plain base English is returned.
	 */
	public static String getBaseEnglish(KoreanWord word) {
		String temp;
		boolean isPassive;
		
		if(word.hasMarker(16) && !word.getBaseKoreanPassive().equals(""))
			isPassive = true;
		else
			isPassive = false;
		
		temp = EnglishConjugator.getPassiveTense(word.getBaseEnglish(), true);
		
		if(isPassive)
			temp = "be "+temp;
		else
			temp = word.getBaseEnglish();
		
		return temp;
	}
	
	
	//Note - Word is modified internally here! 
	public static String attachConjunction(KoreanWord word, int markers) {
		// The English base is read before marker 16 is removed below, so a passive meaning stays
		// built into str even though the rewritten word itself is no longer passive.
		String str = getBaseEnglish(word);
		String res = null;
		KoreanWord prevWord = word.getCopy();

		word.setMarker(4096);
		word.removeMarker(16);
		// prevWord keeps the original markers and is linked to the rewritten word. The verb menu
		// reads it to hide forms the previous word already uses.
		prevWord.replaceMarkers(markers);
    	// The markers are tested in this order and the first match wins. With none of them set,
    	// word still gets 4096 and loses 16, and null is returned.
    	if(KoreanWord.hasMarker(markers, 33792)) {
    		word.wordID = "pkdEwarD";
    		word.changeBase(1, str + " as favor", "주다", "주시다");
    		word.setPassive("주어지다");
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();
    		
    		word.setMarker(6144);
    		word.setMarker(32);
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 32768)) {
    		word.wordID = "gbbHoiyw";
    		word.changeBase(1, "try to " + str, "보다", "보시다"); 
    		word.setPassive("보이다");
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.setMarker(32);
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 34816)) {
    		word.wordID = "CECcEbku";
    		word.changeBase(1, "want to " + str, "싶다", "싶으시다"); 
    		word.setPassive(""); //Doesn't actually have a passive
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.actionType = 0;
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();
    		
    		word.setMarker(32);
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 35840)) {
    		word.wordID = "hAnFumnm";
    		word.changeBase(1, "may " + str, "되다", "되시다"); 
    		word.setPassive(""); //Doesn't actually have a passive
    		word.actionType = 0;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 38912)) {
    		word.wordID = "oyoFAHEp";
    		word.changeBase(1, "have to " + str, "하다", "하시다"); 
    		word.setPassive("되다");
    		word.actionType = 0;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 37888)) {
    		word.wordID = "bAawCzrB";
    		word.changeBase(1, "can " + str, "있다", "있으시다");
    		word.setPassive(""); //Doesn't actually have a passive
    		word.actionType = 0;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 36864)) {
    		word.wordID = "uxxCCBeB";
    		// The progressive uses 계시다 as its honorific, unlike the "can" form, which uses 있으시다.
    		word.changeBase(1, "be " + EnglishConjugator.getProgressiveTense(str), "있다", "계시다"); 
    		word.setPassive(""); //Doesn't actually have a passive
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, 45056)) {
    		word.wordID = "oyoFAHEp";
    		word.changeBase(1, "intend to " + str, "하다", "하시다"); 
    		word.setPassive("되다");
    		word.actionType = 0;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	}
    	
		return res;
	}
	
	/**
	 * Loads stored type-7 phrases whose counter column equals key; DISTINCT drops duplicate rows.
	 * String.valueOf turns a null key into the text "null".
	 */
	TranslationSet getDBTranslations(String key, boolean isHonorific, boolean isFormal, boolean isPolite) {
		TranslationSet trans = new TranslationSet();
		Cursor mCursor;
	
		//Select type of 7 specifically from words
		String q = "select distinct display, hangul, id, stem from words where type=7 and counter=?";
		
		mCursor = KoreanApp.getDB().rawQuery(q, new String[] { String.valueOf(key) });
		
		while(mCursor.moveToNext()) {
			SentenceTranslation translation = new SentenceTranslation();
			translation.setEnglishText(mCursor.getString(0));
			translation.setForeignText(mCursor.getString(1));
			translation.code = mCursor.getString(2);

			String stem = mCursor.getString(3);
			
			KoreanSentence sent = new KoreanSentence();

			SelectedOptions selOpt = sent.loadSentence(stem, "");
			
			// The stored hangul is replaced by generated Korean only when loadSentence returns
			// null; otherwise the stored hangul is kept.
			if(selOpt == null) {
				SentenceTranslation temp = getSentenceTrans(sent, isHonorific, isFormal, isPolite);
				translation.setForeignText(temp.inKorean);
			}
			
			trans.add(translation);
		}

		mCursor.close();
		
		return trans;
	}

}
