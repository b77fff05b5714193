/*
 * Represents one vocabulary word that renders itself in Korean, in plain and honorific forms, and
 * in English. An int of markers drives the rendering: it holds case particles, verb forms,
 * conjunctions, tense and other flags. Each word keeps base forms, set by setText or changeBase
 * and normalised by validate, and current forms that the make methods rewrite and that revert or
 * reset restore. Verbs can be chained through prevWord, and getCorrectInfinitive and
 * getPrevWordText walk that chain to put connective endings from SentenceTranslator before the
 * earlier verbs. getMarkerText picks a particle and merge fuses it onto the word text, while
 * KoreanText, KoreanConjugator, KoreanNumber, KoreanCounters and EnglishConjugator do the
 * spelling.
 */
package com.welroza.koreanbuilder;

import com.welroza.languagebuilder.LBWord;

/**
 * The markers int is split at MARKER_LOCATION (1 << 10). Bits 0 to 9 are independent flags, while
 * the bits from 10 up hold a single number, such as one case particle, verb form or conjunction,
 * which is compared by equality. setMarker replaces that high number instead of OR-ing into it, so
 * a word carries at most one of them at a time.
 */
public class KoreanWord implements LBWord {

    /**
     * Word type 1 is LBWord.WORD_VERB.
     */
    public static final int WORD_BLANK = 0x00;
    public static final int WORD_NOUN = 0x02;
    public static final int WORD_PLACE = 0x03;
    public static final int WORD_PERSON = 0x04;
    public static final int WORD_ADJECTIVE = 0x05;
    public static final int WORD_INTERJECTION = 0x06;
    public static final int WORD_NUMBER = 0x08;
    public static final int WORD_TIME = 0x09;
    public static final int WORD_ADVERB = 0x0a;
    public static final int WORD_TIME_LITERAL = 0x0b;
    public static final int WORD_NUMBER_LITERAL = 0x0c;

    public static final int ADVERB_MANNER = 0;
    public static final int ADVERB_DEGREE = 1;
    public static final int ADVERB_PLACE = 2;
    public static final int ADVERB_TIME = 3;
    public static final int ADVERB_FREQUENCY = 4;

    /**
     * Values returned by getTense from the two tense flag bits.
     */
    public static final int TENSE_PRESENT = 0x00; 
    public static final int TENSE_PAST = 0x01; 
    public static final int TENSE_FUTURE = 0x02; 
    public static final int TENSE_FUTURE_PROBABLE = 0x03; 

    public static final int PERSON_GENERAL = 0;
    public static final int PERSON_NAME = 1;

    /*** VERB ACTION TYPES ***
     * A verb action describes the action that a verb
     * can symbolize
     ***/
    public static final int VERB_NOACTION = 0x00;
    public static final int VERB_ACTION = 0x01;
    public static final int VERB_DIRECTIONAL = 0x02; 

    /**
     * Flags below MARKER_LOCATION; hasMarker tests them with a bitwise AND, so several can be set
     * together.
     */
    public static final int MARKER_HONORIFIC = 0x01 << 0;
    public static final int MARKER_PLURAL = 0x01 << 1;
    /**
     * Same bit as MARKER_PLURAL, so hasMarker cannot tell these two apart on one word; makeNegated
     * toggles it only on verbs and makePlural sets it only on nouns.
     */
    public static final int MARKER_NOT = 0x01 << 1;
    /**
     * The tense is read from this bit and the one below it; getTense lists the four combinations.
     */
    public static final int MARKER_PAST_OR_CONDITIONAL = 0x01 << 3;
    public static final int MARKER_FUTURE_OR_CONDITIONAL = 0x01 << 2;
    /**
     * Same value as MARKER_FUTURE_OR_CONDITIONAL, so setting it also sets the bit that the tense
     * checks read.
     */
    public static final int MARKER_VERB_NOMINALIZER = 0x01 << 2;
    public static final int MARKER_PASSIVE = 0x01 << 4;
    public static final int MARKER_LONGFORM = 0x01 << 5;
    public static final int MARKER_ALTFORM = 0x01 << 6;

    /**
     * From here the values are whole numbers in the high field, not bits. A word marked
     * MARKER_LOCATION_TO (3 << 10) gives false for hasMarker(MARKER_LOCATION), because 3072 | 1023
     * = 4095 differs from 1024 | 1023 = 2047.
     */
    public static final int MARKER_LOCATION = 0x01 << 10;
    public static final int MARKER_LOCATION_FROM = 0x02 << 10;
    public static final int MARKER_LOCATION_TO = 0x03 << 10;

    /**
     * Equal to MARKER_LOCATION, the first value of the high field.
     */
    public static final int LOW_MARKERS = 0x01 << 10;

    /**
     * Case particles chosen by getMarkerText; they are the numbers 4 to 15 in the high field.
     */
    public static final int MARKER_SUBJECT = 0x04 << 10;
    public static final int MARKER_TOPIC = 0x06 << 10;
    public static final int MARKER_OBJECT = 0x08 << 10;
    public static final int MARKER_USING = 0x07 << 10;
    public static final int MARKER_POSSESSIVE = 0x09 << 10;
    public static final int MARKER_THAN = 0x0a << 10;
    public static final int MARKER_ALSO = 0x0c << 10;
    public static final int MARKER_JUST = 0x0d << 10;
    public static final int MARKER_OR = 0x0e << 10;
    public static final int MARKER_WITH = 0x0b << 10;
    public static final int MARKER_ABOUT = 0x0f << 10;

    //#### Verb Forms	

    public static final int FORM_DECLARATIVE        = 0x0004 << 10;
    /**
     * Verb forms share the high field and its numbers with the case markers. For example,
     * FORM_DECLARATIVE equals MARKER_SUBJECT, so hasMarker answers true for either one on the same
     * word.
     */
    public static final int FORM_IMPERATIVE         = 0x0006 << 10;
    public static final int FORM_PROPOSITIVE        = 0x0005 << 10;
    public static final int FORM_PROGRESSIVE        = 0x0008 << 10;
    public static final int FORM_MUST               = 0x000c << 10;
    public static final int FORM_MAY                = 0x0009 << 10;
    public static final int FORM_CAN                = 0x0007 << 10;
    public static final int FORM_SHOULD             = 0x000a << 10;
    public static final int FORM_WHEN 		        = 0x000b << 10;
    public static final int FORM_SUSPECTIVE        	= 0x0013 << 10;
    public static final int FORM_IF 		        = 0x0012 << 10;
    public static final int FORM_BECAUSE 		    = 0x0010 << 10;
    public static final int FORM_OR 		        = 0x0011 << 10;
    public static final int FORM_AND 		        = 0x000f << 10;
    public static final int FORM_RESPONSE           = 0x0015 << 10;
    public static final int FORM_INTENTION          = 0x0014 << 10;
    public static final int FORM_RHETORICAL         = 0x0016 << 10;
    public static final int FORM_QUESTION           = 0x0017 << 10;
    public static final int FORM_EXCLAMATION        = 0x0018 << 10;
    public static final int FORM_BUT_CONTRACTION    = 0x0019 << 10;
    public static final int FORM_IMPERATIVE2        = 0x001a << 10;
    public static final int FORM_INORDERTO          = 0x001b << 10;
    public static final int FORM_PARTIAL 		    = 0x000d << 10;
    public static final int FORM_INTENTION2          = 0x001e << 10;
    public static final int FORM_WANT               = 0x001c << 10;
    public static final int FORM_DESPITE            = 0x001d << 10;
    public static final int FORM_BUT 		        = 0x000e << 10;
    public static final int FORM_NEGATIVE_STEM      = 0x001f << 10;
    public static final int FORM_UNTIL              = 0x0029 << 10;
    public static final int FORM_PREVIOUS           = 0x0027 << 10;
    public static final int FORM_SINCE              = 0x002b << 10;
    public static final int FORM_WONDER             = 0x0028 << 10;

