/*
 * Romanizes Hangul text into Latin letters, with "·" marking syllable breaks. romanize splits the
 * input on spaces and runs each word through three steps. flatten breaks syllable blocks into
 * conjoining jamo. mergeSimilars rewrites neighbouring jamo pairs from mJoins. The conversion loop
 * then spells each jamo through replaceSh, mBeforeConsonant and mReplaceArray and decides where
 * separators go. The four tables are static and are filled by the constructor, so an instance must
 * exist before any method runs, and each new instance replaces the tables that all instances
 * share.
 */
package com.welroza.koreanbuilder;

import com.welroza.languagebuilder.LBRomanizer;

import java.util.HashMap;

public class Romanizer implements LBRomanizer {
    /**
     * Maps single conjoining jamo (initials, vowels and finals) to Latin text; romanize also looks
     * it up with two-character keys.
     */
    private static HashMap<String,String> mReplaceArray;
    /**
     * Two-jamo sequences, mostly a final followed by an initial, that mergeSimilars rewrites; a
     * value may be one jamo or two.
     */
    private static HashMap<String,String> mJoins;
    /**
     * Spellings for finals that are not followed by a vowel, used in place of mReplaceArray; for
     * example ᆸ gives "p" here but "b" there.
     */
    private static HashMap<String,String> mBeforeConsonant;
    /**
     * Double finals split into a final plus an initial, so the second consonant is read like the
     * next syllable's initial and can then match mJoins; ᆰ becomes ᆯᄀ.
     */
    private static HashMap<String,String> mDoubles;
    private static String mSeparator = "·";
    /**
     * Reassigns the static tables, so maps built by an earlier instance are thrown away.
     */
    public Romanizer() {
        mReplaceArray = new HashMap<>();
        mJoins = new HashMap<>();
        mBeforeConsonant = new HashMap<>();
        mDoubles = new HashMap<>();

        mBeforeConsonant.put("ᆨ","k");
        mBeforeConsonant.put("ᆮ","t");
        mBeforeConsonant.put("ᆯ","l");
        mBeforeConsonant.put("ᆸ","p");
        mBeforeConsonant.put("ᆺ","t");
        mBeforeConsonant.put("ᆻ","t");
        mBeforeConsonant.put("ᆽ","t");
        mBeforeConsonant.put("ᆾ","t");

        mReplaceArray.put("ᄀ","k");
        mReplaceArray.put("ᄁ","g");
        mReplaceArray.put("ᄂ","n");
        mReplaceArray.put("ᄃ","d");
        mReplaceArray.put("ᄄ","D"); //double d (h)
        mReplaceArray.put("ᄅ","r");
        mReplaceArray.put("ᄆ","m");
        mReplaceArray.put("ᄇ","b");
        mReplaceArray.put("ᄈ","B"); //double b
        mReplaceArray.put("ᄉ","s");
        mReplaceArray.put("ᄊ","S"); //double s (ss)
        mReplaceArray.put("ᄋ","");
        mReplaceArray.put("ᄌ","ch"); //(j)
        mReplaceArray.put("ᄍ","j"); //double j
        mReplaceArray.put("ᄎ","CH");
        mReplaceArray.put("ᄏ","K");
        mReplaceArray.put("ᄐ","t");
        mReplaceArray.put("ᄑ","p");
        mReplaceArray.put("ᄒ","h");

        mReplaceArray.put("ᅡ","ah");
        mReplaceArray.put("ᅢ","ae");
        mReplaceArray.put("ᅣ","ya");
        mReplaceArray.put("ᅤ","yae");
        mReplaceArray.put("ᅥ","oh");
        mReplaceArray.put("ᅦ","eh");
        mReplaceArray.put("ᅧ","yoh");
        mReplaceArray.put("ᅨ","yeh");
        mReplaceArray.put("ᅩ","oe");
        mReplaceArray.put("ᅪ","wa");
        mReplaceArray.put("ᅫ","wae");
        mReplaceArray.put("ᅬ","oee");
        mReplaceArray.put("ᅭ","yoe");
        mReplaceArray.put("ᅮ","oo");
        mReplaceArray.put("ᅯ","woh");
        mReplaceArray.put("ᅰ","weh");
        mReplaceArray.put("ᅱ","wee");
        mReplaceArray.put("ᅲ","yoo");
        mReplaceArray.put("ᅳ","uh");
        mReplaceArray.put("ᅴ","yee");
        mReplaceArray.put("ᅵ","ee");

        mReplaceArray.put("ᆨ","k");
        mReplaceArray.put("ᆩ","k");
        mReplaceArray.put("ᆫ","n");
        mReplaceArray.put("ᆮ","d");
        mReplaceArray.put("ᆯ","l");
        mReplaceArray.put("ᆷ","m");
        mReplaceArray.put("ᆸ","b");
        mReplaceArray.put("ᆺ","t");
        mReplaceArray.put("ᆻ","S");
        mReplaceArray.put("ᆼ","ng");
        mReplaceArray.put("ᆽ","ch");
        mReplaceArray.put("ᆾ","CH");
        mReplaceArray.put("ᆿ","K");
        mReplaceArray.put("ᇀ","t");
        mReplaceArray.put("ᇁ","p");
        mReplaceArray.put("ᇂ","h");



        mDoubles.put("ᆪ","ᆨᄉ");
        mDoubles.put("ᆬ","ᆫᄌ");
        mDoubles.put("ᆭ","ᆫᄒ");
        mDoubles.put("ᆰ","ᆯᄀ");
        mDoubles.put("ᆱ","ᆯᄆ");
        mDoubles.put("ᆲ","ᆯᄇ");
        mDoubles.put("ᆳ","ᆯᄉ");
        mDoubles.put("ᆴ","ᆯᄐ");
        mDoubles.put("ᆵ","ᆯᄑ");
        mDoubles.put("ᆶ","ᆯᄒ");
        mDoubles.put("ᆹ","ᆸᄉ");

        mJoins.put("ᆸᄂ","ᆷᄂ");
        mJoins.put("ᇁᄂ","ᆷᄂ");
        mJoins.put("ᆸᄆ","ᆷᄆ");
        mJoins.put("ᇁᄆ","ᆷᄆ");
        mJoins.put("ᆫᄅ","ᆫᄂ");
        mJoins.put("ᆮᄂ","ᆫᄂ");
        mJoins.put("ᆺᄂ","ᆫᄂ");
        mJoins.put("ᆽᄂ","ᆫᄂ");
        mJoins.put("ᆾᄂ","ᆫᄂ");
        mJoins.put("ᇀᄂ","ᆫᄂ");
        mJoins.put("ᆻᄂ","ᆫᄂ");
        mJoins.put("ᇂᄂ","ᆫᄂ");
        mJoins.put("ᆮᄆ","ᆫᄆ");
        mJoins.put("ᆺᄆ","ᆫᄆ");
        mJoins.put("ᆽᄆ","ᆫᄆ");
        mJoins.put("ᆾᄆ","ᆫᄆ");
        mJoins.put("ᇀᄆ","ᆫᄆ");
        mJoins.put("ᆻᄆ","ᆫᄆ");
        mJoins.put("ᇂᄆ","ᆫᄆ");
        mJoins.put("ᄀᄂ","ᆫ");
        mJoins.put("ᆨᄂ","ᆫ");
        mJoins.put("ᆩᄂ","ᆫ");
        mJoins.put("ᆿᄂ","ᆫ");
        mJoins.put("ᄀᄆ","ᆷ");
        mJoins.put("ᆨᄆ","ᆷ");
        mJoins.put("ᆩᄆ","ᆷ");
        mJoins.put("ᆿᄆ","ᆷ");
        mJoins.put("ᆺᄉ","ᄉ");
        mJoins.put("ᆺᄊ","ᄊ");
        mJoins.put("ᆻᄉ","ᄉ");
        mJoins.put("ᆻᄊ","ᄊ");
        mJoins.put("ᆨᄀ","ᄀ");
        mJoins.put("ᆫᄂ","ᄂ");
        mJoins.put("ᆮᄃ","ᄃ");
        mJoins.put("ᆯᄅ","ᆯ");
        mJoins.put("ᆷᄆ","ᄆ");
        mJoins.put("ᆸᄇ","ᄇ");
        mJoins.put("ᆽᄌ","ᄌ");
        mJoins.put("ᆾᄎ","ᄎ");
        mJoins.put("ᆿᄏ","ᄏ");
        mJoins.put("ᇀᄐ","ᄐ");
        mJoins.put("ᇁᄑ","ᄑ");
    }

