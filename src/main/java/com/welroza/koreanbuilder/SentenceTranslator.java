/*
 * Turns a KoreanSentence of KoreanWord entries into Korean and English text, and builds the
 * per-word menus of grammatical forms a user can pick. getWordTranslation routes each word by type
 * to getVerbTranslation, a number branch or getNounTranslation, and the verb path picks one ending
 * per FORM marker through KoreanConjugator and EnglishConjugator, rebuilding helper-verb chains
 * with attachConjunction. getSentenceTrans joins those word results, contracting 이다 and applying
 * getFormal, and translate wraps that with database rows and declarative, question and exclamation
 * variants in a TranslationSet. On the menu side getWordTransMarkers picks a TranslationMarkers
 * list by word kind and addMarkerTranslations renders one preview translation per entry. The only
 * field is the read-only mSpecialWordType map, while translate, getSingleVerbTranslation,
 * replaceAdjectiveNoun, replaceWhatKind and attachConjunction change the sentence or word they are
 * given.
 */
package com.welroza.koreanbuilder;

import android.database.Cursor;

import com.welroza.languagebuilder.TranslationMarkers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no instance fields, so the instance methods depend only on their arguments, the static map
 * and, for getDBTranslations, the database reached through KoreanApp.
 */
public class SentenceTranslator {
	/**
	 * Sets a word's type from its Korean text alone, by exact match on inKorean. The noun menu
	 * files WORD_PLACE under Place and the time menu files WORD_TIME under Time. The result is written to
	 * a copy, never to the caller's word.
	 */
	private static final Map<String,Integer> mSpecialWordType = createWordMap();
	/**
	 * Built once during class initialization; the unmodifiable wrapper makes any later put throw
	 * UnsupportedOperationException, so every lookup sees the same two entries.
	 */
	private static Map<String, Integer> createWordMap()
	{
	    Map<String, Integer> result = new HashMap<String, Integer>();
	    result.put("어디", KoreanWord.WORD_PLACE);
	    result.put("언제", KoreanWord.WORD_TIME);
	    return Collections.unmodifiableMap(result);
	}
	
	/**
	 * Treats the word as not last, which makes getVerbTranslation drop the formal and polite
	 * endings for a verb; the number and noun paths do not read that flag.
	 */
	SentenceTranslation getWordTranslation(KoreanWord word, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular) {
		return getWordTranslation(word, isFormal, isPolite, isPersonal, isSingular, false);
	}

	/**
	 * Works on a copy so the special-type override never touches the caller's word. The remapped
	 * copy decides the branch: a verb goes through getVerbTranslation, a number builds its text
	 * here, an informal 네 becomes 응, and everything else goes through getNounTranslation, which
	 * repeats the special-type lookup on its own copy. The markers and the underscore removal are
	 * applied after whichever branch ran, so a new branch gets both without extra work.
	 */
	SentenceTranslation getWordTranslation(KoreanWord word, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular, boolean isLast) { 
		SentenceTranslation translation = new SentenceTranslation();
		KoreanWord modWord = word.getCopy();

		// Words such as 어디 and 언제 get a fixed word type
		Integer val = mSpecialWordType.get(word.inKorean);
		// An absent key yields null and leaves the copy's own wordType; only 어디 and 언제 are keys.
		if(val != null)
			modWord.wordType = val;
		
		if(modWord.wordType == KoreanWord.WORD_VERB) {
			translation = getVerbTranslation(word, isFormal, isPolite, isPersonal, isSingular, isLast);
		} else if(modWord.isNumber()) {
			// The Korean number text is requested with the counter name "auto"; the English fields
			// stay as the fresh SentenceTranslation left them unless the counter marker is a key
			// of KoreanCounters.counters.
			translation.inKorean = modWord.getKoreanNumberText("auto");
			
			if(KoreanCounters.counters.containsKey(modWord.getCounterMarker())) {
				translation.inEnglish = modWord.inEnglish;
				// The counter's English is appended with a separating space only when non-empty: a
				// word whose English is "three" with counter English "cups" yields "three cups",
				// while an empty counter English leaves "three" with no trailing space.
				if(KoreanCounters.counters.get(modWord.getCounterMarker()).inEnglish.length() > 0)
					translation.inEnglish +=  " "+KoreanCounters.counters.get(modWord.getCounterMarker()).inEnglish;
				// The display text is the counter's display text alone and does not include the
				// number's own English.
				translation.inEnglishDisplay = KoreanCounters.counters.get(modWord.getCounterMarker()).inEnglishDisplay;
			}
			
			// The previous word's text is prefixed unless FORM_PREVIOUS is set. The verb menu
			// offers FORM_PREVIOUS only when a previous word exists.
			if(!word.hasMarker(KoreanWord.FORM_PREVIOUS))
				translation.inKorean =word.getPrevWordText()+ translation.inKorean;
		} else if(word.inKorean.equals("네") && !isFormal && !isPolite && !word.hasMarker(KoreanWord.MARKER_HONORIFIC)) {
			// Reached only for 네 with every politeness signal off: not formal, not polite and no
			// MARKER_HONORIFIC; with any of them set the word falls through to the noun branch and
			// keeps 네.
			translation.inKorean = "응";
			translation.inEnglish = "yeah";
		} else {
			translation = getNounTranslation(word, isFormal, isPolite, isPersonal, isSingular);
		}
		
		// Markers are copied from modWord after the branch, so even the verb branch's freshly
		// built result carries the word's markers.
		translation.markers = modWord.getMarkers();
		
		// Any branch may build Korean containing "_" without it reaching the output; for example
		// "a_b" becomes "ab".
		translation.inKorean = translation.inKorean.replace("_","");
		
		return translation;
	}

