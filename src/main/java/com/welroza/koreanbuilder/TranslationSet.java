/*
 * Ordered list of SentenceTranslation objects behind the LBTranslationSet interface. add accepts
 * only the concrete class, while get returns elements as the interface type.
 */
package com.welroza.koreanbuilder;

import com.welroza.languagebuilder.LBSentenceTranslation;
import com.welroza.languagebuilder.LBTranslationSet;

import java.util.ArrayList;

public class TranslationSet implements LBTranslationSet {
    ArrayList<SentenceTranslation> mTranslations;

    TranslationSet () {
        mTranslations = new ArrayList<>();
    }

    @Override
    public int size() {
        return mTranslations.size();
    }

    @Override
    public void clear() {
        mTranslations.clear();
    }

    /**
     * An index outside 0..size()-1 throws IndexOutOfBoundsException from ArrayList.
     */
    @Override
    public LBSentenceTranslation get(int index) {
        return mTranslations.get(index);
    }

    public void add(SentenceTranslation trans) {
        mTranslations.add(trans);
    }
}