    /**
     * Gives "sh" for ᄉ/ᆺ or "Sh" for ᄊ/ᆻ when the next jamo is one of the listed y-, w- or ᅵ-type
     * vowels, followed by that vowel's spelling: ᄉ then ᅵ yields "sh" + "ee" = "shee". It returns
     * "" if either argument is not exactly one character, the first is not an s-sound, or the
     * vowel does not qualify, and romanize treats "" as no match.
     */
    String replaceSh(String curCharString, String nextCharString) {
        String res = "";

        if (curCharString.length() != 1 || nextCharString.length() != 1) {
            return res;
        }

        char curChar = curCharString.charAt(0);
        char nextChar = nextCharString.charAt(0);

        //set result based on the s sound (ᄉ, ᆺ or ᄊ, ᆻ)
        if (curChar == 'ᄉ' || curChar == 'ᆺ') {
            res += "sh";
        } else if (curChar == 'ᄊ' || curChar == 'ᆻ') {
            res += "Sh";
        }

        //otherwise, break because initial sound isn't subbed for sh
        if (res.length()==0) {
            return res;
        }

        //verify that next sound qualifies for replacement with sh
        if (nextChar != 'ᅣ' && nextChar != 'ᅤ' && nextChar != 'ᅧ' && nextChar != 'ᅨ' && nextChar != 'ᅪ'
                && nextChar != 'ᅫ' && nextChar != 'ᅬ' && nextChar != 'ᅭ' && nextChar != 'ᅯ' && nextChar != 'ᅰ'
                && nextChar != 'ᅱ' && nextChar != 'ᅲ' && nextChar != 'ᅴ' && nextChar != 'ᅵ') {
            // Drops the partial "sh" so the caller falls back to its other rules.
            return "";
        }

        res += mReplaceArray.get(""+nextChar);

        return res;
    }
    // check if 1 char word is a vowel
    boolean isVowel(char vowel) {
        return vowel >= 'ᅡ' && vowel <= 'ᅵ';
    }
    /**
     * A string counts as a vowel only if it is exactly one character in the ᅡ..ᅵ block, so the ""
     * that romanize uses past the end of a word is never a vowel.
     */
    boolean isVowel(String vowel) {
        if (vowel.length() == 1) {
            return vowel.charAt(0) >= 'ᅡ' && vowel.charAt(0) <= 'ᅵ';
        } else {
            return false;
        }
    }
    boolean isSameSound(char sound1, char sound2) {
        return (isSameSoundHelper(sound1,sound2) || isSameSoundHelper(sound2,sound1));

    }
    boolean isSameSoundHelper(char sound1, char sound2) {
        return ((sound1 == 'ᄉ' || sound1 == 'ᄊ') && (sound2 == 'ᆺ' || sound2 == 'ᆻ'));
    }
    // check if 1 char is an initial consonant
    boolean isConsonant(char sound) {
        return (sound >= 'ᄀ' && sound <= 'ᄒ');
    }
    boolean isConsonant(String word) {
        if (word.length() == 1) {
            return !isVowel(word);
        } else {
            return false;
        }
    }

