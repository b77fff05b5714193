/*
 * A changeable record of one sentence rendering. It holds English text, a separate English display
 * string, Korean text, a code string and three integers, and exposes them through the
 * LBSentenceTranslation accessors. The MENU_ constants are fixed English labels for
 * sentence-editing actions.
 */
package com.welroza.koreanbuilder;

import com.welroza.languagebuilder.LBSentenceTranslation;

public class SentenceTranslation implements LBSentenceTranslation {
    /**
     * Labels come in opposing pairs, such as MENU_PRIMARY_FORM and MENU_ALT_FORM or
     * MENU_CONTRACT_FORM and MENU_NO_CONTRACT_FORM. MENU_MAKE_NOUN1 and MENU_MAKE_NOUN2 carry
     * Korean suffixes in their text.
     */
    public final static String MENU_MAKE_CANT = "Negate: CAN NOT";
    public final static String MENU_MAKE_NOT = "Negate verb";
    public final static String MENU_MAKE_NOUN1 = "Make into noun (-ㄴ 것)";
    public final static String MENU_MAKE_NOUN2 = "Make into noun (-기)";
    public final static String MENU_MAKE_HONORIFIC = "Make honorific";
    public final static String MENU_MAKE_NONHONORIFIC = "Make non-honorific";
    public final static String MENU_MAKE_PLURAL = "Make plural";
    public final static String MENU_MAKE_SINGULAR = "Make singular";
    public final static String MENU_PRESENT = "Present tense";
    public final static String MENU_PAST = "Past tense";
    public final static String MENU_FUTURE = "Future tense";
    public final static String MENU_CONDITIONAL = "Future intentional tense";
    public final static String MENU_MORE_VERBS = "Show advanced verb forms";
    public final static String MENU_LESS_VERBS = "Show basic verb forms";
    public final static String MENU_ACTIVE = "Active voice";
    public final static String MENU_PASSIVE = "Passive voice";
    public final static String MENU_REPLACE = "Replace word";
    public final static String MENU_MAKE_VERB = "Make into verb";
    public final static String MENU_MAKE_ADJ = "Make into adjective";
    public final static String MENU_PRIMARY_FORM = "Use primary form";
    public final static String MENU_ALT_FORM = "Use alternate form";
    public final static String MENU_CONTRACT_FORM = "Use contraction";
    public final static String MENU_NO_CONTRACT_FORM = "Do not use contraction";
    public final static String MENU_SHORT_FORM = "Use short-form negation";
    public final static String MENU_LONG_FORM = "Use long-form negation";
    public final static String MENU_GIVER_HONORIFIC = "Make giver honorable";
    public final static String MENU_GIVER_NONHONORIFIC = "Make giver equal";
    public final static String MENU_RECEIVER_HONORIFIC = "Make recipient honorable";
    public final static String MENU_RECEIVER_NONHONORIFIC = "Make recipient equal";
    public final static String MENU_CHANGE_NUMBER = "Change number";
    public final static String MENU_CHANGE_COUNTER = "Change counter";

    public String inEnglish;
    /**
     * Kept apart from inEnglish, with its own getter and setter, so the displayed English can
     * differ from the stored English.
     */
    public String inEnglishDisplay;
    public String inKorean;
    /**
     * code and wordsUsed have no accessors in this class, so they are read and written only as
     * fields.
     */
    public String code;
    public int markers;
    public int type;
    public int wordsUsed;

    SentenceTranslation() {
        inEnglish = "";
        inEnglishDisplay = "";
        inKorean = "";
        code = "";
        // markers starts at -1, while type and wordsUsed start at 0.
        markers = -1;
        type = 0;
        wordsUsed = 0;
    }

    /**
     * Copies the same seven fields the constructor sets. Every field is an int or an immutable
     * String, so changing the copy never affects this object. A field added later must also be
     * copied here, or copies will carry its default value.
     */
    SentenceTranslation getCopy() {
        SentenceTranslation copy = new SentenceTranslation();
        copy.code = code;
        copy.type = type;
        copy.inEnglish = inEnglish;
        copy.inEnglishDisplay = inEnglishDisplay;
        copy.markers = markers;
        copy.inKorean = inKorean;
        copy.wordsUsed = wordsUsed;
        return copy;
    }

    /**
     * The interface's foreign-language text is stored in inKorean, and setForeignText writes to
     * the same field.
     */
    @Override
    public String getForeignText() {
        return inKorean;
    }

    @Override
    public void setForeignText(String val) {
        inKorean = val;
    }

    @Override
    public String getEnglishText() {
        return inEnglish;
    }

    @Override
    public void setEnglishText(String val) {
        inEnglish = val;
    }

    @Override
    public String getEnglishDisplayText() {
        return inEnglishDisplay;
    }

    @Override
    public void setEnglishDisplayText(String val) {
        inEnglishDisplay = val;
    }

    @Override
    public int getMarkers() {
        return markers;
    }

    @Override
    public void setMarkers(int val) {
        markers = val;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int val) {
        type = val;
    }
}