	/**
	 * Picks exactly one ending from an if/else chain in which the first present FORM marker wins,
	 * so branch order decides the result when a word carries several; a word with none of them
	 * that is not a conjunction falls to the plain declarative at the end. Korean comes from
	 * KoreanConjugator with the word's tense, action type and the honorific, formal and polite
	 * flags, and English from EnglishConjugator with tense, number and person.
	 */
	SentenceTranslation getVerbTranslation(KoreanWord word, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular, boolean isLast) {
		// Only the last word takes the formal and polite endings
		if(!isLast) {
			// After this reset isPolite is false for any non-last word, so branches that test
			// isPolite alone behave the same as those that test isPolite && isLast.
			isPolite = false;
			isFormal = false;
		}

		// getCorrectInfinitive picks the stem and English for the subject's number; inKorean feeds
		// every conjugation below, inEnglish the tensed English, and useEnglish only the
		// propositive and imperative texts.
		SentenceTranslation correctInfinitive = word.getCorrectInfinitive(isSingular);
		String inKorean = correctInfinitive.inKorean;
		String inEnglish = correctInfinitive.inEnglish;
		String useEnglish = correctInfinitive.inEnglishDisplay;
		
		// Read once and reused by the stem choice, the existence verb and every conjugator call
		// below.
		boolean isHonorific = word.hasMarker(KoreanWord.MARKER_HONORIFIC);
		
		SentenceTranslation translation = new SentenceTranslation();		
		
		// The untensed base English is used where the tense goes on a helper word instead, as in
		// "intend to", "can", "want to" and the progressive.
		String baseEnglish = word.getBaseEnglish();
		String baseKorean;
		// MARKER_HONORIFIC selects both the honorific stem here and 계시다 as the verb of existence below.
		if(isHonorific)
			baseKorean = word.inKoreanHonorific;
		else
			baseKorean = word.inKorean;

		// mainHangul wraps the infinitive's Korean, not the honorific stem; honorific endings come
		// from the isHonorific flag passed to each conjugator, while baseKorean is read only by
		// the negative branches (말다 forms, cannot, may not, not want, long-form progressive) and
		// handed to getConjunction.
		KoreanText mainHangul = new KoreanText(inKorean);

		// existHangul serves the progressive form; FORM_CAN overwrites it with 있다, so 계시다 never
		// reaches the 수 있다 form.
		KoreanText existHangul;
		if(isHonorific)
			existHangul = new KoreanText("계시다");
		else
			existHangul = new KoreanText("있다");
		
		// getConnective fills translation in place; useHonorific true means the infinitive Korean
		// is conjugated as given rather than the getPartial form.
		if(word.hasMarker(KoreanWord.FORM_AND)) {
			getConnective(translation, KoreanWord.FORM_AND, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_IF)) {
			getConnective(translation, KoreanWord.FORM_IF, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_QUESTION)) {
			// The question ending takes tense, action type and all three politeness flags; the
			// display English adds the same polite label whatever the flags are.
			translation.inKorean = KoreanConjugator.getInquisitive(mainHangul, word.getTense(), word.actionType, isHonorific, isFormal, isPolite);
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inEnglishDisplay = translation.inEnglish + "? (polite)";
		} else if(word.hasMarker(KoreanWord.FORM_BUT_CONTRACTION)) {
			if(word.isPresent()) {
				// Present tense uses the adjectival form plus 데, while past, future and
				// future-conditional add 는데, 거는데 and 겠는데 to their own bases; a present last word
				// with isPolite therefore ends in 데요.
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
			
			// inEnglish and inEnglishDisplay share one string, so the trailing ", but..." is part
			// of the sentence English as well as the display.
			translation.inEnglish = translation.inEnglishDisplay = EnglishConjugator.getInTense(inEnglish, word  .getTense(), isSingular, isPersonal)+", but...";
		} else if(word.hasMarker(KoreanWord.FORM_WONDER)) {
			// Same tense table as the contraction above with 지 endings: present 지 after the
			// adjectival form, past 는지, future 지 after future_base, and future-conditional 겠는지
			// after base.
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
			// Only the display text marks the wondering sense; inEnglish is the plain tensed verb.
			translation.inEnglishDisplay = translation.inEnglish + " (wondering)";
		} else if(word.hasMarker(KoreanWord.FORM_UNTIL)) {
			// The Korean ignores tense and always puts 도록 after the base; the English carries the
			// tense after "until".
			translation.inKorean = KoreanConjugator.base(mainHangul)+"도록";
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			translation.inEnglish = "until "+EnglishConjugator.getInTense(inEnglish, word  .getTense(), isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_INTENTION2)) {
			// FORM_INTENTION2 works from base while FORM_INTEND_IF below works from base3; both
			// add the ending with no 으 after a final ㄹ, and otherwise let mergeIfPadchim choose
			// between the 으 ending and the plain one.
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
			
			// Negation changes only the English helper to "not intend"; the Korean ending is the
			// same with or without MARKER_NOT.
			if(word.hasMarker(KoreanWord.MARKER_NOT))
				translation.inEnglish = EnglishConjugator.getInTense("not intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
			else
				translation.inEnglish = EnglishConjugator.getInTense("intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
		} else if(word.hasMarker(KoreanWord.FORM_INTEND_IF)) {
			// Unlike FORM_INTENTION2, no 요 is added in this branch, so this form never carries a
			// polite suffix.
			String baseVowel = KoreanConjugator.base3(mainHangul);
			String tKorPadchim = KoreanText.padchim(baseVowel);
			
			// Final ㄹ
			if(tKorPadchim.equals("\u11af")) {
				translation.inKorean = baseVowel+"려면";
			} else {
				translation.inKorean = KoreanConjugator.mergeIfPadchim(baseVowel, "으려면", "려면");
			}
			
			// The English wraps the tensed "intend" or "not intend" as a condition: "if", the
			// helper, "to", the base English, then "then".
			if(word.hasMarker(KoreanWord.MARKER_NOT))
				translation.inEnglish = "if "+EnglishConjugator.getInTense("not intend", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish+" then";
			else
				translation.inEnglish = "if "+EnglishConjugator.getInTense("intend", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish+" then";
		} else if(word.hasMarker(KoreanWord.FORM_SUSPECTIVE) || word.hasMarker(KoreanWord.FORM_RHETORICAL) || word.hasMarker(KoreanWord.FORM_EXCLAMATION)) {
			// The mood ending is chosen first and then attached to a tense-specific base below.
			String tAdditionalKorean;
			if(word.hasMarker(KoreanWord.FORM_SUSPECTIVE)) {
				// The FORM_SUSPECTIVE ending picks 죠 or 지 by politeness alone. The other two endings take 요
				// on top when polite.
				if(isPolite)
					tAdditionalKorean = "죠";
				else
					tAdditionalKorean = "지";
			} else {
				// FORM_RHETORICAL gives 잖아 and FORM_EXCLAMATION gives 네; with isPolite each gains
				// 요, giving 잖아요 or 네요.
				if(word.hasMarker(KoreanWord.FORM_RHETORICAL))
					tAdditionalKorean = "잖아";
				else
					tAdditionalKorean = "네";
				
				if(isPolite)
					tAdditionalKorean += "요";
			}
			
			// The tense picks the base: present base, past past_base, future future_base plus " 거"
			// with a space, future-conditional base plus 겠. A polite FORM_SUSPECTIVE word in the
			// future therefore gets future_base + " 거" + "죠".
			if(word.isPresent())
				translation.inKorean = KoreanConjugator.base(mainHangul)+tAdditionalKorean;
			else if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+tAdditionalKorean;
			else if(word.isFuture())
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+" 거"+tAdditionalKorean;
			else if(word.isFutureConditional())
				translation.inKorean = KoreanConjugator.base(mainHangul) +"겠"+tAdditionalKorean;
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			
			// Only the display text labels the mood; inEnglish stays the plain tensed verb.
			if(word.hasMarker(KoreanWord.FORM_SUSPECTIVE))
				translation.inEnglishDisplay = translation.inEnglish + " (right?)";
			else if(word.hasMarker(KoreanWord.FORM_RHETORICAL))
				translation.inEnglishDisplay = translation.inEnglish + " (didn't you know?)";
			else
				translation.inEnglishDisplay = translation.inEnglish + "! (surprise)";

		} else if(word.hasMarker(KoreanWord.FORM_INTENTION)) {
			// Ends in 래 after the future base, plus 요 only when polite and last; the English is
			// the tensed "intend" or "not intend" with the base verb.
			translation.inKorean = KoreanConjugator.future_base(mainHangul) +"래";
			
			if(isPolite && isLast)
				translation.inKorean += "요";
			
			if(word.hasMarker(KoreanWord.MARKER_NOT))
				translation.inEnglish = EnglishConjugator.getInTense("not intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
			else
				translation.inEnglish = EnglishConjugator.getInTense("intend", word.getTense(), isSingular, isPersonal)+" to "+ baseEnglish;
		} else if(word.hasMarker(KoreanWord.FORM_RESPONSE)) {
			// The Korean ignores the tense and the English is always the future form with a fixed
			// label; the verb menu offers this form only for future-tense words.
			translation.inKorean = KoreanConjugator.future_base(mainHangul) +"게";
		
			if(isPolite)
				translation.inKorean +="요";
			
			translation.inEnglish = EnglishConjugator.getFutureTense(inEnglish, false) + " (in response)";			
		} else if(word.hasMarker(KoreanWord.FORM_OR)) {
			// The 거나 connective does not vary with tense in Korean; the English appends " or" to
			// the tensed verb.
			translation.inKorean = KoreanConjugator.connective_verb(mainHangul, "거나");
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+" or";
		} else if(word.hasMarker(KoreanWord.FORM_BUT)) {
			getConnective(translation, KoreanWord.FORM_BUT, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_BECAUSE)) {
			// Builds on the informal present form plus 서 whatever the tense; the English ends in
			// ", so".
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(mainHangul, true)+"서";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+", so";
		} else if(word.hasMarker(KoreanWord.FORM_SINCE)) {
			// Past uses past_base with 으니까; present, being neither future nor conditional, lets
			// mergeIfPadchim pick 으니까 or 니까 after the base; future and future-conditional share
			// future_base plus 거니까.
			if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+"으니까";
			else if(!word.isFuture() && !word.isFutureConditional())
				translation.inKorean = KoreanConjugator.mergeIfPadchim(KoreanConjugator.base(mainHangul), "으니까", "니까");
			else
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+"거니까";
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+", so";
		} else if(word.hasMarker(KoreanWord.FORM_INORDERTO)) {
			// Korean takes 으러 or 러 after the base, and the English uses the untensed infinitive
			// after "in order to".
			translation.inKorean = KoreanConjugator.mergeIfPadchim(KoreanConjugator.base(mainHangul), "으러", "러");
			
			translation.inEnglish = "in order to "+inEnglish;
		} else if(word.hasMarker(KoreanWord.FORM_DESPITE)) {
			// FORM_DESPITE conjugates the infinitive as given, while FORM_PARTIAL below passes
			// useHonorific false so getConnective conjugates the getPartial form instead.
			getConnective(translation, KoreanWord.FORM_DESPITE, word, inEnglish, inKorean, true, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_PARTIAL)) {
			getConnective(translation, KoreanWord.FORM_PARTIAL, word, inEnglish, inKorean, false, isHonorific, isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_DECLARATIVE)) {
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inKorean = KoreanConjugator.getDeclarative(mainHangul, word.getTense(), isHonorific, isFormal, isPolite);
		} else if(word.hasMarker(KoreanWord.FORM_PROPOSITIVE)) {
			// The propositive English takes the display form of the infinitive, not a tensed form.
			translation.inEnglish = "let's "+useEnglish;
			// Negation with 말다 needs both MARKER_NOT and useNegative(). Its stem comes from
			// baseKorean, so the honorific stem is used when MARKER_HONORIFIC is set.
			if(word.hasMarker(KoreanWord.MARKER_NOT) && word.useNegative()) {
				KoreanText temp = new KoreanText("말다");
				KoreanText mainHangul2 = new KoreanText(baseKorean);
				
				// The stem takes 지 and 말다 carries the propositive ending, so the result is stem +
				// 지 + a space + the propositive of 말다.
				translation.inKorean = KoreanConjugator.base(mainHangul2)+"지 "+KoreanConjugator.propositive_present(temp, isHonorific, isFormal, isPolite);
			} else {
				translation.inKorean = KoreanConjugator.propositive_present(mainHangul, isHonorific, isFormal, isPolite);
			}
		} else if(word.hasMarker(KoreanWord.FORM_SHOULD)) {
			// Future base plus 까, with 요 when polite; the tense is not otherwise used.
			translation.inKorean = KoreanConjugator.future_base(mainHangul)+"까";
			if(isPolite)
				translation.inKorean +="요";
			translation.inEnglish = "should "+inEnglish;
	   	} else if(word.hasMarker(KoreanWord.FORM_MUST)) {
			KoreanText temp = new KoreanText("되다");
			
			// The main verb's informal present form takes 야, then 되다 carries the tense and
			// politeness through getDeclarative; the English puts the tense on "have" before "to".
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(mainHangul, true)+"야 "+KoreanConjugator.getDeclarative(temp, word.getTense(), isHonorific, isFormal, isPolite);

			translation.inEnglish = EnglishConjugator.getInTense("have", word.getTense(), isSingular, isPersonal)+" to "+inEnglish;
		} else if(word.hasMarker(KoreanWord.FORM_WHEN)) {
			// Past takes past_base plus 을 때; every other tense uses future_base with a space
			// before 때. The English always uses "I" as subject, whatever isPersonal says.
			if(word.isPast())
				translation.inKorean = KoreanConjugator.past_base(mainHangul)+"을 때";
			else
				translation.inKorean = KoreanConjugator.future_base(mainHangul)+" 때";
		
			translation.inEnglish = "when I " + EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(word.hasMarker(KoreanWord.FORM_IMPERATIVE)) {
			// A negated imperative, when useNegative allows it, becomes the stem plus 지 followed
			// by the imperative of 말다; otherwise the imperative ending goes on the main verb.
			if(word.hasMarker(KoreanWord.MARKER_NOT) && word.useNegative()) {
				KoreanText temp = new KoreanText("말다");
				KoreanText mainHangul2 = new KoreanText(baseKorean);
				
				translation.inKorean = KoreanConjugator.base(mainHangul2)+"지 "+KoreanConjugator.getImperative(temp, word.getTense(), isHonorific, isFormal, isPolite);
				
				// Present tense gives a request in English; other tenses give the tensed verb,
				// labelled as a favor unless the word is 주다 itself.
				if(word.isPresent())
					translation.inEnglish = "please do "+useEnglish;
				else {
					translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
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
        	// The result of getConjunction is returned directly, so nothing built in this method
        	// is used for a conjunction word.
        	return getConjunction(word, word.getMarkers(), inEnglish, inKorean, baseKorean, isHonorific, isFormal, isPolite, isSingular, isPersonal);
        } else if(word.hasMarker(KoreanWord.FORM_CAN)) {
        	existHangul = new KoreanText("있다");
			if(word.hasMarker(KoreanWord.MARKER_NOT)) {
				// The negative builds a separate cannot verb from baseKorean through getCannot and
				// conjugates that; the positive puts 수 and a conjugated 있다 after the future base.
				KoreanText mainHangul2 = new KoreanText(KoreanWord.getCannot(baseKorean, word.actionType, false));
				translation.inKorean = KoreanConjugator.getDeclarative(mainHangul2, word.getTense(), isHonorific, isFormal, isPolite);
				
				translation.inEnglish = EnglishConjugator.getInTense("cannot", word.getTense(), isSingular, isPersonal)+" "+baseEnglish;
			} else {
				translation.inKorean = KoreanConjugator.future_base(mainHangul) + " 수 " + KoreanConjugator.getDeclarative(existHangul, word.getTense(), isHonorific, isFormal, isPolite);
				
				translation.inEnglish = EnglishConjugator.getInTense("can", word.getTense(), isSingular, isPersonal)+" "+baseEnglish;
			}
		} else if(word.hasMarker(KoreanWord.FORM_MAY)) {
        	// Both may forms come from dedicated conjugator helpers; the negative uses baseKorean
        	// and the positive the infinitive, and neither English text carries tense.
        	if(word.hasMarker(KoreanWord.MARKER_NOT)) {
				KoreanText mainHangul2 = new KoreanText(baseKorean);

				translation.inKorean = KoreanConjugator.may_not_verb(mainHangul2, isHonorific, isFormal, isPolite);
				translation.inEnglish = "may not "+baseEnglish;
			} else {
				translation.inKorean = KoreanConjugator.may_verb(mainHangul, isHonorific, isFormal, isPolite);
				translation.inEnglish = "may "+baseEnglish;
			}
		} else if(word.hasMarker(KoreanWord.FORM_WANT)) {
			if(word.hasMarker(KoreanWord.MARKER_NOT)) {
				KoreanText mainHangul2 = new KoreanText(baseKorean);
				translation.inEnglish = EnglishConjugator.getInTense("not want", word.getTense(), isSingular, isPersonal)+" to "+baseEnglish;
				
				// MARKER_LONGFORM picks the 고 싶지 않다 form, and the verb menu then offers short-form
				// negation. Without it the 기 싫다 form is used.
				if(word.hasMarker(KoreanWord.MARKER_LONGFORM)) {
					KoreanText notWantHangul;
					// The honorific helper 않으시다 is chosen under MARKER_HONORIFIC, so the honorific
					// shows on the helper while the main verb stays in its 고 form.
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
					
					// The 기 form of the main verb is followed by a space and the conjugated 싫다 or
					// 싫으시다.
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
				// Positive want: 고 form of the main verb, a space, then 싶다 or 싶으시다 carrying tense
				// and politeness.
				translation.inKorean = KoreanConjugator.connective_and(mainHangul) + " "+
									   KoreanConjugator.getDeclarative(wantHangul, word.getTense(), isHonorific, isFormal, isPolite);
			}
		} else if(word.hasMarker(KoreanWord.FORM_PROGRESSIVE)) {
			// Only a negated long form uses 고 있지 않다; a short-form negative and a positive both
			// take the 고 + 있다 or 계시다 form below.
			if(word.hasMarker(KoreanWord.MARKER_LONGFORM) && word.hasMarker(KoreanWord.MARKER_NOT)) {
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
			
			// English is "will not be" plus the progressive only for a negated future or
			// future-conditional; every other case tenses "be" and appends the base English.
			if((!word.isFuture() && !word.isFutureConditional()) || !word.hasMarker(KoreanWord.MARKER_NOT))
				translation.inEnglish = EnglishConjugator.getInTense("be", word.getTense(), isSingular, isPersonal)+" "+ baseEnglish;
			else
				translation.inEnglish = "will not be "+EnglishConjugator.getProgressiveTense(baseEnglish);
			
		} else {
			// Default when no FORM marker matched and the word is not a conjunction: a plain
			// declarative in the word's tense.
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inKorean = KoreanConjugator.getDeclarative(mainHangul, word.getTense(), isHonorific, isFormal, isPolite);
		}
		
		return translation;
	}
	
	/**
	 * Rebuilds a conjunction word on a copy: attachConjunction turns the copy into its helper
	 * verb, keeping the word as it was in prevWord, and the copy's English becomes the returned
	 * text. The copy is then translated again as a last word; when the first word was not last,
	 * the formal and polite flags passed here were already cleared by getVerbTranslation.
	 */
	SentenceTranslation getConjunction(KoreanWord word, int markers, String inEnglish, String inKorean, String baseKorean, boolean isHonorific, boolean isFormal, boolean isPolite, boolean isSingular, boolean isPersonal) {
		SentenceTranslation translation = new SentenceTranslation();
		
		KoreanWord nWord = word.getCopy();

        // If none of the CONJUNCTION_ markers is set, attachConjunction returns null and the
        // copy's English becomes null.
        String nEnglishText = attachConjunction(nWord, nWord.getMarkers());
		
		nWord.inEnglish = nEnglishText;
		return getVerbTranslation(nWord, isFormal, isPolite, isPersonal, isSingular, true);
	}

	/**
	 * Fills the given translation in place for the connective chosen by type; a type with no
	 * branch leaves it untouched. isNative is true when KoreanConjugator's generated honorific
	 * differs from the stored inKoreanHonorific, and it feeds only getPartial, whose result is
	 * used only when useHonorific is false.
	 */
	static void getConnective(SentenceTranslation translation, int type, KoreanWord word, String inEnglish, String inKorean, boolean useHonorific, boolean isHonorific, boolean isSingular, boolean isPersonal) {
		String genHon = KoreanConjugator.getHonorific(word.inKorean);

		boolean isNative;
		if(!genHon.equals(word.inKoreanHonorific))
			isNative = true;
		else
			isNative = false;
		
		String useKorean;
		// A passive word (MARKER_PASSIVE with a non-empty passive base) always passes isNative as
		// false.
		if(word.hasMarker(KoreanWord.MARKER_PASSIVE) && !word.getBaseKoreanPassive().equals(""))
			useKorean = KoreanConjugator.getPartial(inKorean, false, isHonorific);
		else
			useKorean = KoreanConjugator.getPartial(inKorean, isNative, isHonorific);
		
		
		KoreanText useKoreanText;
		if(useHonorific)
			useKoreanText = new KoreanText(inKorean);
		else
			useKoreanText = new KoreanText(useKorean);
		
		// Non-future tenses give the informal present form, future and future-conditional the
		// future base; the English ends with a hyphen to show the clause continues.
		if(type == KoreanWord.FORM_PARTIAL) {
			if(!word.isFuture() && !word.isFutureConditional()) {
				translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true);
				translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+"-";
			} else {
				translation.inKorean = KoreanConjugator.future_base(useKoreanText);
				translation.inEnglish = EnglishConjugator.getFutureTense(inEnglish, false)+"-";
			}
		} else if(type == KoreanWord.FORM_DESPITE) {
			// FORM_DESPITE adds 도 to the informal present form; only the display text says
			// "despite".
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"도";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
			translation.inEnglishDisplay = "despite " +translation.inEnglish;
		} else if(type == KoreanWord.FORM_AND || type == KoreanWord.FORM_BUT || type == KoreanWord.FORM_IF) {
			String addKoreanText = "", addEnglishText="";
			String preEnglishText = "";
			
			// Tense base first: present or conjunction words use base, past past_base, future
			// future_base plus " 거", future-conditional base plus 겠.
			if(word.isPresent() || word.isConjunction()) {
				translation.inKorean = KoreanConjugator.base(useKoreanText);
			} else if(word.isPast()) {
				translation.inKorean = KoreanConjugator.past_base(useKoreanText);
			} else if(word.isFuture()) {
				translation.inKorean = KoreanConjugator.future_base(useKoreanText)+" 거";
			} else if(word.isFutureConditional()) {
				translation.inKorean = KoreanConjugator.base(useKoreanText)+"겠";
			}

			if(type == KoreanWord.FORM_BUT) {
				addKoreanText = "지만";
				addEnglishText = " but";
			} else if(type == KoreanWord.FORM_AND) {
				addKoreanText = "고";
				addEnglishText = " and";
			} else if(type == KoreanWord.FORM_IF) {
				// For FORM_IF every non-past tense is reset to the plain base, so a future word
				// gets no " 거". The ending then follows the final consonant: a base whose padchim
				// is "none" takes 면, anything else takes 으면.
				if(!word.isPast()) {
					translation.inKorean = KoreanConjugator.base(useKoreanText);
				}
				if(KoreanText.padchim(translation.inKorean).equals("none")) {
					addKoreanText = "면";
				}
				else {
					addKoreanText = "으면";
				}
				addEnglishText = " then";
			}
			
			// Appends the chosen ending; FORM_AND on a past word gives past_base + 고, with " and"
			// added to the English.
			translation.inKorean += addKoreanText;
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal)+addEnglishText;
			// preEnglishText stays empty, so the display text equals inEnglish.
			translation.inEnglishDisplay = preEnglishText + translation.inEnglish;
		} else if(type == KoreanWord.FORM_CAN) {
			// The remaining types produce a bare form for a following word: 수 after the future
			// base, 야 after the informal present, 지 or 기 after the base, and 려고 or 으려고 for
			// intention.
			translation.inKorean = KoreanConjugator.future_base(useKoreanText) +" 수";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == KoreanWord.FORM_MUST) {
			translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"야";
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == KoreanWord.FORM_NEGATIVE_STEM) {
			translation.inKorean = KoreanConjugator.base(useKoreanText) +"지";	
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == KoreanWord.FORM_INTENTION || type == KoreanWord.FORM_INTENTION2) {
			// Final ㄹ
			if(KoreanText.padchim(useKoreanText).equals("\u11af")) {
				translation.inKorean = KoreanConjugator.base(useKoreanText)+"려고";
			} else {
				translation.inKorean = KoreanConjugator.mergeIfPadchim(KoreanConjugator.base(useKoreanText), "으려고", "려고");
			}
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == KoreanWord.MARKER_VERB_NOMINALIZER) {
			translation.inKorean = KoreanConjugator.base(useKoreanText) +"기";	
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		} else if(type == KoreanWord.FORM_MAY) {
			// Negated may gives the informal present plus 면, positive plus 도.
			if(word.hasMarker(KoreanWord.MARKER_NOT))
				translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"면";
			else
				translation.inKorean = KoreanConjugator.declarative_present_informal_low(useKoreanText, true)+"도";
			
			translation.inEnglish = EnglishConjugator.getInTense(inEnglish, word.getTense(), isSingular, isPersonal);
		}
	}
 	
	/**
	 * Works on a copy with the special type applied, takes the Korean from getKoreanText for the
	 * word's own honorific marker, and builds the English from the first matching marker in the
	 * listed order. A word with no listed marker, such as one given marker 0 by a menu, keeps its
	 * plain English.
	 */
	SentenceTranslation getNounTranslation(KoreanWord origWord, boolean isFormal, boolean isPolite, boolean isPersonal, boolean isSingular) {
		SentenceTranslation translation = new SentenceTranslation();
		
		KoreanWord word = origWord.getCopy();
		
		Integer val = mSpecialWordType.get(origWord.inKorean);
		if(val != null)
			word.wordType = val;

		boolean isHonorific = word.hasMarker(KoreanWord.MARKER_HONORIFIC);
		translation.inKorean = word.getKoreanText(isHonorific);
		
		if(word.hasMarker(KoreanWord.MARKER_WITH))
			translation.inEnglish = word.inEnglish + " and";
		else if(word.hasMarker(KoreanWord.MARKER_THAN))
			translation.inEnglish = "than "+word.inEnglish;
		else if(word.hasMarker(KoreanWord.MARKER_ALSO))
			translation.inEnglish = "also "+word.inEnglish;
		else if(word.hasMarker(KoreanWord.MARKER_OR))
			translation.inEnglish = word.inEnglish+" or";
		else if(word.hasMarker(KoreanWord.MARKER_ABOUT))
			translation.inEnglish = "about "+word.inEnglish;
		else if(word.hasMarker(KoreanWord.MARKER_JUST))
			translation.inEnglish = "just "+word.inEnglish;
		else if(word.hasMarker(KoreanWord.MARKER_LOCATION)) {
			// WORD_PERSON is filed under Person by the noun menu and takes the object form. WORD_TIME
			// keeps the plain English and shows "at" only in the display text.
			if(word.wordType == KoreanWord.WORD_PERSON)
				translation.inEnglish = "to "+EnglishConjugator.getObjectForm(word.inEnglish);
			else if(word.wordType == KoreanWord.WORD_TIME) {
				translation.inEnglish = word.inEnglish;
				translation.inEnglishDisplay = "at "+word.inEnglish;
			} else if(word.wordType == KoreanWord.WORD_TIME_LITERAL)
				translation.inEnglish = "at "+word.inEnglish;
			else
				translation.inEnglish = "at/to "+word.inEnglish;
		} else if(word.hasMarker(KoreanWord.MARKER_LOCATION_FROM)) {
			// Places and other non-person, non-time nouns read "at/from"; a person or any time
			// word reads "from" plus the object form.
			if(word.wordType != KoreanWord.WORD_PERSON && !word.isTime())
				translation.inEnglish = "at/from "+word.inEnglish;
			else
				translation.inEnglish = "from "+EnglishConjugator.getObjectForm(word.inEnglish);
		} else if(word.hasMarker(KoreanWord.MARKER_LOCATION_TO))
			translation.inEnglish = "until "+word.inEnglish;
		else if(word.hasMarker(KoreanWord.MARKER_SUBJECT)) {
			// Subject and topic keep the plain English and label the role only in the display
			// text.
			translation.inEnglish = word.inEnglish;
			translation.inEnglishDisplay = word.inEnglish + " (subject)";
		} else if(word.hasMarker(KoreanWord.MARKER_TOPIC)) {
			translation.inEnglish = word.inEnglish;
			translation.inEnglishDisplay = word.inEnglish + " (topic)";
		} else if(word.hasMarker(KoreanWord.MARKER_USING)) {
			// Places read "toward", adverbs "by way of", and everything else "using" with the
			// object form.
			if(word.isPlace())
				translation.inEnglish = "toward "+word.inEnglish;
			else if(word.wordType == KoreanWord.WORD_ADVERB)
				translation.inEnglish = "by way of "+word.inEnglish;
			else
				translation.inEnglish = "using "+EnglishConjugator.getObjectForm(word.inEnglish);

		} else if(word.hasMarker(KoreanWord.MARKER_OBJECT)) {
			translation.inEnglish = EnglishConjugator.getObjectForm(word.inEnglish);
			// The object form appears in both fields, with the role label only in the display
			// text.
			translation.inEnglishDisplay = EnglishConjugator.getObjectForm(word.inEnglish) + " (object)";
		} else if(word.hasMarker(KoreanWord.MARKER_POSSESSIVE)) {
			translation.inEnglish = EnglishConjugator.getPossessive(word.inEnglish);
		} else {
			translation.inEnglish = word.inEnglish;
		}

		return translation;
	}
	
	/**
	 * Joins word translations into one sentence. A sentence with more than one word, or a single
	 * verb, goes through the loop; a single non-verb takes the lone-word branch; an empty sentence
	 * returns the fresh SentenceTranslation unchanged. Only the last word is translated with
	 * isLast true, so only it can carry formal or polite verb endings.
	 */
	public SentenceTranslation getSentenceTrans(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		SentenceTranslation translation = new SentenceTranslation();

		if(sentence.size() > 1 || sentence.size(KoreanWord.WORD_VERB) == 1) {
			for(int x=0;x < sentence.size();x++) {
				SentenceTranslation res;
				if(x == sentence.size()-1)
					res = getWordTranslation(sentence.getWord(x), isFormal, isPolite, false, true, true);
				else
					res = getWordTranslation(sentence.getWord(x), isFormal, isPolite, false, true, false);
				
				// 이다 is appended with no space so it joins the previous word; every other word is
				// appended after a space.
				if(sentence.getWord(x).inKorean.equals("이다")) {
					// 이다 contracts after a word without a final consonant
					if(!translation.inKorean.equals("") && KoreanText.padchim(translation.inKorean).equals("none")) {
						// Each known full ending is swapped for its contracted form, e.g.
						// accumulated text ending in a vowel plus 이에요 becomes that text plus 예요,
						// and 이었어요 becomes 였어요; any other ending is appended unchanged.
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
						// After a final consonant, or when 이다 is the first word, the ending is
						// appended in full.
						translation.inKorean += res.inKorean;
					}
				} else {
					// A last word that is not a verb goes through getFormal when polite, formal or
					// honorific, so a sentence ending on a noun still gets a polite ending.
					if(x == (sentence.size() - 1) && sentence.getWord(x).wordType != KoreanWord.WORD_VERB && (isPolite || isFormal || isHonorific))
						translation.inKorean += " " + KoreanConjugator.getFormal(res.inKorean);
					else
						translation.inKorean += " " + res.inKorean;
				}
				
				translation.inEnglish += " " + res.inEnglish;
			}
			
			// Trimming removes the leading space left by the first " " join.
			translation.inEnglish = translation.inEnglish.trim();
			translation.inKorean = translation.inKorean.trim();

			// For a sentence with no verb at all, getFormal is applied again, this time to the
			// whole joined Korean.
			if(sentence.size(KoreanWord.WORD_VERB) == 0 && (isPolite || isFormal || isHonorific))
				translation.inKorean = KoreanConjugator.getFormal(translation.inKorean);
			
		} else if(sentence.size() == 1) {
			// Reached only for a lone non-verb word, which is translated as last and made formal
			// under the same three flags.
			translation = getWordTranslation(sentence.getWord(0), isFormal, isPolite, false, true, true);

			if(isPolite || isFormal || isHonorific) {
				translation.inKorean = KoreanConjugator.getFormal(translation.inKorean);
			}
		}
		
		return translation;
	}
	
	/**
	 * Produces the rows shown for a sentence: optional database translations under a first header,
	 * then a second header and the constructed variants. The sentence must hold at least one word,
	 * because the last word is read at index size()-1. limitType takes only 0, 3 or 4 here: 0
	 * shows base, declarative, question and exclamation, 3 only the question, and 4 only the
	 * exclamation.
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
		
		// The base translation is computed before the question swap below, so it reflects the last
		// word's own markers.
		SentenceTranslation base = getSentenceTrans(sentence, isHonorific, isFormal, isPolite);
		
		int limitType = 0;
		// The caller's sentence is changed in place: the last verb's FORM_DECLARATIVE is swapped for
		// FORM_QUESTION and set back only after getSentenceTrans returns. The limit checks and getDBCode
		// below read the sentence after that restore.
		if(sentence.getWord(sentence.size() - 1).wordType == KoreanWord.WORD_VERB && sentence.getWord(sentence.size() - 1).hasMarker(KoreanWord.FORM_DECLARATIVE) && isFormal) {
			// Build the question form with the inquisitive ending, then restore the marker
			sentence.getWord(sentence.size() - 1).setMarker(KoreanWord.FORM_QUESTION);
			// Only a formal sentence ending in a declarative verb has its question rebuilt with
			// the inquisitive ending; otherwise the question just appends "?" to the base Korean.
			question = getSentenceTrans(sentence, isHonorific, isFormal, isPolite);
			question.inKorean += "?";
			sentence.getWord(sentence.size() - 1).setMarker(KoreanWord.FORM_DECLARATIVE);
		} else {
			question.inKorean = base.inKorean + "?";
		}
		
		if(sentence.getWord(sentence.size() - 1).wordType == KoreanWord.WORD_VERB) {
			if(sentence.getWord(sentence.size() - 1).hasMarker(KoreanWord.FORM_QUESTION))
				limitType = 3;
			else if(sentence.getWord(sentence.size() - 1).hasMarker(KoreanWord.FORM_EXCLAMATION))
				limitType = 4;
		}
		
		// Database rows are fetched with the same politeness flags, which getDBTranslations uses
		// when it regenerates a row's Korean.
		TranslationSet dbTrans = getDBTranslations(sentence.getDBCode(), isHonorific, isFormal, isPolite);
		
		declarative.inEnglish = base.inEnglish + ".";
		declarative.inKorean = base.inKorean + ".";
		// The question's English is always the base English plus "?", even when its Korean was
		// rebuilt.
		question.inEnglish = base.inEnglish + "?";
		exclamation.inEnglish += base.inEnglish + "!";
		exclamation.inKorean += base.inKorean + "!";
		
		if(dbTrans.size() > 0) {
			translations.add(header1);
			for(int x=0;x < dbTrans.size();x++) {
				SentenceTranslation temp = dbTrans.mTranslations.get(x);
				
				// A Korean text of "-" in a database row is shown as a fixed notice string
				// instead.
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
	 * The menu is chosen by word kind, tested in this order: verb, noun, time, number,
	 * adjective, then everything else. Adverbs with VERB_DIRECTIONAL get a long
	 * marker list; other adverbs get only 0 and MARKER_USING.
	 */
	public static TranslationMarkers getWordTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm;
		
		if(word.wordType == KoreanWord.WORD_VERB) {
			tm = getVerbTransMarkers(word, menu);
		} else if(word.isNoun()) {
			tm = getNounTransMarkers(word, menu);
		} else if(word.isTime()) {
			tm = getTimeTransMarkers(word, menu);
		} else if(word.isNumber()) {
			tm = getNumTransMarkers(word, menu);
		} else if(word.wordType == KoreanWord.WORD_ADJECTIVE) {
			tm = getAdjTransMarkers(word, menu);
		} else {
			tm = new TranslationMarkers();
			// Adverbs get their own list; any other remaining kind gets only marker 0, with an
			// extra title for interjections.
			if(word.wordType == KoreanWord.WORD_ADVERB) {
				tm.addHeader("Please select adverb form", 1);
				// Marker 0 stands for the plain form: getNounTranslation matches none of its
				// markers and keeps the plain English.
				tm.addMarker(0);

				if(word.actionType == KoreanWord.VERB_DIRECTIONAL) {
					tm.addMarker(KoreanWord.MARKER_LOCATION);
					tm.addMarker(KoreanWord.MARKER_LOCATION_FROM);
					tm.addMarker(KoreanWord.MARKER_USING);
					tm.addMarker(KoreanWord.MARKER_SUBJECT);
					tm.addMarker(KoreanWord.MARKER_TOPIC);
					tm.addMarker(KoreanWord.MARKER_OBJECT);
					tm.addMarker(KoreanWord.MARKER_THAN);
					tm.addMarker(KoreanWord.MARKER_WITH);
					tm.addMarker(KoreanWord.MARKER_OR);
					tm.addMarker(KoreanWord.MARKER_ALSO);
					tm.addMarker(KoreanWord.MARKER_JUST);
				} else {
					tm.addMarker(KoreanWord.MARKER_USING);
				}
			} else {
				if(word.wordType == KoreanWord.WORD_INTERJECTION)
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
	 * type is applied to a copy first, so 어디 and 언제 get the menus for WORD_PLACE and WORD_TIME.
	 */
	public int addWordTranslations(TranslationSet translations ,KoreanWord word, boolean isHonorific, boolean isFormal, boolean isPolite, int menu, boolean lastWord) {
		KoreanWord modWord = word.getCopy();

		Integer val = mSpecialWordType.get(word.inKorean);
		if(val != null)
			modWord.wordType = val;
		
		boolean honorificFormOriginal = word.hasMarker(KoreanWord.MARKER_HONORIFIC);

		// The remapped copy decides which menu builder runs; a menu of -1 lets the verb builder
		// choose basic or advanced.
		TranslationMarkers tm = getWordTransMarkers(modWord, menu);
		
		addMarkerTranslations(translations, tm, modWord, honorificFormOriginal, isFormal, isPolite, lastWord);
		
		// Only the verb builder calls setMenuIndex, so for other words this is whatever index
		// TranslationMarkers holds by default.
		return tm.getMenuIndex();
	}
	
	/**
	 * Adds the Modify word toggles. It must run after the marker list is built, because the
	 * contraction toggle reads tm.hasMarker(MARKER_TOPIC).
	 */
	public static void addStandardMenu(TranslationMarkers tm, KoreanWord word) {
		// Honorific toggles appear when the word has a distinct honorific form, or is a number
		// whose counter is "auto" or 명. The current honorific marker decides which direction is
		// offered, and 주다 and 드리다 get separate giver and receiver toggles instead of one.
		if(word.inKoreanHonorific.equals(word.inKorean) == false || (word.isNumber() && (word.getCounter().equals("auto") || word.getCounter().equals("명")))) {
			if(word.hasMarker(KoreanWord.MARKER_HONORIFIC)) {
				if(word.inKorean.equals("주다")) {
					tm.addHeader(SentenceTranslation.MENU_GIVER_NONHONORIFIC, 3);		
					tm.addHeader(SentenceTranslation.MENU_RECEIVER_HONORIFIC, 3);
				} else if(word.inKorean.equals("드리다")) {
					tm.addHeader(SentenceTranslation.MENU_GIVER_NONHONORIFIC, 3);		
					tm.addHeader(SentenceTranslation.MENU_RECEIVER_NONHONORIFIC, 3);
				} else {
					tm.addHeader(SentenceTranslation.MENU_MAKE_NONHONORIFIC, 3);				
				}
			} else {
				if(word.inKorean.equals("주다")) {
					tm.addHeader(SentenceTranslation.MENU_GIVER_HONORIFIC, 3);		
					tm.addHeader(SentenceTranslation.MENU_RECEIVER_HONORIFIC, 3);
				} else if(word.inKorean.equals("드리다")) {
					tm.addHeader(SentenceTranslation.MENU_GIVER_HONORIFIC, 3);		
					tm.addHeader(SentenceTranslation.MENU_RECEIVER_NONHONORIFIC, 3);
				} else {
					tm.addHeader(SentenceTranslation.MENU_MAKE_HONORIFIC, 3);
				}
			}
		}
		
		// A word whose base type is a number literal but whose current type is something else gets
		// the change-number and change-counter toggles.
		if(word.getBaseType() == KoreanWord.WORD_NUMBER_LITERAL && word.wordType != KoreanWord.WORD_NUMBER_LITERAL) {
			tm.addHeader(SentenceTranslation.MENU_CHANGE_NUMBER, 3);
			tm.addHeader(SentenceTranslation.MENU_CHANGE_COUNTER, 3);
		}
		
		// The contraction toggle is limited to non-verbs without a final consonant whose menu
		// offers MARKER_TOPIC; MARKER_ALTFORM marks the contracted form as current.
		if(word.wordType != KoreanWord.WORD_VERB && KoreanText.padchim(word.inKorean).equals("none") && tm.hasMarker(KoreanWord.MARKER_TOPIC)) {
			if(word.hasMarker(KoreanWord.MARKER_ALTFORM)) {
				tm.addHeader(SentenceTranslation.MENU_NO_CONTRACT_FORM, 3);
			} else {
				tm.addHeader(SentenceTranslation.MENU_CONTRACT_FORM, 3);
			}
		}
		
		// The replace entry is always added last.
		tm.addHeader(SentenceTranslation.MENU_REPLACE, 3);
	}
	
	/**
	 * Handles only a two-word sentence: a WORD_NOUN word followed by 주다. It returns null for anything
	 * else. The Korean keeps sentence order, the English puts the verb first, and wordsUsed is 2.
	 */
	SentenceTranslation getSpecialTranslation(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		SentenceTranslation res = new SentenceTranslation();
		
		if(sentence.size() == 2 && sentence.getWord(0).wordType == KoreanWord.WORD_NOUN && sentence.getWord(1).inKorean.equals("주다")) {
			SentenceTranslation translationInterject;
			SentenceTranslation translateBenefactor;
			SentenceTranslation translateBeneficiary = new SentenceTranslation();
			
			translationInterject = new SentenceTranslation();
			
			// The verb is translated as the last word so it can take the formal and polite
			// endings; the noun is not last.
			translateBenefactor = getWordTranslation(sentence.getWord(1), isFormal, isPolite, false, true, true);
			translateBeneficiary = getWordTranslation(sentence.getWord(0), isFormal, isPolite, false, true, false);
			
			
			res.inKorean =  translateBeneficiary.inKorean + " " + translateBenefactor.inKorean;
			// The English swaps the order, verb before noun.
			res.inEnglish =  translateBenefactor.inEnglish + " " + translateBeneficiary.inEnglish;
			
			res.wordsUsed = sentence.size();
		} else {
			res = null;
		}
		
		return res;
	}
	
	/**
	 * Builds one sentence around the first WORD_VERB word. Its index is used without a -1 check, so a
	 * verb must be present. The place word is removed from the caller's sentence, so every
	 * index found after that refers to the shortened sentence. wordsUsed counts each word
	 * consumed.
	 */
	SentenceTranslation getSingleVerbTranslation(KoreanSentence sentence, boolean isHonorific, boolean isFormal, boolean isPolite) {
		SentenceTranslation subjectText = new SentenceTranslation();
		SentenceTranslation placeText = new SentenceTranslation();
		SentenceTranslation objectText = new SentenceTranslation();
		SentenceTranslation timeText = new SentenceTranslation();
		SentenceTranslation translation = new SentenceTranslation();

		// A non-personal singular subject is assumed until a subject noun sets these below.
		boolean isPersonal = false;
		boolean isSingular = true;
	
		// Place handling runs first because it may remove the place word and shift every later
		// index.
		if(sentence.size(KoreanWord.WORD_PLACE) > 0) {
			int placeIndex = sentence.getWordIndex(KoreanWord.WORD_PLACE,0);

			// The place's Korean default comes from getHonorific with the first verb's action
			// type; the directional LOCATION case below recomputes it with VERB_NOACTION.
			placeText.inKorean = sentence.getWord(placeIndex).getHonorific(isHonorific, sentence.getWord(KoreanWord.WORD_VERB, 0).actionType) + " ";

			SentenceTranslation placeAdj = new SentenceTranslation();
			// An adjective directly before the place is translated and padded with trailing spaces
			// so it can be prefixed.
			if(placeIndex > 0 && sentence.getWord(placeIndex-1).wordType == KoreanWord.WORD_ADJECTIVE) {
				placeAdj = getWordTranslation(sentence.getWord(placeIndex-1), isFormal, isPolite, isPersonal, isSingular);
				placeAdj.inEnglish += " ";
				placeAdj.inKorean += " ";
			}

			// The English preposition follows the place's marker: from, to (only with a
			// directional verb), at, toward; any other marker empties the Korean, which keeps the
			// place in the sentence and out of the output.
			if(sentence.getWord(placeIndex).hasMarker(KoreanWord.MARKER_LOCATION_FROM)) {
				placeText.inEnglish = "from " + placeAdj.inEnglish + sentence.getWord(KoreanWord.WORD_PLACE,0).inEnglish + " ";
			} else if(sentence.getWord(placeIndex).hasMarker(KoreanWord.MARKER_LOCATION) && sentence.getWord(KoreanWord.WORD_VERB,0).actionType == KoreanWord.VERB_DIRECTIONAL) {
				placeText.inEnglish = "to " + placeAdj.inEnglish + sentence.getWord(placeIndex).inEnglish + " ";
				placeText.inKorean = sentence.getWord(placeIndex).getHonorific(isHonorific, KoreanWord.VERB_NOACTION) + " ";
			} else if(sentence.getWord(placeIndex).hasMarker(KoreanWord.MARKER_LOCATION)) {
				placeText.inEnglish = "at " + placeAdj.inEnglish + sentence.getWord(placeIndex).inEnglish + " ";
			} else if(sentence.getWord(placeIndex).hasMarker(KoreanWord.MARKER_USING)) {
				placeText.inEnglish = "toward " + placeAdj.inEnglish + sentence.getWord(placeIndex).inEnglish + " ";
			} else {
				placeText.inKorean = "";
			}
			
			// placeAdj is non-empty only when placeIndex > 0, so placeIndex-1 is valid here. An
			// adjective with VERB_DIRECTIONAL goes after the place in Korean.
			if(!placeAdj.inKorean.equals("") && sentence.getWord(placeIndex-1).getActionType() == KoreanWord.VERB_DIRECTIONAL) {
				placeText.inKorean = sentence.getWord(placeIndex).inKorean + " " + placeAdj.inKorean + " ";
				placeText.inEnglish = placeAdj.inEnglish + " " + sentence.getWord(placeIndex).inEnglish + " ";
			} else if(!placeAdj.inKorean.equals("")) {
				placeText.inKorean = placeAdj.inKorean + placeText.inKorean + " ";
				placeText.inEnglish = placeAdj.inEnglish + " " + placeText.inEnglish + " ";
			}
			
			// Only the place word is removed; a preceding adjective stays in the sentence but is
			// counted in wordsUsed.
			if(!placeText.inKorean.equals("")) {
				sentence.removeWord(placeIndex);
				translation.wordsUsed++;
				
				if(!placeAdj.inKorean.equals(""))
					translation.wordsUsed++;
			}
		}
		
		// Takes the first word of either WORD_TIME or WORD_TIME_LITERAL; the time word itself is
		// not removed.
		int timeIndex = sentence.getWordIndex(KoreanWord.WORD_TIME, KoreanWord.WORD_TIME_LITERAL, 0);
		if(timeIndex != -1) {
			// Copying lets the adjective text be merged without changing the sentence's own word.
			KoreanWord timeWord = sentence.getWord(timeIndex).getCopy();

			if(timeIndex > 0 && sentence.getWord(timeIndex-1).wordType == KoreanWord.WORD_ADJECTIVE) {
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
		
		// Scans until an object is found: the first non-place noun is the subject and the next one
		// the object. Numbers seen before a subject noun are subject numbers, later ones object
		// numbers, and a later number overwrites an earlier one. For [number, noun, noun, verb]
		// this gives subject number 0, subject 1 and object 2.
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
		if(posObjectWordIndex == -1 && posSubjectWordIndex != -1 && (posSubjectWordIndex > sentence.getWordIndex(KoreanWord.WORD_VERB,0) || sentence.getWord(posSubjectWordIndex).hasMarker(KoreanWord.MARKER_OBJECT))) {
			// The number index moves with the noun, so the number stays paired with it.
			posObjectWordIndex = posSubjectWordIndex;
			posObjectNumWordIndex = posSubjectNumWordIndex;
			
			posSubjectWordIndex = -1;
			posSubjectNumWordIndex = -1;
		}
		
		if(posSubjectWordIndex != -1 || posSubjectNumWordIndex != -1)
			subjectText.inEnglish = "";
		
		if(posSubjectWordIndex != -1) {
			// The subject is translated with the default flags, since its own person and number
			// are only worked out from it afterwards.
			SentenceTranslation temp = getWordTranslation(sentence.getWord(posSubjectWordIndex), isFormal, isPolite, isPersonal, isSingular);
			subjectText.inKorean += temp.inKorean + " ";
			subjectText.inEnglish += temp.inEnglish + " ";
			
			// isPersonal is set only for the English subject "I". "we" or MARKER_PLURAL makes the
			// subject plural. These flags feed the object and verb translations below, so the
			// subject must be handled first.
			if(!sentence.getWord(posSubjectWordIndex).inEnglish.equals("I")) {
				isPersonal = false;
				
				if(sentence.getWord(posSubjectWordIndex).inEnglish.equals("we")) {
					isSingular = false;
				} else if(!sentence.getWord(posSubjectWordIndex).hasMarker(KoreanWord.MARKER_PLURAL)) {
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
			// The object is translated with the person and number just taken from the subject.
			SentenceTranslation temp = getWordTranslation(sentence.getWord(posObjectWordIndex), isFormal, isPolite, isPersonal, isSingular);
			
			objectText.inKorean += temp.inKorean + " ";
			objectText.inEnglish += temp.inEnglish + " ";
			
			translation.wordsUsed++;
		}
		
		// An adjective whose base type is WORD_VERB goes after the English noun and any other adjective
		// goes before it. In Korean it always goes before.
		if(posSubjectWordIndex > 0 && sentence.getWord(posSubjectWordIndex-1).wordType == KoreanWord.WORD_ADJECTIVE) {
			if(sentence.getWord(posSubjectWordIndex-1).getBaseType() == KoreanWord.WORD_VERB) {
				subjectText.inEnglish += sentence.getWord(posSubjectWordIndex-1).inEnglish + " ";
			} else {
				subjectText.inEnglish = sentence.getWord(posSubjectWordIndex-1).inEnglish + " " + subjectText.inEnglish;
			}
			
			subjectText.inKorean = sentence.getWord(posSubjectWordIndex-1).inKorean + " " + subjectText.inKorean;
			translation.wordsUsed++;
		}
		
		// A subject number puts its English before the subject. Its Korean follows the noun and
		// takes the noun's counter only when a noun exists and the number's own counter is "auto";
		// otherwise it is asked for with "auto".
		if(posSubjectNumWordIndex != -1) {
			subjectText.inEnglish = sentence.getWord(posSubjectNumWordIndex).inEnglish + " " + subjectText.inEnglish;
			
			if(posSubjectWordIndex == -1 || !sentence.getWord(posSubjectNumWordIndex).getCounter().equals("auto"))
				subjectText.inKorean += sentence.getWord(posSubjectNumWordIndex).getKoreanNumberText("auto") + " ";
			else
				subjectText.inKorean += sentence.getWord(posSubjectNumWordIndex).getKoreanNumberText(sentence.getWord(posSubjectWordIndex).getCounter()) + " ";
			translation.wordsUsed++;
		}
		
		// Object adjectives and numbers follow the same rules as the subject's.
		if(posObjectWordIndex > 0 && sentence.getWord(posObjectWordIndex-1).wordType == KoreanWord.WORD_ADJECTIVE) {
			if(sentence.getWord(posObjectWordIndex-1).getBaseType() == KoreanWord.WORD_VERB) {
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
		
		// The first verb index is used without a -1 check; after the place removal above it points
		// into the shortened sentence.
		wordIndex = sentence.getWordIndex(KoreanWord.WORD_VERB,0);
		
		translation.wordsUsed++;
		
		// The verb is translated as last so it takes the formal and polite endings, with the
		// person and number taken from the subject.
		SentenceTranslation temp = getWordTranslation(sentence.getWord(wordIndex), isFormal, isPolite, isPersonal, isSingular, true);

		// Korean order is subject, object, time, place, then adverb and verb; the English built
		// below orders subject, verb, object, place, time.
		translation.inKorean = subjectText.inKorean + objectText.inKorean + timeText.inKorean + placeText.inKorean;
		
		if(sentence.size(KoreanWord.WORD_ADVERB) > 0) {
			// Only the first adverb is used.
			SentenceTranslation advText = getWordTranslation(sentence.getWord(KoreanWord.WORD_ADVERB,0), isFormal, isPolite, isPersonal, isSingular);
			
			// For a verb whose English starts with "be ", the adverb goes after the first word of
			// the translated verb: "am happy" with adverb "very" becomes "am " + "very" + "
			// happy", that is "am very happy".
			if(sentence.getWord(wordIndex).inEnglish.startsWith("be ")) {
				int firstSpace = temp.inEnglish.indexOf(' ');
				if(firstSpace != -1)
					temp.inEnglish = temp.inEnglish.substring(0, firstSpace+1) + advText.inEnglish + temp.inEnglish.substring(firstSpace);
				else
					temp.inEnglish += " " + advText.inEnglish;
			} else if (advText.inKorean.equals("어떻게")) {
				// The adverb 어떻게 is placed in front, giving the adverb, "to", then the verb.
				temp.inEnglish = advText.inEnglish + " to "+temp.inEnglish;
			} else {
				temp.inEnglish += " " + advText.inEnglish;
			}
			
			translation.inKorean += advText.inKorean + " ";
			
			
			translation.wordsUsed++;
		}
		
		translation.inEnglish = subjectText.inEnglish + temp.inEnglish + " "+objectText.inEnglish + placeText.inEnglish + timeText.inEnglish;
		
		// 이다 contracts onto the trimmed text before it, as in getSentenceTrans, but only 이에요, 이세요
		// and 이야 are handled; trimming drops the trailing space so the ending joins the last word.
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
		
		// An interjection, if present, is put at the front of both texts.
		int interjectIndex = sentence.getWordIndex(KoreanWord.WORD_INTERJECTION, 0);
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
	 * WORD_TIME gets grouped Time, Thing and Connective headers; other time words get a flat list.
	 */
	public static TranslationMarkers getTimeTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();
		
		tm.addHeader("Please select time form", 1);

		if(word.wordType == KoreanWord.WORD_TIME) {
			tm.addHeader("Time", 2);

			tm.addMarker(KoreanWord.MARKER_LOCATION);
			tm.addMarker(KoreanWord.MARKER_LOCATION_FROM);
			tm.addMarker(KoreanWord.MARKER_LOCATION_TO);
			
			tm.addHeader("Thing", 2);
			tm.addMarker(0);
			tm.addMarker(KoreanWord.MARKER_SUBJECT);
			tm.addMarker(KoreanWord.MARKER_TOPIC);
			tm.addMarker(KoreanWord.MARKER_POSSESSIVE);
			tm.addMarker(KoreanWord.MARKER_OBJECT);
			
			tm.addHeader("Connective forms", 2);
			tm.addMarker(KoreanWord.MARKER_USING);
			tm.addMarker(KoreanWord.MARKER_THAN);
			tm.addMarker(KoreanWord.MARKER_WITH);
			tm.addMarker(KoreanWord.MARKER_ALSO);
		} else {
			// Other time kinds get marker 0 first, then the location markers and MARKER_USING,
			// with no section headers.
			tm.addMarker(0);
			tm.addMarker(KoreanWord.MARKER_LOCATION);
			tm.addMarker(KoreanWord.MARKER_LOCATION_FROM);
			tm.addMarker(KoreanWord.MARKER_LOCATION_TO);
			tm.addMarker(KoreanWord.MARKER_USING);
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

		// The make-verb toggle is offered only for an adjective derived from a verb.
		if(word.getBaseType() == KoreanWord.WORD_VERB)
			tm.addHeader(SentenceTranslation.MENU_MAKE_VERB, 3);
		
		addStandardMenu(tm, word);
		
		return tm;
	}
	
	/**
	 * One entry per counter, with marker value counter index times KoreanWord.LOW_MARKERS, so
	 * index 4 gives 4 * LOW_MARKERS. Section headers are inserted before indices 0, 3 and 7; with
	 * fewer counters the later headers never appear.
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
			
			// For 몇 the entries at indices 1 and 2 are skipped; for every other number the entry
			// at index 5 is skipped.
			if(word.inKorean.equals("몇")) {
				if(x != 1 && x != 2) {
					tm.addMarker(x * KoreanWord.LOW_MARKERS);
				}
			} else {
				if(x != 5) {
					tm.addMarker(x * KoreanWord.LOW_MARKERS);
				}				
			}
		}
		
		tm.addHeader("Modify word", 2);
		addStandardMenu(tm, word);

		return tm;
	}

	/**
	 * For menu -1 the choice is automatic. It picks advanced (1) when getLowMarkers is non-zero
	 * and the word has none of FORM_DECLARATIVE, FORM_IMPERATIVE, FORM_PROPOSITIVE,
	 * FORM_PROGRESSIVE, FORM_CAN or FORM_WANT, and basic (0) otherwise. Any other menu value adds
	 * only the title header and sets no menu index.
	 */
	public static TranslationMarkers getVerbTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();

		tm.addHeader("Please select verb form", 1);
		
		if(menu == -1) {
			if(KoreanWord.getLowMarkers(word.getMarkers()) != 0 && !word.hasMarker(KoreanWord.FORM_DECLARATIVE) && !word.hasMarker(KoreanWord.FORM_IMPERATIVE) && !word.hasMarker(KoreanWord.FORM_PROPOSITIVE) && !word.hasMarker(KoreanWord.FORM_PROGRESSIVE) && 
				!word.hasMarker(KoreanWord.FORM_CAN) && !word.hasMarker(KoreanWord.FORM_WANT))
				menu = 1;
			else
				menu = 0;
		}
		
		if(menu == 0) {
			if(word.prevWord != null)
				tm.addMarker(KoreanWord.FORM_PREVIOUS);
			tm.addMarker(KoreanWord.FORM_DECLARATIVE);

			// After a previous word with CONJUNCTION_CAN, the propositive, imperative, response
			// and chaining entries are left out; the declarative is always kept.
			if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_CAN)) {
				if(word.isPresent()) {
					tm.addMarker(KoreanWord.FORM_PROPOSITIVE);
					tm.addMarker(KoreanWord.FORM_IMPERATIVE);
				} else if(word.isFuture())
					tm.addMarker(KoreanWord.FORM_RESPONSE);
				
				// && binds tighter than ||, so each test reads: no previous word, or a previous
				// word carrying none of the listed conjunctions; this keeps a chain from repeating
				// or mixing those helpers.
				if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_GIVE) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_INTEND)) {
					tm.addMarker(KoreanWord.CONJUNCTION_GIVE);
				}
				
				if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_WANT) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_INTEND)) {
					tm.addMarker(KoreanWord.CONJUNCTION_WANT);
				}
				
				if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_PROGRESSIVE) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST)) {
					tm.addMarker(KoreanWord.CONJUNCTION_PROGRESSIVE);
				}
			}
			
			tm.addHeader(SentenceTranslation.MENU_MORE_VERBS, 3);
			
			tm.addHeader("Change tense", 2);

			// Only tenses other than the current one are offered.
			if(!word.isPresent())
				tm.addHeader(SentenceTranslation.MENU_PRESENT, 3);
			if(!word.isPast())
				tm.addHeader(SentenceTranslation.MENU_PAST, 3);
			if(!word.isFuture())
				tm.addHeader(SentenceTranslation.MENU_FUTURE, 3);
			
			tm.addHeader("Modify word", 2);
			tm.addHeader(SentenceTranslation.MENU_MAKE_NOT, 3);
			// Index 0 records that the basic menu was built; addWordTranslations returns it.
			tm.setMenuIndex(0);
			addStandardMenu(tm, word);			
		} else if(menu == 1) {
			tm.addHeader(SentenceTranslation.MENU_LESS_VERBS, 3);
			tm.addHeader("Inflection", 2);

			tm.addMarker(KoreanWord.FORM_SUSPECTIVE);
			tm.addMarker(KoreanWord.FORM_RHETORICAL);
			tm.addMarker(KoreanWord.FORM_QUESTION);
			tm.addMarker(KoreanWord.FORM_EXCLAMATION);
			tm.addMarker(KoreanWord.FORM_BUT_CONTRACTION);
			
			// The Intention header is shown unless the word is non-present and follows a
			// CONJUNCTION_CAN word.
			if(word.isPresent() || word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_CAN)) {
				tm.addHeader("Intention", 2);
			}
			
			// Should, until and intention forms are offered only in the present.
			if(word.isPresent()) {
				tm.addMarker(KoreanWord.FORM_SHOULD);
				tm.addMarker(KoreanWord.FORM_UNTIL);
				if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_INTEND))
					tm.addMarker(KoreanWord.FORM_INTENTION);
			}
			
			// Helper chains are offered only when the previous word is not CONJUNCTION_CAN; may,
			// try and must additionally need the present tense.
			if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_CAN)) {
				if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_INTEND)) {
					tm.addMarker(KoreanWord.CONJUNCTION_INTEND);
				}
				tm.addMarker(KoreanWord.CONJUNCTION_CAN);
				if(word.isPresent()) {
					if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MAY) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST)) {
						tm.addMarker(KoreanWord.CONJUNCTION_MAY);
					} 