    /**
     * Splits each precomposed syllable into jamo using the standard Unicode Hangul arithmetic and
     * drops characters that KoreanText.isKorean rejects. Initial ᄋ is left out, and a double final
     * is replaced by its two-jamo split from mDoubles.
     */
    String flatten(String text) {
        String res = "";
        for (int i = 0; i < text.length(); i++){
            int val = text.charAt(i);

            if (KoreanText.isKorean(""+text.charAt(i))) {
                //Separate by initial sound, medial sound, and final sound
                //==========================================================
                int finalVal = (val - 44032) % 28;
                //subtract final and take the medial part of the syllable block
                int medialVal = ((val - 44032 - finalVal) %588) / 28;
                // A syllable is 44032 + (initial × 21 + medial) × 28 + final, with 588 = 21 × 28.
                // For 한 (54620) the offset 10588 gives final 10588 % 28 = 4, medial (10584 % 588)
                // / 28 = 0 and initial 10588 / 588 = 18, which become ᄒ (4370), ᅡ (4449) and ᆫ
                // (4523).
                int initialVal = (val - 44032) / 588;

                //Shift to the conjoining jamo code points
                //==========================================================
                initialVal += 4352;
                medialVal += 4449;
                // A final index of 0 means no final. 4519 + 0 is not in either table, so nothing
                // is appended for it.
                finalVal += 4519;

                char initialChar = (char) initialVal;
                char finalChar = (char) finalVal;

                //make sure that ᄋ is not added
                if (initialChar != 'ᄋ') {
                    res += (char) initialVal;
                }
                res += (char) medialVal;

                //if final is double
                if (mDoubles.containsKey(""+finalChar)) {
                    res += mDoubles.get(""+finalChar);
                    //if final exists in mReplaceArray
                } else if (mReplaceArray.containsKey(""+finalChar)) {
                    res += finalChar;
                }
            }
        }
        return res;
    }