    public static final int FORM_INTEND_IF             = 0x002a << 10;

	/**
	 * Conjunction values are set on a preceding verb in the prevWord chain. getPrevWordText and
	 * useNegative read them to choose the connective ending and to decide which part renders the
	 * negation.
	 */
	public static final int CONJUNCTION_TRY            = 0x0020 << 10;
	public static final int CONJUNCTION_GIVE           = 0x0021 << 10;
	public static final int CONJUNCTION_WANT           = 0x0022 << 10;
	public static final int CONJUNCTION_MAY            = 0x0023 << 10;
	public static final int CONJUNCTION_PROGRESSIVE    = 0x0024 << 10;
	public static final int CONJUNCTION_CAN            = 0x0025 << 10;
	public static final int CONJUNCTION_MUST           = 0x0026 << 10;
	public static final int CONJUNCTION_INTEND         = 0x002c << 10;

    /**
     * Earlier verb in a chain, joined by a CONJUNCTION_* marker on that earlier verb; null ends
     * the chain. getCopy copies it recursively.
     */
    KoreanWord prevWord = null;

    /**
     * One of the VERB_* action types; validate resets anything outside 0 to VERB_DIRECTIONAL to
     * VERB_NOACTION.
     */
    int actionType = VERB_NOACTION;
    /**
     * Current forms. The make methods rewrite these, while the private base forms below keep the
     * entry as loaded.
     */
    public String inKorean = "";
    public String inKoreanHonorific = "";
    public String inEnglish = "";
    private String baseKorean = "";
    private String baseKoreanHonorific = "";
    private String baseEnglish = "";
    /**
     * Counter word used with numbers. validate fills a null or empty value with "명" for persons
     * and "개" otherwise; getKoreanNumberText also treats the value "auto" specially.
     */
    public String counter = "";
    /**
     * The make methods change wordType only, and isTypeChanged compares it with this base value.
     */
    private int baseType = WORD_BLANK;
    public int wordType = WORD_BLANK;
    public String parentID = "";
    public String wordID = "";
    /**
     * Snapshot of markers taken at the start of makeNoun and makeAdj. reset and revert restore
     * markers from it, and makeSingular looks up the number counter with it.
     */
    private int baseMarkers = 0x00;
    private int markers = 0x00;

    KoreanWord() {
    }