					if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_TRY) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST)) {
						tm.addMarker(KoreanWord.CONJUNCTION_TRY);
					} 
					
					if(word.prevWord == null || !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST) && !word.prevWord.hasMarker(KoreanWord.CONJUNCTION_MUST)) {
						tm.addMarker(KoreanWord.CONJUNCTION_MUST);
					}
				}
			}
			
			tm.addHeader("Connective forms", 2);
			tm.addMarker(KoreanWord.FORM_PARTIAL);
			tm.addMarker(KoreanWord.FORM_AND);
			tm.addMarker(KoreanWord.FORM_BUT);
			tm.addMarker(KoreanWord.FORM_OR);
			tm.addMarker(KoreanWord.FORM_BECAUSE);
			tm.addMarker(KoreanWord.FORM_SINCE);
			tm.addMarker(KoreanWord.FORM_INORDERTO);
			tm.addMarker(KoreanWord.FORM_IF);
			tm.addMarker(KoreanWord.FORM_INTEND_IF);
			tm.addMarker(KoreanWord.FORM_DESPITE);
			tm.addMarker(KoreanWord.FORM_WONDER);

			// FORM_WHEN is offered only for present and past.
			if(word.isPresent() || word.isPast())
				tm.addMarker(KoreanWord.FORM_WHEN);

			// The Change tense header appears only if at least one entry below it will be added.
			if(!word.isFutureConditional() || (!word.getBaseKoreanPassive().equals("") && !word.hasMarker(KoreanWord.FORM_WANT))) {
				tm.addHeader("Change tense", 2);
			}

			if(!word.isFutureConditional())
				tm.addHeader(SentenceTranslation.MENU_CONDITIONAL, 3);

			// The passive toggle needs a non-empty passive base and no FORM_WANT; isPassive picks
			// which direction is offered.
			if(!word.getBaseKoreanPassive().equals("") && !word.hasMarker(KoreanWord.FORM_WANT)) {
				if(word.isPassive())
					tm.addHeader(SentenceTranslation.MENU_ACTIVE, 3);
				else 
					tm.addHeader(SentenceTranslation.MENU_PASSIVE, 3);
			}

			tm.addHeader("Modify word", 2);
			
			// The short-form or long-form toggle is offered only for a negated verb.
			if(word.hasMarker(KoreanWord.MARKER_NOT)) {
				if(word.hasMarker(KoreanWord.MARKER_LONGFORM)) {
					tm.addHeader(SentenceTranslation.MENU_SHORT_FORM, 3);
				} else {
					tm.addHeader(SentenceTranslation.MENU_LONG_FORM, 3);
				}
			}

			if(word.hasAlternate()) {
				if(word.hasMarker(KoreanWord.MARKER_ALTFORM)) {
					tm.addHeader(SentenceTranslation.MENU_PRIMARY_FORM, 3);
				} else {
					tm.addHeader(SentenceTranslation.MENU_ALT_FORM, 3);
				}
			}
			
			tm.addHeader(SentenceTranslation.MENU_MAKE_NOUN1, 3);

			tm.addHeader(SentenceTranslation.MENU_MAKE_NOUN2, 3);
			tm.addHeader(SentenceTranslation.MENU_MAKE_ADJ, 3);
			// Index 1 records that the advanced menu was built.
			tm.setMenuIndex(1);
		}
		
		return tm; 
	}

	/**
	 * MARKER_USING is added exactly once for every noun: under Place for WORD_PLACE, and under
	 * Connective forms otherwise. The plural toggle reads MARKER_PLURAL as the current plural state.
	 */
	public static TranslationMarkers getNounTransMarkers(KoreanWord word, int menu) {
		TranslationMarkers tm = new TranslationMarkers();
			
		tm.addHeader("Please select noun form", 1);
		
		// People and places get a location group before the Thing group; people get no
		// MARKER_USING in it.
		if(word.wordType == KoreanWord.WORD_PLACE || word.wordType == KoreanWord.WORD_PERSON) {
			if(word.wordType == KoreanWord.WORD_PERSON)
				tm.addHeader("Person", 2);
			else {
				tm.addHeader("Place", 2);

				tm.addMarker(KoreanWord.MARKER_USING);
			}
			tm.addMarker(KoreanWord.MARKER_LOCATION);
			tm.addMarker(KoreanWord.MARKER_LOCATION_FROM);

			tm.addHeader("Thing", 2);
		}
		
		tm.addMarker(0);
		tm.addMarker(KoreanWord.MARKER_SUBJECT);
		tm.addMarker(KoreanWord.MARKER_TOPIC);
		tm.addMarker(KoreanWord.MARKER_POSSESSIVE);
		tm.addMarker(KoreanWord.MARKER_OBJECT);
		
		tm.addHeader("Connective forms", 2);
		if(word.wordType != KoreanWord.WORD_PLACE)
			tm.addMarker(KoreanWord.MARKER_USING);
		tm.addMarker(KoreanWord.MARKER_THAN);
		tm.addMarker(KoreanWord.MARKER_WITH); 
		tm.addMarker(KoreanWord.MARKER_OR);
		tm.addMarker(KoreanWord.MARKER_ALSO);
		tm.addMarker(KoreanWord.MARKER_JUST);
		tm.addMarker(KoreanWord.MARKER_ABOUT);
		
		tm.addHeader("Modify word", 2);

		// The plural toggle needs a plural form for the Korean and a base type that is not a
		// number.
		if(KoreanConjugator.hasPlural(word.inKorean) && !KoreanWord.isNumber(word.getBaseType())) {
			if(word.hasMarker(KoreanWord.MARKER_PLURAL))
				tm.addHeader(SentenceTranslation.MENU_MAKE_SINGULAR, 3);
			else
				tm.addHeader(SentenceTranslation.MENU_MAKE_PLURAL, 3);
		}
		
		// Nouns derived from verbs can be turned back into verbs.
		if(word.getBaseType() == KoreanWord.WORD_VERB)
			tm.addHeader(SentenceTranslation.MENU_MAKE_VERB, 3);
		
		addStandardMenu(tm, word);
		
		return tm;
	}
	
	/**
	 * Walks the marker list from the start, so resetPos must come before getNext. Headers become
	 * rows holding their text and header type; each marker is set on one working copy of the word
	 * and previewed with getWordTranslation as a non-personal singular, with row type 0. The copy
	 * keeps the caller's word untouched.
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
		// Finds the first adjective and, if a noun directly follows, folds its English, Korean and
		// honorific text into the noun with a space between and a trailing space, then removes the
		// adjective from the caller's sentence. Returns false when there is no adjective, it is
		// last, or the next word is not a noun; at most one merge happens per call.
		boolean ret;
		
		int pos = sentence.getWordIndex(KoreanWord.WORD_ADJECTIVE,0);
		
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
		// Runs the same steps as replaceAdjectiveNoun: merges the first adjective into a following
		// noun in place and reports whether it did.
		boolean ret;
		
		int pos = sentence.getWordIndex(KoreanWord.WORD_ADJECTIVE,0);
		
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
		// Builds a new sentence from copies, so the input sentence is left unchanged. Possessive
		// nouns become adjectives, 싶다 before a verb absorbs that verb, runs of adjectives or
		// adverbs merge into one word, and a FORM_WHEN verb becomes a WORD_TIME word holding its
		// translation. Words folded into another are skipped by advancing x inside the loop.
		KoreanSentence res = new KoreanSentence();
		
		for(int x = 0;x < sentence.size();x++) {
			KoreanWord curWord = sentence.getWord(x).getCopy();
			KoreanWord nextWord = null;
			
			if(x+1 < sentence.size())
				nextWord = sentence.getWord(x+1).getCopy(); 
			
			// Noun possessive + noun to Adj
			if(curWord.isNoun() && curWord.hasMarker(KoreanWord.MARKER_POSSESSIVE)) {
				// The possessive word gets its possessive English and the Korean for its honorific
				// state, then loses all markers and becomes WORD_ADJECTIVE.
				curWord.inEnglish = EnglishConjugator.getPossessive(curWord.inEnglish);

				curWord.inKorean = curWord.getKoreanText(curWord.hasMarker(KoreanWord.MARKER_HONORIFIC));

				curWord.clearMarkers();
				curWord.wordType = KoreanWord.WORD_ADJECTIVE;

			}
			
			// A possessive next word becomes WORD_ADJECTIVE here so that the adjective chaining below
			// absorbs it. Its markers are kept, unlike curWord's.
			if(nextWord != null && nextWord.isNoun() && nextWord.hasMarker(KoreanWord.MARKER_POSSESSIVE)) {
				nextWord.inEnglish = EnglishConjugator.getPossessive(nextWord.inEnglish);
				
				nextWord.inKorean = nextWord.getKoreanText(nextWord.hasMarker(KoreanWord.MARKER_HONORIFIC));
				
				nextWord.wordType = KoreanWord.WORD_ADJECTIVE;
			}
			
			// To want transformation
			if(curWord.inKorean.equals("싶다") && (nextWord != null && nextWord.wordType == KoreanWord.WORD_VERB)) {
				KoreanText mainHangul;
				
				// The honorific stem is chosen from the sentence's own next word and its marker.
				if(sentence.getWord(x+1).hasMarker(KoreanWord.MARKER_HONORIFIC))
					mainHangul = new KoreanText(sentence.getWord(x+1).inKoreanHonorific);
				else
					mainHangul = new KoreanText(sentence.getWord(x+1).inKorean);
				
				// The following verb is folded into 싶다 as its 고 form and then skipped by x++. Its
				// honorific stem is used when it has MARKER_HONORIFIC.
				curWord.inEnglish = "want to "+nextWord.inEnglish;
				nextWord.inKoreanHonorific = nextWord.inKorean = KoreanConjugator.connective_verb(mainHangul, "고")+" ";
				curWord.inKorean = nextWord.inKorean + curWord.inKorean;
				curWord.inKoreanHonorific = nextWord.inKoreanHonorific + curWord.inKoreanHonorific;
				// x++ skips the verb that was folded in.
				res.addWord(curWord); 
				x++;
			} else if(curWord.wordType == KoreanWord.WORD_ADJECTIVE) {
				// Each following adjective is appended with spaces in all three text fields. Words
				// fetched inside the loop are plain copies, so only the word right after curWord
				// had the possessive conversion applied.
				while(nextWord != null && nextWord.wordType == KoreanWord.WORD_ADJECTIVE) { // Adjective chaining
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
			} else if(sentence.getWord(x).wordType == KoreanWord.WORD_ADVERB) {
				// Adverbs chain the same way; this branch tests the sentence's own word type.
				while(nextWord != null && nextWord.wordType == KoreanWord.WORD_ADVERB) { // Adverb chaining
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
			} else if(curWord.wordType == KoreanWord.WORD_VERB && curWord.hasMarker(KoreanWord.FORM_WHEN)) {
				KoreanWord word = new KoreanWord();

				// The verb is translated with the flags given to collapseSentence, and the result
				// fills both Korean fields of a new WORD_TIME word.
				SentenceTranslation translation = getWordTranslation(curWord, isFormal, isPolite, isPersonal, isSingular);
				
				word.setText(KoreanWord.WORD_TIME, translation.inEnglish, translation.inKorean, translation.inKorean, "");

				res.addWord(word);
			} else {
				res.addWord(curWord);
			}
		}
		
		return res;	
	}
	
	/**
	 * The passive English ("be " plus the passive form) applies only with MARKER_PASSIVE and a
	 * non-empty passive base; otherwise the plain base English is returned.
	 */
	public static String getBaseEnglish(KoreanWord word) {
		String temp;
		boolean isPassive;
		
		if(word.hasMarker(KoreanWord.MARKER_PASSIVE) && !word.getBaseKoreanPassive().equals(""))
			isPassive = true;
		else
			isPassive = false;
		
		// The passive English is always computed but kept only when isPassive.
		temp = EnglishConjugator.getPassiveTense(word.getBaseEnglish(), true);
		
		if(isPassive)
			temp = "be "+temp;
		else
			temp = word.getBaseEnglish();
		
		return temp;
	}
	
	
	//Note - Word is modified internally here! 
	public static String attachConjunction(KoreanWord word, int markers) {
		// The English base is read before MARKER_PASSIVE is removed below, so a passive meaning stays
		// built into str even though the rewritten word itself is no longer passive.
		String str = getBaseEnglish(word);
		String res = null;
		// The copy is taken before any change and then given the markers argument, so prevWord
		// holds the verb as it was with the requested marker set.
		KoreanWord prevWord = word.getCopy();

		word.setMarker(KoreanWord.FORM_DECLARATIVE);
		word.removeMarker(KoreanWord.MARKER_PASSIVE);
		prevWord.replaceMarkers(markers);
    	// The markers are tested in this order and the first match wins. With none of them set,
    	// word still gets FORM_DECLARATIVE and loses MARKER_PASSIVE, and null is returned.
    	if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_GIVE)) {
    		// Each branch gives the word a fixed wordID, a new base with English built from str
    		// plus a Korean stem and honorific stem, a passive stem or an empty one, then copies
    		// the base texts into the current fields and links prevWord. For str "eat" this branch
    		// makes "eat as favor" over 주다 and 주시다, and it also sets FORM_IMPERATIVE and
    		// MARKER_LONGFORM.
    		word.wordID = "pkdEwarD";
    		word.changeBase(KoreanWord.WORD_VERB, str + " as favor", "주다", "주시다");
    		word.setPassive("주어지다");
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();
    		
    		word.setMarker(KoreanWord.FORM_IMPERATIVE);
    		word.setMarker(KoreanWord.MARKER_LONGFORM);
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_TRY)) {
    		word.wordID = "gbbHoiyw";
    		// With str "eat" this gives "try to eat" over 보다, with the long-form marker set.
    		word.changeBase(KoreanWord.WORD_VERB, "try to " + str, "보다", "보시다"); 
    		word.setPassive("보이다");
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.setMarker(KoreanWord.MARKER_LONGFORM);
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_WANT)) {
    		word.wordID = "CECcEbku";
    		// 싶다 gets VERB_NOACTION, as do the may, must, can and intend branches; give, try and
    		// progressive keep the word's action type.
    		word.changeBase(KoreanWord.WORD_VERB, "want to " + str, "싶다", "싶으시다"); 
    		word.setPassive(""); //Doesn't actually have a passive
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.actionType = KoreanWord.VERB_NOACTION;
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();
    		
    		word.setMarker(KoreanWord.MARKER_LONGFORM);
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_MAY)) {
    		word.wordID = "hAnFumnm";
    		word.changeBase(KoreanWord.WORD_VERB, "may " + str, "되다", "되시다"); 
    		word.setPassive(""); //Doesn't actually have a passive
    		word.actionType = KoreanWord.VERB_NOACTION;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_MUST)) {
    		word.wordID = "oyoFAHEp";
    		word.changeBase(KoreanWord.WORD_VERB, "have to " + str, "하다", "하시다"); 
    		word.setPassive("되다");
    		word.actionType = KoreanWord.VERB_NOACTION;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_CAN)) {
    		word.wordID = "bAawCzrB";
    		word.changeBase(KoreanWord.WORD_VERB, "can " + str, "있다", "있으시다");
    		word.setPassive(""); //Doesn't actually have a passive
    		word.actionType = KoreanWord.VERB_NOACTION;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_PROGRESSIVE)) {
    		word.wordID = "uxxCCBeB";
    		// The progressive English is "be" plus the progressive of str, and the honorific stem
    		// is 계시다.
    		word.changeBase(KoreanWord.WORD_VERB, "be " + EnglishConjugator.getProgressiveTense(str), "있다", "계시다"); 
    		word.setPassive(""); //Doesn't actually have a passive
    		
    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();
    		
    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	} else if(KoreanWord.hasMarker(markers, KoreanWord.CONJUNCTION_INTEND)) {
    		// Uses the same wordID and stems as CONJUNCTION_MUST; only the English differs.
    		word.wordID = "oyoFAHEp";
    		word.changeBase(KoreanWord.WORD_VERB, "intend to " + str, "하다", "하시다"); 
    		word.setPassive("되다");
    		word.actionType = KoreanWord.VERB_NOACTION;

    		word.inEnglish = word.getBaseEnglish();
    		word.inKorean = word.getBaseKorean();
    		word.inKoreanHonorific = word.getBaseKoreanHonorific();

    		word.prevWord = prevWord;
    		res = word.inEnglish;
    	}
    	
		// Returns the new English, or null when no branch matched.
		return res;
	}
	
	/**
	 * Looks up rows of type 7 whose counter column equals key, binding key as a query argument.
	 * Each row becomes a SentenceTranslation with display as English, hangul as Korean and id as
	 * code. The stem is loaded into a new KoreanSentence; when loadSentence returns null the
	 * Korean is regenerated through getSentenceTrans with the caller's flags, otherwise the stored
	 * hangul stays.
	 */
	TranslationSet getDBTranslations(String key, boolean isHonorific, boolean isFormal, boolean isPolite) {
		TranslationSet trans = new TranslationSet();
		Cursor mCursor;
	
		//Select type of 7 specifically from words
		String q = "select distinct display, hangul, id, stem from words where type=7 and counter=?";
		
		mCursor = KoreanApp.getDB().rawQuery(q, new String[] { String.valueOf(key) });
		
		// moveToNext starts before the first row, so every row is visited in cursor order.
		while(mCursor.moveToNext()) {
			SentenceTranslation translation = new SentenceTranslation();
			translation.setEnglishText(mCursor.getString(0));
			translation.setForeignText(mCursor.getString(1));
			translation.code = mCursor.getString(2);

			String stem = mCursor.getString(3);
			
			KoreanSentence sent = new KoreanSentence();

			SelectedOptions selOpt = sent.loadSentence(stem, "");
			
			if(selOpt == null) {
				SentenceTranslation temp = getSentenceTrans(sent, isHonorific, isFormal, isPolite);
				translation.setForeignText(temp.inKorean);
			}
			
			trans.add(translation);
		}

		// The cursor is closed after the last row has been read.
		mCursor.close();
		
		return trans;
	}

}