    /**
     * Scans left to right and replaces each pair found in mJoins, using up both characters. The
     * replacement is appended without being scanned again, so ᆸᄂ becomes ᆷᄂ and that ᄂ is never
     * checked against the character after it.
     */
    String mergeSimilars(String curWord) {
        String res = "";
        //Turn all sounds into singles to get us closer to romanization
        for (int i = 0; i < curWord.length(); i++) {
            String curChar = curWord.charAt(i)+"", nextChar = "";

            if (i+1 < curWord.length()) {
                nextChar = curWord.charAt(i+1)+"";
            }

            //should we merge with the next sound?
            if (mJoins.containsKey(curChar+nextChar)) {
                res += mJoins.get(curChar+nextChar);
                i++;
            } else {
                res += curChar;
            }
        }

        return res;
    }
    /**
     * Each space-separated word is converted on its own and words are joined back with single
     * spaces. Two spaces in a row give an empty word that still adds a space. Example: 한 flattens
     * to 한 and becomes "h" + "ah" + "n" = "hahn" with no separator, because the vowel rule needs a
     * vowel after ᆫ.
     */
    @Override
    public String romanize(String hangul) {
        String result = "";

        String [] words = hangul.split(" ");
        for (int j = 0; j < words.length; j++) {
            String curChar, nextChar, nextNextChar;
            String curWord = words[j];

            curWord = flatten(curWord);
            curWord = mergeSimilars(curWord);

            //Begin conversion process
            //==========================================================
            for (int i = 0; i < curWord.length(); i++) {
                curChar = curWord.charAt(i)+"";
                nextChar="";
                nextNextChar="";

                if (i+1 < curWord.length()) {
                    nextChar = curWord.charAt(i+1)+"";
                }
                if (i+2 < curWord.length()) {
                    nextNextChar = curWord.charAt(i+2)+"";
                }

                // Set when this step also used up nextChar; i then points at the used character,
                // so the end-of-word test below sees the advanced position.
                boolean skippedChar = false;
                // Tried first so an s-sound before a qualifying vowel takes the "sh" spelling over
                // the plain lookup.
                String shText = replaceSh(curChar, nextChar);

                //Check for replacement of Sh
                if (!shText.equals("")) {
                    result += shText;
                    skippedChar = true;
                    i++;

                    //Check if char after is replaceable
                } else if (!nextChar.equals("") && mReplaceArray.get(curChar+nextChar) != null) {
                    result += mReplaceArray.get(curChar+nextChar);
                    skippedChar = true;
                    i++;

                    //check if current is before a consonant
                } else if (mBeforeConsonant.containsKey(curChar) && !isVowel(nextChar)) {
                    // This also applies at the end of a word, because isVowel("") is false, so a
                    // word-final ᆮ is spelled "t".
                    result += mBeforeConsonant.get(curChar);

                    //read in the character
                } else {
                    result += mReplaceArray.get(curChar);
                }
                //no separator between a vowel and a following ᆼ
                if ((isVowel(curChar) && nextChar.equals("ᆼ"))) {

                    //otherwise separate, unless at end of word
                } else if (i<curWord.length()-1) {
                    //if read in 2 chars and third is vowel
                    if (skippedChar && (isVowel(nextChar) && isVowel(nextNextChar))) {
                        // After two jamo were used, a break follows only if the jamo one and two
                        // places past the step's start are both vowels.
                        result += mSeparator;

                        //if current is ᆼ, separate
                    } else if (curChar.equals("ᆼ")) {
                        // ᆼ closes a syllable, so a break always follows it unless it ends the
                        // word.
                        result += mSeparator;

                        //if consonant runs into consonant, separate
                    } else if (!isVowel(curChar) && (!isVowel(nextChar) && !nextChar.equals(""))) {
                        // Final meets initial, for example ᆫ then ᄀ gives "n·k".
                        result += mSeparator;

                        //if vowel ends and consonant starts a new syllable, separate
                    } else if (isVowel(curChar) && (!isVowel(nextChar) && !nextChar.equals("")) && isVowel(nextNextChar)) {
                        // The consonant opens the next syllable, so the break goes before it: ᅡ가
                        // gives "ah·kah".
                        result += mSeparator;

                        //if two vowels meet, separate
                    } else if (isVowel(curChar) && isVowel(nextChar)) {
                        // This happens where an initial ᄋ was dropped: 아이 flattens to ᅡᅵ and gives
                        // "ah·ee".
                        result += mSeparator;
                    }
                }
            }

            //Separate words from each other with spaces
            if (j != words.length-1) {
                // No space is added after the last word.
                result += " ";
            }
        }

        //If the original text ends with any special char, add it to the end
        if (hangul.endsWith("?") || hangul.endsWith(".")|| hangul.endsWith("!")) {
            // Only the last character is restored, and only when it is ?, . or !, after all words.
            result += hangul.charAt(hangul.length()-1);
        }

        return result;
    }
}