    @Override
    public int getWordType() {
        return wordType;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    /**
     * Sets base and current text and type together, so a fresh word starts unchanged. validate
     * still has to run afterwards to fill in the derived honorific, passive and counter values.
     */
    void setText(int type, String english, String korean, String korean2, String passive) {
        baseKoreanPassive = passive;
        wordType = baseType = type;
        inKorean = baseKorean = korean;
        inEnglish = baseEnglish = english;
        inKoreanHonorific = baseKoreanHonorific = korean2;
    }

    /**
     * An empty string makes validate derive the passive for a verb; "_" makes validate record that
     * there is none.
     */
    void setPassive(String passive) {
        baseKoreanPassive = passive;
    }

    /**
     * Changes only the base values. The current forms keep their text until validate or revert
     * copies the base across, and isTypeChanged reports true until then if the type differs.
     */
    void changeBase(int type, String english, String korean, String korean2) {
        baseType = type;
        baseKorean = korean;
        baseEnglish = english;
        baseKoreanHonorific = korean2;
    }

    boolean isTypeChanged() {
        return baseType != wordType;
    }

    @Override
    public boolean hasMarker(int nMark) {
        return hasMarker(markers, nMark);
    }

    /**
     * A flag under MARKER_LOCATION matches if any bit is shared; a high value needs the whole high
     * field to match, and OR-ing both sides with 1023 masks off the flags before comparing.
     * Example: curMark 0x2001 (MARKER_OBJECT plus honorific) against nMark 0x2000 gives 0x23FF on
     * both sides, so the result is true. nMark 0 always gives false.
     */
    static boolean hasMarker(int curMark, int nMark) {
        boolean bHasMarker = false;
        if (nMark < MARKER_LOCATION) {
            bHasMarker = (curMark & nMark) != 0;
        } else if ((nMark | (MARKER_LOCATION - 1)) == (curMark | (MARKER_LOCATION - 1))) {
            bHasMarker = true;
        }
        return bHasMarker;
    }

    /**
     * Passes wordType, so the same nMark can clear the high field differently for verbs and for
     * other words.
     */
    void setMarker(int nMark) {
        markers = setMarker(wordType, markers, nMark);
    }

    void removeMarker(int nMark) {
        markers = removeMarker(markers, nMark);
    }

    /**
     * Goes through hasMarker, removeMarker and setMarker, unlike the static XOR version. Toggling
     * a high value such as MARKER_SUBJECT therefore clears the whole high field when it is present
     * and replaces the field when it is absent.
     */
    void toggleMarker(int nMark) {
        if (hasMarker(nMark)) {
            removeMarker(nMark);
        } else {
            setMarker(nMark);
        }
    }

    /**
     * Overwrites both the flags and the high field without any checks.
     */
    void replaceMarkers(int nMark) {
        markers = nMark;
    }

    void clearMarkers() {
        markers = 0x00;
    }

    @Override
    public int getMarkers() {
        return markers;
    }

    /**
     * A high value clears the previous high field before OR-ing, so MARKER_TOPIC replaces
     * MARKER_SUBJECT instead of mixing bits. For non-verbs, nMark 0 also clears the high field and
     * leaves only the flags; for verbs it changes nothing. Example: curMark 0x1801 (MARKER_TOPIC
     * plus honorific) with MARKER_OBJECT gives 0x1801 & 0x3FF = 0x0001, then | 0x2000 = 0x2001.
     */
    public static int setMarker(int type, int curMark, int nMark) {
        if (type == WORD_VERB) {
            if (nMark >= MARKER_LOCATION) {
                curMark &= (MARKER_LOCATION - 1);
            }
        } else {
            if (nMark >= MARKER_LOCATION || nMark == 0) {
                curMark &= (MARKER_LOCATION - 1);
            }
        }
        return curMark | nMark;
    }

    /**
     * For a high value the whole high field is cleared whatever number is passed, so
     * removeMarker(MARKER_OBJECT) also drops MARKER_SUBJECT.
     */
    public static int removeMarker(int curMark, int nMark) {
        if (nMark < MARKER_LOCATION) {
            return curMark & ~nMark;
        } else {
            return curMark & (MARKER_LOCATION - 1);
        }
    }

    /**
     * Plain XOR with no split at MARKER_LOCATION. The instance toggleMarker does not call it.
     */
    public static int toggleMarker(int curMark, int nMark) {
        return curMark ^ nMark;
    }

    /**
     * The branches run in order and the first match wins. Place or time words with
     * MARKER_LOCATION_TO and no verb action get "까지", time words with MARKER_LOCATION_FROM get
     * "부터", and persons with MARKER_LOCATION or MARKER_LOCATION_FROM get dative particles. Other
     * words get "에서" when they carry MARKER_LOCATION_FROM, or carry MARKER_LOCATION beside an
     * action verb. Otherwise the general branch maps one case marker to a particle, and an empty
     * or unlisted high field returns "".
     */
    public static String getMarkerText(int type, boolean isHonorific, String text, int marks, int action) {
        String res = "";
        // Any result other than "none" counts as a final consonant, and it picks between paired
        // particles such as 이 and 가.
        String padchim = KoreanText.padchim(text);
        boolean hasPadchim = false;
        if (!padchim.equals("none")) {
            hasPadchim = true;
        }
        // action is a VERB_* value, so a place with MARKER_LOCATION_TO beside an action or
        // directional verb skips this branch. No later branch tests MARKER_LOCATION_TO, so that
        // case returns "".
        if (
            ((type == WORD_PLACE || isTime(type)) && hasMarker(marks, MARKER_LOCATION_TO))
                && (action == VERB_NOACTION)
        ) {
            res = "까지";
        } else if (
            (isTime(type) && hasMarker(marks, MARKER_LOCATION_FROM))
        ) {
            res = "부터";
        } else if (
            (type == WORD_PERSON && hasMarker(marks, MARKER_LOCATION))
        ) {
            // Persons are handled before the general branch, so MARKER_LOCATION on a person never
            // yields "에".
            if (isHonorific) {
                res = "께";
            } else {
                res = "한테";
            }
        } else if ((type == WORD_PERSON && hasMarker(marks, MARKER_LOCATION_FROM))) {
            if (isHonorific) {
                res = "께로부터";
            } else {
                res = "한테서";
            }
        } else if (
            !(hasMarker(marks, MARKER_LOCATION_FROM)) &&
            !(hasMarker(marks, MARKER_LOCATION) && action != VERB_NOACTION)
        ) {
            // Reached only without MARKER_LOCATION_FROM, and with MARKER_LOCATION only when there
            // is no verb action; those excluded cases fall to the final "에서" branch.
            if (hasMarker(marks, MARKER_LOCATION)) {
                res = "에";
            } else if (hasMarker(marks, MARKER_SUBJECT)) {
                // "저" and "저희" keep 이 or 가 even when honorific, so merge can later turn 저 plus 가
                // into 제가.
                if (isHonorific && type == WORD_PERSON &&
                    !text.equals("저") && !text.equals("저희")
                ) {
                    res = "께서";
                } else if (hasPadchim) {
                    res = "이";
                } else {
                    res = "가";
                }
            } else if (hasMarker(marks, MARKER_TOPIC)) {
                if (hasPadchim) {
                    res = "은";
                } else {
                    res = "는";
                }
            } else if (hasMarker(marks, MARKER_OBJECT)) {
                if (hasPadchim) {
                    res = "을";
                } else {
                    res = "를";
                }
            } else if (hasMarker(marks, MARKER_USING)) {
                // U+11AF as the final consonant is treated like no final consonant, so it takes 로
                // instead of 으로.
                if (hasPadchim && !(padchim.equals("\u11af"))) {
                    res = "으로";
                } else {
                    res = "로";
                }
            } else if (hasMarker(marks, MARKER_POSSESSIVE)) {
                res = "의";
            } else if (hasMarker(marks, MARKER_THAN)) {
                res = "보다";
            } else if (hasMarker(marks, MARKER_ALSO)) {
                res = "도";
            } else if (hasMarker(marks, MARKER_JUST)) {
                res = "만";
            } else if (hasMarker(marks, MARKER_OR)) {
                if (hasPadchim) {
                    res = "이나";
                } else {
                    res = "나 ";
                }
            } else if (hasMarker(marks, MARKER_ABOUT)) {
				res = "에 대해";
            } else if (hasMarker(marks, MARKER_WITH)) {
                // The honorific flag switches between the pair 과/와 and the pair 이랑/랑.
                if (isHonorific) {
                    if (hasPadchim) {
                        res = "과";
                    } else {
                        res = "와 ";
                    }
                } else {
					if (hasPadchim) {
						res = "이랑";
					} else {
                    	res = "랑";
					}
                }
            }
        } else {
            res = "에서";
        }
        return res;
    }

    /**
     * Passes the honorific or the plain current text, because the particle depends on that text's
     * final consonant.
     */
    String getMarkerText(boolean isHonorific, int action) {
        return (isHonorific)
            ? getMarkerText(wordType, isHonorific, inKoreanHonorific, markers, action)
            : getMarkerText(wordType, isHonorific, inKorean, markers, action);
    }

    /**
     * Special spellings return early, mostly pronouns fused with their particle: for example, 저
     * plus 의 gives 제 and 누구 plus 가 gives 누가. Then, with contraction on and a vowel-final word, 는
     * and 를 are folded into the last syllable as a final consonant; otherwise the particle is
     * appended.
     */
    public static String merge(String wordText, String markerText, boolean contraction) {
        boolean hasPadchim = false;
        String padchim = KoreanText.padchim(wordText);
        if (!padchim.equals("none")) {
            hasPadchim = true;
        }
        if ((wordText.equals("누구") && markerText.equals("가"))) {
            return "누가";
        } else if ((wordText.equals("여기") || wordText.equals("어디")) && markerText.equals("에서")) {
            return wordText + "서";
        } else if (wordText.equals("저")) {
            if (markerText.equals("의")) {
                return "제";
            } else if (markerText.equals("가")) {
                return "제가";
            } else if (markerText.equals("께")) {
                return "저한테";
            } else if (markerText.equals("께로부터")) {
                return "저한테서";
            }
        } else if (wordText.equals("나")) {
            if (markerText.equals("가")) {
                return "내가";
            } else if (markerText.equals("의")) {
                return "내";
            }
        } else if (wordText.equals("너")) {
            if (markerText.equals("의")) {
                return "네";
            } else if (markerText.equals("가")) {
                return "네가";
            }
        } else if (wordText.endsWith("거")) {
            if (markerText.equals("이")) {
                return wordText.substring(0, wordText.length() - 1) + "게";
            }
        } else if (wordText.endsWith("것")) {
            if (markerText.equals("을")) {
                return wordText.substring(0, wordText.length() - 1) + "걸";
            } else if (markerText.equals("으로")) {
                return wordText.substring(0, wordText.length() - 1) + "걸로";
            } else if (markerText.equals("이")) {
                return wordText.substring(0, wordText.length() - 1) + "게";
            } else if (markerText.equals("은")) {
                return wordText.substring(0, wordText.length() - 1) + "건";
            }
        } else {
            if (wordText.equals("저희") && markerText.equals("께")) {
                return "저희한테";
            } else if (wordText.equals("저희") && markerText.equals("께로부터")) {
                return "저희한테서";
            } else if (markerText.equals("에") && !KoreanConjugator.hasTimeEh(wordText)) {
                return wordText;
            }
        }
        // Needs a non-empty wordText. The last character is split into lead and vowel and rejoined
        // with U+11AB as its final consonant, in place of appending 는.
        if (
            (!hasPadchim && markerText.equals("는") && contraction)
        ) {
			char lastChar = wordText.charAt(wordText.length()-1);
            String lead = KoreanText.lead(lastChar);
            String vowel = KoreanText.vowel(lastChar);
            wordText = wordText.substring(0, wordText.length() - 1) +
				KoreanText.join(lead, vowel, "\u11ab");
        }
        else if (
            (!hasPadchim && markerText.equals("를") && contraction)
        ) {
			// Same fold for 를, using U+11AF as the final consonant.
			char lastChar = wordText.charAt(wordText.length()-1);
            String lead = KoreanText.lead(lastChar);
            String vowel = KoreanText.vowel(lastChar);
            wordText = wordText.substring(0, wordText.length() - 1) +
				KoreanText.join(lead, vowel, "\u11af");
        }
        else {
            wordText = wordText + markerText;
        }
        return wordText;
    }

    /**
     * MARKER_ALTFORM turns on the 는/를 contraction in merge. The particle is chosen with
     * VERB_NOACTION, so MARKER_LOCATION yields 에 rather than 에서.
     */
    String getKoreanText(boolean isHonorific) {
        return (isHonorific)
            ? merge(inKoreanHonorific, getMarkerText(isHonorific, VERB_NOACTION), hasMarker(MARKER_ALTFORM))
            : merge(inKorean, getMarkerText(isHonorific, VERB_NOACTION), hasMarker(MARKER_ALTFORM));
    }

    /**
     * "auto" in nCounter defers to the word. The result is no counter when this word's counter is
     * also "auto", and otherwise the counter looked up from the high marker field. Example:
     * nCounter "auto", counter "개" and high field K give KoreanCounters.getCounter(K).inKorean. A
     * literal "auto" coming back is also emptied.
     */
    String getKoreanNumberText(String nCounter) {
        String useCounter =
            (!nCounter.equals("auto"))
                ? nCounter
                : (counter.equals("auto") && nCounter.equals("auto"))
                    ? ""
                    : KoreanCounters.getCounter(getCounterMarker()).inKorean;
        if (useCounter.equals("auto")) {
            useCounter = "";
        }
        // With MARKER_HONORIFIC, the person counter 명 becomes 분.
        if (useCounter.equals("명") && hasMarker(MARKER_HONORIFIC)) {
            useCounter = "분";
        }
        // For 몇, a leading "ch" is stripped from the counter and the counter is appended directly.
        // Other numbers go to KoreanNumber.getNumberText with inEnglish as the number.
        if (inKorean.equals("몇")) {
            if (useCounter.startsWith("ch")) {
                useCounter = useCounter.substring(2);
            }
            return "몇" + useCounter;
        } else {
            return KoreanNumber.getNumberText(inEnglish, useCounter);
        }
    }

    /**
     * Numbers take their counter from the high marker field; other words return the stored counter
     * field.
     */
    String getCounter() {
        return (isNumber())
            ? KoreanCounters.getCounter(
                getCounterMarker()
            ).inKorean
            : counter;
    }

    /**
     * Integer division followed by multiplication drops the flag bits and keeps only the high
     * field. Example: 0x0C05 is 3077, and 3077 / 1024 = 3, times 1024 = 3072 (0x0C00).
     */
    static int getLowMarkers(int marks) {
        return (marks / MARKER_LOCATION) * MARKER_LOCATION;
    }

    /**
     * The high field is passed to KoreanCounters as the counter key.
     */
    int getCounterMarker() {
        return getLowMarkers(markers);
    }

    /**
     * Normalises the base values after loading, then copies every base form onto the current form.
     * This discards earlier make changes to text and type but not to markers.
     */
    void validate() {
        if (baseKoreanHonorific == null) {
            baseKoreanHonorific = "";
        }
        if (baseKorean == null) {
            baseKorean = "";
        }
        if (baseEnglish == null) {
            baseEnglish = "";
        }
        // Only a null or empty counter is replaced, so an explicit "auto" is kept.
        if (counter == null || counter.equals("")) {
            if (baseType == WORD_PERSON) {
                counter = "명";
            } else {
                counter = "개";
            }
        }
        // A verb honorific is derived only when none is given and the base has at least two
        // characters; a shorter verb falls to the last branch and reuses the base.
        if ((baseType == WORD_VERB) && (baseKoreanHonorific.equals("")) &&
            baseKorean.length() >= 2)
        {
            baseKoreanHonorific = KoreanConjugator.getHonorific(baseKorean);
        } else if (baseType == WORD_PERSON) {
            if (actionType == VERB_ACTION) {
                baseKoreanHonorific = baseKorean + "씨";
            } else if (baseKoreanHonorific.equals("_")) {
				baseKoreanHonorific = baseKorean;
			} else if (baseKoreanHonorific.equals("")) {
                baseKoreanHonorific = baseKorean + "님";
            }
        } else if (baseKoreanHonorific.equals("")) {
            baseKoreanHonorific = baseKorean;
        }

        // For a verb, baseKoreanPassive must be non-null here, as set by setText or setPassive. An
        // empty value derives a passive; "_" becomes "", which getCorrectInfinitive treats as no
        // passive.
        if (baseType == WORD_VERB) {
            if (baseKoreanPassive.equals("")) {
                baseKoreanPassive = KoreanConjugator.getPassive(baseKorean);
            } else if (baseKoreanPassive.equals("_")) {
				baseKoreanPassive = "";
			}
        }

        // Current forms and type are reset from the base; markers are left for the caller.
        inKorean = baseKorean;
        inKoreanHonorific = baseKoreanHonorific;
        inEnglish = baseEnglish;
        wordType = baseType;
        if (parentID == null) {
            parentID = "";
        }
        if (wordID == null) {
            wordID = "";
        }
        if (actionType < 0 || actionType > VERB_DIRECTIONAL) {
            actionType = VERB_NOACTION;
        }
    }

    /**
     * Returns Korean text without calling merge, so particles are appended without merge's
     * contractions. A verb is negated here only when there is no previous verb or useNegative
     * allows it; otherwise getPrevWordText already wrote the negation into the connective.
     */
    String getHonorific(boolean honorific, int action) {
        String koreanForm = "";
        String koreanHonorific = "";
        if (!honorific) {
            koreanForm = (wordType == WORD_VERB)
                ? ((prevWord == null) || useNegative())
                    ? (hasMarker(MARKER_NOT)) ? getNegation(inKorean, honorific) : inKorean
                    : inKorean
                : (inKorean + getMarkerText(honorific, action));
        } else {
            if (
                wordType == WORD_VERB
            ) {
                // Both forms are computed together so the plain form can serve as the fallback. An
                // empty honorific is derived from the plain or negated plain text with
                // KoreanConjugator.getHonorific.
                if ((prevWord == null) || useNegative()) {
                    koreanForm =
                        (hasMarker(MARKER_NOT)) ? getNegation(inKorean, honorific) : inKorean;
                    koreanHonorific =
                        (hasMarker(MARKER_NOT)) ?
                            getNegation(inKoreanHonorific, honorific) : inKoreanHonorific;
                } else {
                    koreanForm = inKorean;
                    koreanHonorific = inKoreanHonorific;
                }
                if (koreanHonorific.length() <= 0) {
                    koreanHonorific = KoreanConjugator.getHonorific(koreanForm);
                }
                return koreanHonorific;
            } else if (wordType == WORD_PERSON) {
                if (action == VERB_ACTION) {
                    return inKorean + "씨" + getMarkerText(honorific, action);
                } else if (inKoreanHonorific.length() <= 0) {
                    return inKorean + "님" + getMarkerText(honorific, action);
                } else {
                    return inKoreanHonorific + getMarkerText(honorific, action);
                }
            } else {
                return inKorean + getMarkerText(honorific, action);
            }
        }
        return koreanForm;
    }

    /**
     * With a previous verb, 있다 and 있으시다 carrying MARKER_NOT become a "cannot" form: 못하다 for the
     * long form, or getCannot on the previous verb's text. Other words go through a fixed table of
     * opposites, then the long form "지 않다", then a short form with "안_" placed before the 하다 or 되다
     * ending of an action verb.
     */
    public String getNegation(String word, boolean honorific) {
        if (prevWord != null) {
            if (hasMarker(MARKER_LONGFORM)) {
                if (word.equals("있다") && hasMarker(MARKER_NOT)) {
                    return "못하다";
                } else if (word.equals("있으시다") && hasMarker(MARKER_NOT)) {
                    return "못하시다";
                }
            } else {
                if (word.equals("있다") && hasMarker(MARKER_NOT)) {
                    return getCannot(prevWord.inKorean, actionType, hasMarker(MARKER_ALTFORM));
                } else if (word.equals("있으시다") && hasMarker(MARKER_NOT)) {
                    return getCannot(prevWord.inKoreanHonorific, actionType, hasMarker(MARKER_ALTFORM));
                }
            }
        }
        // The table is checked before MARKER_LONGFORM, so 있다 becomes 없다 even in the long form. 싶다
        // is checked after it, so in the long form it gets 지 않다.
        if (word.equals("있다")) {
            return "없다";
        } else if (word.equals("있으시다")) {
            return "없으시다";
        } else if (word.equals("맛있다")) {
            return "맛없다";
        } else if (word.equals("맛있으시다")) {
            return "맛없으시다";
        } else if (word.equals("이다")) {
            return "아니다";
        } else if (word.equals("이시다")) {
            return "아니시다";
        } else if (word.equals("필요하다")) {
            return "필요없다";
        } else if (word.equals("필요하시다")) {
            return "필요없으시다";
		} else if (word.equals("알다")) {
            return "모르다";
		} else if (word.equals("아시다")) {
            return "모르시다";
        } else if (hasMarker(MARKER_LONGFORM)) {
            KoreanText testHan2 = new KoreanText(word);
            if (honorific) {
                return KoreanConjugator.base(testHan2) + "지 않으시다";
            } else {
                return KoreanConjugator.base(testHan2) + "지 않다";
            }
        } else if (word.equals("싶다")) {
            return "싫다";
        } else if (word.equals("싶으시다")) {
            return "싫으시다";
        } else {
            // The first match among 하다, 하시다, 되다 and 되시다 sets the split point. Example: "공부하다" on a
            // VERB_ACTION word gives pos 2 and returns "공부 안_하다". "하다" alone has pos 0 and gives
            // "안_하다", and on a non-action word every case gets "안_" in front.
            int pos = word.indexOf("하다");
            if (pos == -1) {
                pos = word.indexOf("하시다");
            }
            if (pos == -1) {
                pos = word.indexOf("되다");
            }
            if (pos == -1) {
                pos = word.indexOf("되시다");
            }
            if (pos == 0) {
                return "안_" + word;
            } else if (pos == -1 || actionType != VERB_ACTION) {
                return "안_" + word;
            } else {
                return word.substring(0, pos) + " 안_" + word.substring(pos);
            }
        }
    }

    /**
     * altForm builds KoreanConjugator.future_base plus " 수 없". Otherwise it makes the same 하다/되다
     * split as getNegation but with "못_"; for example, "운동하다" with VERB_ACTION gives "운동 못_하다".
     */
    public static String getCannot(String word, int actionType, boolean altForm) {
        if (altForm) {
            return KoreanConjugator.future_base(new KoreanText(word)) + " 수 없";
        } else {
            int pos = word.indexOf("하다");
            if (pos == -1) {
                pos = word.indexOf("하시다");
            }
            if (pos == -1) {
                pos = word.indexOf("되다");
            }
            if (pos == -1) {
                pos = word.indexOf("되시다");
            }
            if (pos == 0) {
                return "못_" + word;
            } else if (pos == -1 || actionType != VERB_ACTION) {
                return "못_" + word;
            } else {
                return word.substring(0, pos) + " 못_" + word.substring(pos);
            }
        }
    }

    /**
     * MARKER_NOT is a flag, so two calls restore the original; non-verbs are left alone.
     */
    public void makeNegated() {
        if (wordType == WORD_VERB) {
            toggleMarker(MARKER_NOT);
        }
    }

    public String getEnglish() {
        return (hasMarker(MARKER_NOT)) ? EnglishConjugator.getNegation(inEnglish) : inEnglish;
    }

    /**
     * The copy also copies the prevWord chain, so marker changes getPrevWordText makes on previous
     * verbs stay off this word. FORM_PREVIOUS swaps in a copy of the previous verb carrying this
     * word's markers plus its passive flag. The passive branch swaps in passive Korean and English
     * only when a base passive exists.
     */
    public SentenceTranslation getCorrectInfinitive(boolean isSingular) {
        KoreanWord word = getCopy();
        if (word.hasMarker(FORM_PREVIOUS) && word.prevWord != null) {
            int markers = word.getMarkers();
            boolean isPassive = word.prevWord.isPassive();
            word = word.prevWord.getCopy();
            // replaceMarkers wipes the previous verb's own markers, so only MARKER_PASSIVE is
            // carried over from it.
            word.replaceMarkers(markers);
            if (isPassive) { word.setMarker(MARKER_PASSIVE); }
        }
        SentenceTranslation infinitive = new SentenceTranslation();
        boolean isHonorific = word.hasMarker(MARKER_HONORIFIC);
        String infinEnglish = word.getEnglish();
        String infinKorean = word.getHonorific(isHonorific, word.wordType);
        String infinKoreanBase = word.getBaseEnglish();
        String honorificBaseKorean = isHonorific ? word.inKoreanHonorific : word.inKorean;
        String proposalEnglish = infinEnglish;
        if (word.hasMarker(MARKER_PASSIVE) && !word.getBaseKoreanPassive().equals("")) {
            String infinBaseEnglish;
            String infinBaseKorean;
            // A previous CONJUNCTION_MUST verb supplies the English, giving "have to be" plus that
            // verb's passive tense.
            if (word.prevWord != null && word.prevWord.hasMarker(CONJUNCTION_MUST)) {
                infinBaseEnglish =
                    "have to be " +
                        EnglishConjugator.getPassiveTense(word.prevWord.getBaseEnglish(), isSingular);
                if (isHonorific) {
                    infinBaseKorean = KoreanConjugator.getHonorific(word.getBaseKoreanPassive());
                } else {
                    infinBaseKorean = word.getBaseKoreanPassive();
                }
                if (word.hasMarker(MARKER_NOT)) {
                    infinEnglish = "not " + infinBaseEnglish;
                    infinKorean = word.getNegation(infinBaseKorean, isHonorific);
                } else {
                    infinEnglish = infinBaseEnglish;
                    infinKorean = infinBaseKorean;
                }
                proposalEnglish = infinEnglish;
            } else {
                String temp = EnglishConjugator.getPassiveTense(word.getBaseEnglish(), isSingular);
                infinBaseEnglish = "be " + temp;
                if (isHonorific) {
                    infinBaseKorean = KoreanConjugator.getHonorific(word.getBaseKoreanPassive());
                } else {
                    infinBaseKorean = word.getBaseKoreanPassive();
                }
                // Negation differs by output: inEnglish gets "be not X" while inEnglishDisplay
                // gets "not be X".
                if (word.hasMarker(MARKER_NOT)) {
                    infinEnglish = "be not " + temp;
                    infinKorean = word.getNegation(infinBaseKorean, isHonorific);
                    proposalEnglish = "not be " + temp;
                } else {
                    proposalEnglish = "be " + temp;
                    infinEnglish = infinBaseEnglish;
                    infinKorean = infinBaseKorean;
                }
            }
        }
        // The Korean has every previous verb's connective in front of this verb, while the English
        // holds only this verb.
        infinitive.inKorean = word.getPrevWordText() + infinKorean;
        infinitive.inEnglish = infinEnglish;
        infinitive.inEnglishDisplay = proposalEnglish;
        return infinitive;
    }

    /**
     * Turns a verb into a noun in place; non-verbs are untouched. Markers are saved to
     * baseMarkers, and tense, action type and the negated English are read before clearMarkers
     * wipes them. Version 1 uses KoreanConjugator.noun_form with that tense; any other version
     * attaches 기 and sets MARKER_VERB_NOMINALIZER. baseType stays a verb, so isTypeChanged becomes
     * true and revert brings the verb back.
     */
    public void makeNoun(int version) {
        if (wordType == WORD_VERB) {
            baseMarkers = markers;
            if (hasMarker(MARKER_PASSIVE)) {
                inEnglish = "be " + EnglishConjugator.getPassiveTense(inEnglish, true);
                inKorean = KoreanConjugator.getPassive(inKorean);
                inKoreanHonorific = KoreanConjugator.getPassive(inKoreanHonorific);
            }
            KoreanWord tempWord = getCopy();
            int vTense = getTense();
            int vAction = actionType;
            // The copy is rendered twice, once without and once with MARKER_HONORIFIC, to get the
            // plain and the honorific infinitive, each including any previous verbs.
            tempWord.removeMarker(MARKER_HONORIFIC);
            SentenceTranslation infinitive = tempWord.getCorrectInfinitive(false);
            inKorean = infinitive.inKorean;
            tempWord.setMarker(MARKER_HONORIFIC);
            inKoreanHonorific = tempWord.getCorrectInfinitive(false).inKorean;
            KoreanText han = new KoreanText(inKorean);
            KoreanText honorificHan = new KoreanText(inKoreanHonorific);
            inEnglish = EnglishConjugator.getProgressiveTense(getEnglish());
            clearMarkers();
            if (version == 1) {
                inKorean = KoreanConjugator.noun_form(han, vTense, vAction);
                inKoreanHonorific = KoreanConjugator.noun_form(honorificHan, vTense, vAction);
            } else {
                inKorean = KoreanConjugator.connective_verb(han, "기");
                inKoreanHonorific = KoreanConjugator.connective_verb(honorificHan, "기");
                // Set after clearMarkers, so it is the only marker left on the noun.
                setMarker(MARKER_VERB_NOMINALIZER);
            }
            wordType = WORD_NOUN;
            counter = "대";
        }
    }

    /**
     * Turns a number into a counted noun. The counter from the high marker field picks the new
     * word type: 명 gives a person, 시 a time, 층 a place, 번 an adverb, and any other counter a noun.
     * The counter is joined to the number in both Korean forms, with 분 as the honorific person
     * counter. The English is rebuilt from the counter: "3" with 살 gives "3 years old" and "1"
     * gives "1 year old". Markers are cleared only at the end, because each getCounterMarker call
     * reads them.
     */
    public void makeNoun() {
        if (isNumber()) {
            baseMarkers = markers;
            String useCounter = KoreanCounters.getCounter(getCounterMarker()).inKorean;
            String honorificCounter = useCounter;
            if (useCounter.equals("명")) {
                honorificCounter = "분";
                wordType = WORD_PERSON;
            } else if (useCounter.equals("시")) {
                wordType = WORD_TIME;
            } else if (useCounter.equals("층")) {
                wordType = WORD_PLACE;
            } else if (useCounter.equals("번")) {
                wordType = WORD_ADVERB;
            } else {
                wordType = WORD_NOUN;
            }
            // 몇 becomes a question word. The stripped counter is appended, and the English becomes
            // a fixed phrase for ordinals, hours, ages and floors, or else inEnglish plus the
            // plural counter.
            if (inKorean.equals("몇")) {
                if (useCounter.startsWith("ch")) {
                    useCounter = useCounter.substring(2);
                }
                if (honorificCounter.startsWith("ch")) {
                    honorificCounter = honorificCounter.substring(2);
                }
                inKorean = inKorean + useCounter;
                inKoreanHonorific = inKoreanHonorific + honorificCounter;
                if (useCounter.equals("번째")) {
                    inEnglish = "what order";
                } else if (useCounter.equals("시")) {
                    inEnglish = "what time";
                } else if (useCounter.equals("살")) {
                    inEnglish = "how old";
                } else if (useCounter.equals("층")) {
                    inEnglish = "what floor";
                } else {
                    inEnglish = inEnglish + " " + EnglishConjugator.getPlural(KoreanCounters.getCounter(getCounterMarker()).inEnglish);
                }
            } else {
                inKorean = KoreanNumber.getNumberText(inEnglish, useCounter);
                inKoreanHonorific = KoreanNumber.getNumberText(inEnglish, honorificCounter);
                // 번째 and ch학년 give ordinal English, and ch번 gives "#" plus the number; these
                // compare the unstripped counter.
                if (useCounter.equals("번째")) {
                    inEnglish = EnglishConjugator.getOrdinalText(inEnglish);
                } else if (useCounter.equals("ch학년")) {
                    inEnglish = EnglishConjugator.getOrdinalText(inEnglish) + " grade";
                } else if (useCounter.equals("ch번")) {
                    inEnglish = "#" + inEnglish;
                } else {
                    if (inEnglish.equals("1")) {
                        if (useCounter.equals("살")) {
                            inEnglish = inEnglish + " year old";
                        } else {
                            inEnglish = inEnglish + " " + KoreanCounters.getCounter(getCounterMarker()).inEnglish;
                        }
                    } else {
                        if (useCounter.equals("살")) {
                            inEnglish = inEnglish + " years old";
                        } else {
                            inEnglish = inEnglish + " " + EnglishConjugator.getPlural(KoreanCounters.getCounter(getCounterMarker()).inEnglish);
                        }
                    }
                }
            }
            // The counter is emptied, so a later validate, as in reset, fills in its default.
            clearMarkers();
            inEnglish = inEnglish.trim();
            counter = "";
        }
    }

    /**
     * validate restores the base text and type, then markers come back from the baseMarkers
     * snapshot left by the last makeNoun or makeAdj.
     */
    public void reset() {
        clearMarkers();
        validate();
        markers = baseMarkers;
    }

    /**
     * Like reset, but copies the stored base values directly without validate's derivations;
     * counter, actionType and prevWord are left as they are.
     */
    public void revert() {
        markers = baseMarkers;
        wordType = baseType;
        inEnglish = baseEnglish;
        inKorean = baseKorean;
        inKoreanHonorific = baseKoreanHonorific;
    }

    /**
     * Follows the same steps as makeNoun up to the infinitives, then builds an adjective with
     * KoreanConjugator.adj_form. English starting with "be ", which includes every passive, loses
     * the "be "; other verbs become "that" plus the verb in its tense.
     */
    public void makeAdj() {
        if (wordType == WORD_VERB) {
            baseMarkers = markers;
            if (hasMarker(MARKER_PASSIVE)) {
                inEnglish = "be " + EnglishConjugator.getPassiveTense(inEnglish, true);
                inKorean = KoreanConjugator.getPassive(inKorean);
                inKoreanHonorific = KoreanConjugator.getPassive(inKoreanHonorific);
            }
            KoreanWord tempWord = getCopy();
            int vTense = getTense();
            int vAction = actionType;
            tempWord.removeMarker(MARKER_HONORIFIC);
            SentenceTranslation infinitive = tempWord.getCorrectInfinitive(false);
            inKorean = infinitive.inKorean;
            tempWord.setMarker(MARKER_HONORIFIC);
            inKoreanHonorific = tempWord.getCorrectInfinitive(false).inKorean;
            KoreanText han = new KoreanText(inKorean);
            KoreanText honorificHan = new KoreanText(inKoreanHonorific);
            if (inEnglish.startsWith("be ")) {
                inEnglish = inEnglish.substring(3);
            } else {
                // getEnglish is read before clearMarkers below, so a negated verb keeps its
                // negation.
                inEnglish = "that " + EnglishConjugator.getInTense(getEnglish(),vTense, true, false);
            }
            inKorean = KoreanConjugator.adj_form(han, getTense(), vAction);
            inKoreanHonorific = KoreanConjugator.adj_form(honorificHan, vTense, vAction);
            clearMarkers();
            wordType = WORD_ADJECTIVE;
        }
    }

    boolean isNoun() {
        return isNoun(wordType);
    }

    /**
     * A location or source marker counts, and so does a place word carrying MARKER_USING.
     */
    boolean isPlace() {
        return (hasMarker(MARKER_LOCATION) || hasMarker(MARKER_LOCATION_FROM) || (wordType == WORD_PLACE && hasMarker(MARKER_USING)));
    }

    static boolean isNoun(int type) {
        return (type == WORD_NOUN || type == WORD_PERSON || type == WORD_PLACE);
    }

    boolean isTime() {
        return isTime(wordType);
    }

    static boolean isTime(int type) {
        return (type == WORD_TIME || type == WORD_TIME_LITERAL);
    }

    /**
     * Number literals count as numbers, so makeNoun() and getCounter treat them like WORD_NUMBER.
     */
    boolean isNumber() {
        return isNumber(wordType);
    }

    static boolean isNumber(int type) {
        return (type == WORD_NUMBER || type == WORD_NUMBER_LITERAL);
    }

    /**
     * Acts only on nouns not already plural. Number-derived nouns pluralise their current English,
     * verb-derived nouns append "s", and other nouns rebuild from the base forms; each case adds 들
     * to both Korean forms.
     */
    public void makePlural() {
        if (isNoun() && !hasMarker(MARKER_PLURAL)) {
            if (baseType == WORD_NUMBER) {
                inEnglish = EnglishConjugator.getPlural(inEnglish);
                inKorean = inKorean + "들";
                inKoreanHonorific = inKoreanHonorific + "들";
            } else if (baseType == WORD_VERB) {
                inEnglish = inEnglish + "s";
                inKorean = inKorean + "들";
                inKoreanHonorific = inKoreanHonorific + "들";
            } else {
                inEnglish = EnglishConjugator.getPlural(baseEnglish);
                inKorean = baseKorean + "들";
                inKoreanHonorific = baseKoreanHonorific + "들";
            }
            setMarker(MARKER_PLURAL);
        }
    }

    /**
     * Undoes makePlural according to the base type. Number-derived nouns recompute their text from
     * the baseMarkers counter, verb-derived nouns drop the last character makePlural appended, and
     * other nouns restore the base forms.
     */
    public void makeSingular() {
        if (isNoun()) {
            if (hasMarker(MARKER_PLURAL)) {
                if (baseType == WORD_NUMBER) {
                    inEnglish = baseEnglish + " " + KoreanCounters.getCounter(baseMarkers).inEnglish;
                    inKorean = getKoreanNumberText(KoreanCounters.getCounter(baseMarkers).inKorean);
                    inKoreanHonorific = baseKoreanHonorific;
                } else if (baseType == WORD_VERB) {
                    inEnglish = inEnglish.substring(0, inEnglish.length() - 1);
                    inKorean = inKorean.substring(0, inKorean.length() - 1);
                    inKoreanHonorific = baseKoreanHonorific.substring(0, baseKoreanHonorific.length() - 1);
                } else {
                    inEnglish = baseEnglish;
                    inKorean = baseKorean;
                    inKoreanHonorific = baseKoreanHonorific;
                }
                removeMarker(MARKER_PLURAL);
            }
        }
    }

    /**
     * These four methods write the tense flag pair read by getTense. setMarker on a flag below
     * MARKER_LOCATION only ORs, so the high field is untouched.
     */
    public void makePresent() {
        removeMarker(MARKER_FUTURE_OR_CONDITIONAL);
        removeMarker(MARKER_PAST_OR_CONDITIONAL);
    }

    public void makeFutureConditional() {
        setMarker(MARKER_FUTURE_OR_CONDITIONAL);
        setMarker(MARKER_PAST_OR_CONDITIONAL);
    }

    public void makeFuture() {
        setMarker(MARKER_FUTURE_OR_CONDITIONAL);
        removeMarker(MARKER_PAST_OR_CONDITIONAL);
    }

    public void makePast() {
        removeMarker(MARKER_FUTURE_OR_CONDITIONAL);
        setMarker(MARKER_PAST_OR_CONDITIONAL);
    }

    /**
     * Two flags encode four tenses. Neither set means present; only PAST_OR_CONDITIONAL means
     * past; only FUTURE_OR_CONDITIONAL means future; both mean future probable. The make methods
     * above write these pairs.
     */
    int getTense() {
        return (
            (hasMarker(MARKER_FUTURE_OR_CONDITIONAL))
                ? (hasMarker(MARKER_PAST_OR_CONDITIONAL))
                    ? TENSE_FUTURE_PROBABLE
                    : TENSE_FUTURE
                : (hasMarker(MARKER_PAST_OR_CONDITIONAL))
                    ? TENSE_PAST
                    : TENSE_PRESENT);
    }

    boolean isPresent() {
        return (
            !hasMarker(MARKER_FUTURE_OR_CONDITIONAL) &&
                !hasMarker(MARKER_PAST_OR_CONDITIONAL)
        );
    }

    boolean isPast() {
        return (!hasMarker(MARKER_FUTURE_OR_CONDITIONAL) && hasMarker(MARKER_PAST_OR_CONDITIONAL));
    }

    boolean isPassive() {
        return hasMarker(MARKER_PASSIVE);
    }

    boolean isFuture() {
        return (hasMarker(MARKER_FUTURE_OR_CONDITIONAL) && !hasMarker(MARKER_PAST_OR_CONDITIONAL));
    }

    boolean isFutureConditional() {
        return (hasMarker(MARKER_FUTURE_OR_CONDITIONAL) && hasMarker(MARKER_PAST_OR_CONDITIONAL));
    }

    /**
     * Base passive form for verbs. It stays unset until setText or setPassive runs, and "" after
     * validate means there is none.
     */
    private String baseKoreanPassive;

    String getBaseKoreanPassive() {
        return baseKoreanPassive;
    }

    String getBaseKorean() {
        return baseKorean;
    }

    String getBaseKoreanHonorific() {
        return baseKoreanHonorific;
    }

    String getBaseEnglish() {
        return baseEnglish;
    }

    int getBaseMarkers() {
        return baseMarkers;
    }

    int getBaseType() {
        return baseType;
    }

    /**
     * Deep copy: prevWord is copied recursively, so changes to the copy's chain stay off the
     * original.
     */
    public KoreanWord getCopy() {
        KoreanWord word = new KoreanWord();
        word.actionType = actionType;
        word.counter = counter;
        word.inEnglish = inEnglish;
        word.inKorean = inKorean;
        word.inKoreanHonorific = inKoreanHonorific;
        word.baseEnglish = baseEnglish;
        word.baseKorean = baseKorean;
        word.baseKoreanHonorific = baseKoreanHonorific;
        word.baseKoreanPassive = baseKoreanPassive;
        word.baseType = baseType;
        word.markers = markers;
        word.baseMarkers = baseMarkers;
        word.parentID = parentID;
        word.wordID = wordID;
        word.wordType = wordType;
        if (prevWord != null) {
            word.prevWord = prevWord.getCopy();
        } else {
            word.prevWord = prevWord;
        }
        return word;
    }

    /**
     * Returns false where getPrevWordText writes the negation into the connective itself. That
     * happens for a previous give or try verb before a propositive or imperative form, and for a
     * previous progressive, must or intend verb. getHonorific then leaves the main verb
     * un-negated.
     */
    boolean useNegative() {
        return ((prevWord == null || !(prevWord.hasMarker(CONJUNCTION_GIVE) || prevWord.hasMarker(CONJUNCTION_TRY)) ||
            !(hasMarker(FORM_PROPOSITIVE) || hasMarker(FORM_IMPERATIVE))
        ) &&
            (prevWord == null ||
                !(prevWord.hasMarker(CONJUNCTION_PROGRESSIVE) ||
                    prevWord.hasMarker(CONJUNCTION_MUST) ||
                    prevWord.hasMarker(CONJUNCTION_INTEND)))
        );
    }

    /**
     * Recurses to the start of the chain, so the earliest verb's connective comes first. Honorific
     * and negation are read from this later verb, the conjunction from prevWord, and a passive
     * previous verb uses its passive base. prevWord keeps the marker changes made here: MARKER_NOT
     * is cleared on it, and may be set again for CONJUNCTION_MAY.
     */
    String getPrevWordText() {
        if (prevWord == null) {
            return "";
        }
        String res = "";
        SentenceTranslation connective = new SentenceTranslation();
        boolean isHonorific = hasMarker(MARKER_HONORIFIC);
        boolean isNegative = hasMarker(MARKER_NOT);
        String baseKorean = (prevWord.isPassive()) ? prevWord.getBaseKoreanPassive() : prevWord.getBaseKorean();
        String baseKoreanHonorific = (prevWord.isPassive()) ?
            KoreanConjugator.getHonorific(prevWord.getBaseKoreanPassive()) : prevWord.getBaseKoreanHonorific();
        prevWord.removeMarker(MARKER_NOT);
        // A negated propositive or imperative after give or try becomes the negative stem plus "
        // 말아 "; every other give or try case uses FORM_PARTIAL.
        if (prevWord.hasMarker(CONJUNCTION_GIVE) || prevWord.hasMarker(CONJUNCTION_TRY)) {
            if (isNegative && (hasMarker(FORM_PROPOSITIVE) || hasMarker(FORM_IMPERATIVE))) {
                if (isHonorific) {
                    // The getConnective calls in this method differ only in the form, the base
                    // text, and the boolean after the first false, which is true in the honorific
                    // branches.
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKoreanHonorific,
                        false, true, true,false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
                res = connective.inKorean + " 말아 ";
            } else {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_PARTIAL, prevWord, prevWord.inEnglish, baseKoreanHonorific, false,
                        true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_PARTIAL, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
                res = connective.inKorean + " ";
            }
        } else if (prevWord.hasMarker(CONJUNCTION_WANT)) {
            // A negated want without the long form uses the 기 nominalizer connective; all other
            // want cases use FORM_AND.
            if (isNegative && !hasMarker(MARKER_LONGFORM)) {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, MARKER_VERB_NOMINALIZER, prevWord, prevWord.inEnglish, baseKoreanHonorific, false, true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, MARKER_VERB_NOMINALIZER, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
            } else {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_AND, prevWord, prevWord.inEnglish, baseKoreanHonorific, false, true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_AND, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
            }
            res = connective.inKorean + " ";
        } else if (prevWord.hasMarker(CONJUNCTION_MAY)) {
            // For may, the negation is passed on by setting MARKER_NOT on prevWord again before
            // getConnective runs.
            if (isNegative) {
                prevWord.setMarker(MARKER_NOT);
            }
            if (isHonorific) {
                SentenceTranslator.getConnective(connective, FORM_MAY, prevWord, prevWord.inEnglish, baseKoreanHonorific,
                    false, true, true, false);
            } else {
                SentenceTranslator.getConnective(connective, FORM_MAY, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
            }
            res = connective.inKorean + " ";
        } else if (prevWord.hasMarker(CONJUNCTION_MUST)) {
            // A negated must becomes the negative stem plus " 않아도 ", and a negated progressive
            // below uses " 않고 ".
            if (isNegative) {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKoreanHonorific, false, true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
                res = connective.inKorean + " 않아도 ";
            } else {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_MUST, prevWord, prevWord.inEnglish, baseKoreanHonorific, false, true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_MUST, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
                res = connective.inKorean + " ";
            }
        } else if (prevWord.hasMarker(CONJUNCTION_INTEND)) {
            if (isNegative) {
                if (hasMarker(MARKER_LONGFORM)) {
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                    res = connective.inKorean + " 않으려고 ";
                } else {
                    SentenceTranslator.getConnective(connective, FORM_INTENTION, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                    res = "안" + connective.inKorean + " ";
                }
            } else {
                SentenceTranslator.getConnective(connective, FORM_INTENTION, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                res = connective.inKorean + " ";
            }
        } else if (prevWord.hasMarker(CONJUNCTION_CAN)) {
            if (isNegative) {
                if (hasMarker(MARKER_LONGFORM)) {
                    if (isHonorific) {
                        SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKoreanHonorific, false, true, true, false);
                    } else {
                        SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                    }
                } else {
                    // A short negated can leaves no connective; getNegation on 있다 then renders the
                    // previous verb itself through getCannot. hasAlternate is true in both negated
                    // can cases.
                    connective.inKorean = "";
                    connective.inEnglish = "";
                }
            } else {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_CAN, prevWord, prevWord.inEnglish, baseKoreanHonorific, false,
                        true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_CAN, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
            }
            // Only a non-empty connective gets the trailing space.
            res = connective.inKorean;
            if (!res.equals("")) {
                res = res + " ";
            }
        } else if (prevWord.hasMarker(CONJUNCTION_PROGRESSIVE)) {
            if (isNegative) {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish,
                            baseKoreanHonorific, false, true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_NEGATIVE_STEM, prevWord, prevWord.inEnglish, baseKorean, false,
                            false, true, false);
                }
                res = connective.inKorean + " 않고 ";
            } else {
                if (isHonorific) {
                    SentenceTranslator.getConnective(connective, FORM_AND, prevWord, prevWord.inEnglish, baseKoreanHonorific, false,
                            true, true, false);
                } else {
                    SentenceTranslator.getConnective(connective, FORM_AND, prevWord, prevWord.inEnglish, baseKorean, false, false, true, false);
                }
                res = connective.inKorean + " ";
            }
        }
        return prevWord.getPrevWordText() + res;
    }

    /**
     * The four checks cover every combination of the two tense flags, and future probable uses the
     * conditional future.
     */
    String getEnglishIndTense(boolean isSingular, boolean isPersonal) {
        return (isPresent())
            ? EnglishConjugator.getPresentTense(inEnglish, isSingular, isPersonal)
            : (isPast())
                ? EnglishConjugator.getPastTense(inEnglish, isSingular)
                : (isFuture())
                    ? EnglishConjugator.getFutureTense(inEnglish,false)
                    : (isFutureConditional())
                        ? EnglishConjugator.getFutureTense(inEnglish, true)
                        : inEnglish;
    }

    /**
     * True when a previous can verb is negated; the short form of that case has an empty
     * connective and gets its negation from getCannot.
     */
    boolean hasAlternate() {
        return prevWord != null &&
            (prevWord.hasMarker(CONJUNCTION_CAN)) &&
            hasMarker(MARKER_NOT);
    }

	/**
	 * Each check compares the whole high field, so this is true exactly when that field holds one
	 * of the eight CONJUNCTION values.
	 */
	boolean isConjunction() {
		return
			hasMarker(CONJUNCTION_GIVE)             ||
		    hasMarker(CONJUNCTION_TRY)              ||
		    hasMarker(CONJUNCTION_WANT)             ||
		    hasMarker(CONJUNCTION_MAY)              ||
		    hasMarker(CONJUNCTION_MUST)             ||
		    hasMarker(CONJUNCTION_PROGRESSIVE)      ||
		    hasMarker(CONJUNCTION_CAN)              ||
		    hasMarker(CONJUNCTION_INTEND);
	}
}
