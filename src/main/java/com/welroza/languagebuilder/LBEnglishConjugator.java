/*
 * Derives English word forms from plain strings: verb tenses, negations, plurals, comparatives,
 * superlatives, pronoun object and possessive forms, ordinals and capitalization. Irregular forms
 * come from six fixed lookup tables. Words not in a table fall through suffix rules driven by
 * isVowel, isConsonant and doubleLastConsonant. The verb methods split a phrase with getVerbBase,
 * inflect only that base, and append the rest returned by getAfterVerb. All state is static and
 * read-only after class loading, so every method is a pure function of its arguments.
 */
package com.welroza.languagebuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LBEnglishConjugator {
    /**
     * Each table is built once when the class loads and wrapped as unmodifiable, so a put on it
     * throws UnsupportedOperationException. Lookups are exact and case-sensitive, and a table hit
     * always takes priority over the suffix rules.
     */
    final private static Map<String, String> mPastTense = createPastMap();
    final private static Map<String, String> mPassiveTense = createPassiveMap();
    final private static Map<String, String> mPluralTense = createPluralMap();
    final private static Map<String, String> mComparative = createComparativeMap();
    final private static Map<String, String> mSuperlative = createSuperlativeMap();
    final private static Map<String, String> mProgressive = createProgressiveMap();

    /**
     * Holds -ing forms the suffix rules would get wrong, plus modal phrases. For example, "die"
     * would otherwise lose its final e and become "diing", and "open" would have its n doubled.
     */
    private static Map<String, String> createProgressiveMap() {
        Map<String, String> result = new HashMap<>();
        result.put("open", "opening");
        result.put("die", "dying");
        result.put("lie", "lying");
        result.put("may", "being allowed to");
        result.put("can", "being able to");
        result.put("cannot", "not being able to");
        result.put("see", "seeing");
        result.put("be", "being");

        return Collections.unmodifiableMap(result);
    }

    /**
     * getComparative uses this table only; any word not listed becomes "more " plus the word.
     */
    private static Map<String, String> createComparativeMap() {
        Map<String, String> result = new HashMap<>();
        result.put("good", "better");
        result.put("bad", "worse");
        result.put("far", "farther");
        result.put("many", "more");
        result.put("little", "less");
        result.put("narrow", "narrower");
        result.put("gentle", "gentler");

        return Collections.unmodifiableMap(result);
    }

    /**
     * getSuperlative checks this table before applying its suffix rules.
     */
    private static Map<String, String> createSuperlativeMap() {
        Map<String, String> result = new HashMap<>();
        result.put("good", "best");
        result.put("bad", "worst");
        result.put("far", "farthest");
        result.put("many", "most");
        result.put("little", "least");
        result.put("narrow", "narrowest");
        result.put("gentle", "gentlest");

        return Collections.unmodifiableMap(result);
    }

    /**
     * Simple past forms for irregular verbs and for regular verbs the suffix rules would misspell.
     * Without its entry, "open" would have its final n doubled by doubleLastConsonant.
     */
    private static Map<String, String> createPastMap() {
        Map<String, String> result = new HashMap<>();
        result.put("put", "put");
        result.put("stick", "stuck");
        result.put("open", "opened");
        result.put("let", "let");
        result.put("feed", "fed");
        result.put("become", "became");
        result.put("cannot", "could not");
        result.put("can", "could");
        result.put("catch", "caught");
        result.put("hurt", "hurt");
        result.put("sing", "sang");
        result.put("have",  "had");
        result.put("keep", "kept");
        result.put("tell", "told");
        result.put("do", "did");
        result.put("go", "went");
        result.put("give", "gave");
        result.put("come", "came");
        result.put("teach", "taught");
        result.put("say", "said");
        result.put("know", "knew");
        result.put("buy", "bought");
        result.put("hear", "heard");
        result.put("throw", "threw");
        result.put("sell", "sold");
        result.put("eat", "ate");
        result.put("find", "found");
        result.put("bring", "brought");
        result.put("send", "sent");
        result.put("stand", "stood");
        result.put("drive", "drove");
        result.put("hit", "hit");
        result.put("make", "made");
        result.put("choose", "chose");
        result.put("meet", "met");
        result.put("read", "read");
        result.put("run", "ran");
        result.put("swim", "swam");
        result.put("wake", "woke");
        result.put("wear", "wore");
        result.put("write", "wrote");
        result.put("drink", "drank");
        result.put("sleep", "slept");
        result.put("leave", "left");
        result.put("pay", "paid");
        result.put("hang", "hung");
        result.put("see", "saw");
        result.put("forget", "forgot");
        result.put("think", "thought");
        result.put("shop", "shopped");
        result.put("take", "took");
        result.put("lend", "lent");
        result.put("understand", "understood");
        result.put("win", "won");
        result.put("lose", "lost");
        result.put("speak", "spoke");
        result.put("fall", "fell");
        result.put("cut", "cut");
        result.put("ride", "rode");
        result.put("spend", "spent");
        result.put("get", "got");
        result.put("bet", "bet");
        result.put("freeze", "froze");
        result.put("begin", "began");
        result.put("hide", "hid");

        return Collections.unmodifiableMap(result);
    }
    
    /**
     * Past participles that differ from the simple past. getPassiveTense falls back to
     * getPastTense for verbs missing here, so "walk" yields "walked".
     */
    private static Map<String, String> createPassiveMap() {
        Map<String, String> result = new HashMap<>();
        result.put("be", "been");
        result.put("do", "done");
        result.put("sing", "sung");
        result.put("hide", "hidden");
        result.put("give", "given");
        result.put("get", "gotten");
        result.put("go", "gone");
        result.put("show", "shown");
        result.put("run", "run");
        result.put("freeze", "frozen");
        result.put("choose", "chosen");
        result.put("come", "come");
        result.put("shake", "shaken");
        result.put("eat", "eaten");
        result.put("know", "known");
        result.put("drive", "driven");
        result.put("wake", "woken");
        result.put("wear", "worn");
        result.put("write", "written");
        result.put("drink", "drunk");
        result.put("see", "seen");
        result.put("grow", "grown");
        result.put("forget", "forgotten");
        result.put("forgive", "forgiven");
        result.put("take", "taken");
        result.put("speak", "spoken");
        result.put("throw", "thrown");
        result.put("fall", "fallen");
        result.put("ride", "ridden");
        result.put("shake", "shaken");
        result.put("begin", "begun");

        return Collections.unmodifiableMap(result);
    }

    /**
     * Exceptions to the suffix rules in getPlural, including determiners. For example, "photo"
     * ends in a consonant plus o, so without its entry it would become "photoes".
     */
    private static Map<String, String> createPluralMap() {
        Map<String, String> result = new HashMap<>();
        result.put("KRW", "KRW");
        result.put("person", "people");
        result.put("day off", "days off");
        result.put("glasses", "glasses");
        result.put("photo", "photos");
        result.put("police", "police");
        result.put("this", "these");
        result.put("the", "the");
        result.put("that", "those");
        result.put("a", "some");
        result.put("Mrs.", "Mesdames");
        result.put("Mr.", "Messrs");
        result.put("sheep", "sheep");

        return Collections.unmodifiableMap(result);
    }

    /**
     * Only the lowercase a, e, i, o and u count as vowels, through isVowel. Uppercase letters and
     * y never add to the count.
     */
    public static int getNumSyllables(String word) {
        int counter = 0;
        boolean wasVowel = false;

        for(int i=0;i<word.length();i++) {
            if(isVowel(word.charAt(i)) && !wasVowel)
                counter++;
            else if(isVowel(word.charAt(i)))
                wasVowel = true;
            else
                wasVowel = false;
        }

        return counter;
    }

    /**
     * For example, "good" gives "better" from the table and "tall" gives "more tall".
     */
    public static String getComparative(String word) {
        return mComparative.get(word) != null ? mComparative.get(word) : "more " + word;
    }

    /**
     * Table entries win. Otherwise a word not in the table needs at least two characters, or
     * charAt throws StringIndexOutOfBoundsException.
     */
    public static String getSuperlative(String word) {
        if(mSuperlative.get(word) != null)
            return mSuperlative.get(word);

        int numSyll = getNumSyllables(word);
        char lastChar = word.charAt(word.length()-1);
        char secondToLastChar = word.charAt(word.length()-2);

        // Branches are tried in order. "big" has 1 syllable and ends in vowel plus consonant,
        // giving "biggest". "happy" counts 1 syllable but p is not a vowel, so it reaches the y
        // branch and gives "happiest". "thick" ends in "ck", giving "thickest". Anything else
        // becomes "most " plus the word.
        if(numSyll == 1 && lastChar == 'e')
            return word + "st";
        else if(numSyll == 1 && isVowel(secondToLastChar) && isConsonant(lastChar))
            return word + lastChar + "est";
        else if(lastChar == 'y')
            return word.substring(0, word.length() - 1) + "iest";
        else if(word.endsWith("ck") || word.endsWith("st") || word.endsWith("rt"))
            return word + "est";
        else {
            return "most " + word;
        }
    }

    /**
     * Exact, case-sensitive match against three forms only.
     */
    public static boolean isPronoun(String word) {
        if(word.equals("I") || word.equals("us") || word.equals("you"))
            return true;

        return false;
    }

    /**
     * A word in the table is returned as listed. Any other word shorter than two characters
     * returns an empty string, which keeps the charAt at length-2 below in range.
     */
    public static String getPlural(String word) {
        if(mPluralTense.get(word) != null)
            return mPluralTense.get(word);
        else if(word.length() < 2)
            return "";

        char lastChar = word.charAt(word.length()-1);
        char secondToLastChar = word.charAt(word.length()-2);

        // Suffix match, so "grandchild" gives "grandchildren". For "woman", removing the last two
        // characters leaves "wom", and adding "en" gives "women".
        if(word.endsWith("child"))
            return word + "ren";
        // Later branches: "box" gives "boxes", "potato" gives "potatoes" (o after a consonant),
        // "city" gives "cities", "day" gives "days", and other words take "s".
        if(word.endsWith("man"))
            return word.substring(0, word.length()-2) + "en";
        else if(lastChar == 's' || lastChar == 'x' || word.endsWith("ch") || word.endsWith("sh") || (lastChar == 'o' && isConsonant(secondToLastChar)))
            return word + "es";
        else if(lastChar == 'y' && !isVowel(word.charAt(word.length()-2)))
            return word.substring(0, word.length()-1) + "ies";
        else
            return word + "s";
    }

    /**
     * Delegates with reflexive false, so "I" yields "me".
     */
    public static String getObjectForm(String word) {
        return getObjectForm(word, false);
    }

    /**
     * Exact, case-sensitive matches on subject pronouns, with slash-joined forms handled as whole
     * strings. Any other input, including "me", is returned unchanged.
     */
    public static String getObjectForm(String word, boolean reflexive) {
        if(word.equals("I")) {
            if(reflexive)
                word = "myself";
            else
                word = "me";
        }
        else if(word.equals("you")) {
            if(reflexive)
                word = "yourself";
            else
                word = "you";
        }
        else if(word.equals("we")) {
            if(reflexive)
                word = "ourselves";
            else
                word = "us";
        }
        else if(word.equals("they")) {
            if(reflexive)
                word = "themselves";
            else
                word = "them";
        }
        else if(word.equals("he")) {
            if(reflexive)
                word = "himself";
            else
                word = "him";
        }
        else if(word.equals("he/she")) {
            if(reflexive)
                word = "him/herself";
            else
                word = "him/her";
        }
        else if(word.equals("he/she/it")) {
            if(reflexive)
                word = "him/herself/it";
            else
                word = "him/her/it";
        }
        else if(word.equals("she")) {
            if(reflexive)
                word = "herself";
            else
                word = "her";
        }
        else if(word.equals("you all")) {
            if(reflexive)
                word = "yourselves";
            else
                word = "you all";
        }

        return word;
    }

    /**
     * Only "I", "you" and "we" get possessive determiners. Other words ending in s take a bare
     * apostrophe ("James" gives "James'"), and the rest take "'s" ("dog" gives "dog's").
     */
    public static String getPossessive(String word) {
        return (word.equals("I") ? "my" : (word.equals("you") ? "your" : (word.equals("we") ? "our" : (word.endsWith("s") ? word + "'" : word + "'s"))));
    }

    /**
     * The "may not do" case must precede the "may " prefix test, or it would become "may not not
     * do". Examples: "can swim" gives "cannot swim", "not run" gives "run", "be not happy" gives
     * "be happy", and "walk" gives "not walk".
     */
    public static String getNegation(String verb) {
        if(verb.equals("may do"))
            return "may not do";
        else if(verb.equals("may not do"))
            return "may do";
        else if(verb.startsWith("may "))
            return "may not " + verb.substring(4);
        else if(verb.startsWith("can "))
            return "cannot " + verb.substring(4);
        else if(verb.startsWith("not "))
            return verb.substring(4);
        else if(verb.startsWith("be not "))
            return "be " + verb.substring(7);
        else {
            return "not " + verb;
        }
    }

    /**
     * Decides whether a final consonant doubles before -ing or -ed. It requires a final t, n, m, p
     * or g with a single vowel before it. "run" and "stop" qualify, giving "running" and
     * "stopped". "eat" does not, because two vowels precede the t. "listen" is always excluded. An
     * empty string returns false.
     */
    public static boolean doubleLastConsonant(String verb) {
        if(verb.length() <= 0)
            return false;

        int length = verb.length();
        char lastChar = verb.charAt(length-1);

        return !verb.equals("listen") && (lastChar == 't' || lastChar == 'n' || lastChar == 'm' || lastChar == 'p' || lastChar == 'g') && length >= 2 && isVowel(verb.charAt(length-2)) && !(length >= 3 && isVowel(verb.charAt(length-2)) && isVowel(verb.charAt(length-3)));
    }

    /**
     * Only the base is inflected, then the trailing words are reattached. For example, "make a
     * cake" splits into "make" and " a cake", drops the final e, and gives "making a cake". "swim"
     * doubles its m, giving "swimming".
     */
    public static String getProgressiveTense(String verb) {
        String origVerb = verb;
        verb = getVerbBase(verb);
        String afterVerb = getAfterVerb(origVerb, verb);

        if(mProgressive.get(verb) != null)
            verb = mProgressive.get(verb);
        else if(verb.endsWith("ain") || verb.endsWith("eat"))
            verb += "ing";
        else if(doubleLastConsonant(verb))
            verb += verb.charAt(verb.length() - 1) + "ing";
        else if(verb.endsWith("e"))
            verb = verb.substring(0, verb.length() - 1) + "ing";
        else
            verb += "ing";

        return verb + afterVerb;
    }

    /**
     * Lowercase only, and y is not a vowel.
     */
    public static boolean isVowel(char c) {
        if(c == 'a' || c == 'e' || c == 'i' || c == 'o' || c == 'u')
            return true;

        return false;
    }

    /**
     * Uppercase letters, digits and symbols are neither vowels nor consonants, so the suffix rules
     * treat them as non-matching.
     */
    public static boolean isConsonant(char c) {
        return c >= 'a' && c <= 'z' && !isVowel(c);
    }

    /**
     * Negated or modal prefixes stay part of the base, and the base ends at the first space after
     * the prefix. "not go home" gives "not go", "go home" gives "go", and "can not swim" has no
     * further space, so the whole string is the base.
     */
    public static String getVerbBase(String verb) {
        int pos = -1;
        if(verb.startsWith("can not be "))
            pos = verb.indexOf(' ', 11);
        else if(verb.startsWith("can not "))
            pos = verb.indexOf(' ', 8);
        else if(verb.startsWith("not be "))
            pos = verb.indexOf(' ', 7);
        else if(verb.startsWith("not "))
            pos = verb.indexOf(' ', 4);
        else
            pos = verb.indexOf(' ');

        return (pos != -1 ? verb.substring(0, pos) : verb);
    }

    /**
     * Looks only at the last character, so "2" gives "2nd" and "0" gives "0th". An empty string
     * makes charAt throw StringIndexOutOfBoundsException.
     */
    public static String getOrdinalText(String val) {
        char lastDigit = val.charAt(val.length()-1);

        if(lastDigit == '1')
            return val + "st";
        else if(lastDigit == '2')
            return val + "nd";
        else if(lastDigit == '3')
            return val + "rd";
        else if(lastDigit >= '4' && lastDigit <= '9')
            return val + "th";
        else
            return val + "th";
    }

    /**
     * Returns the suffix after the base, including its leading space, or an empty string when the
     * base is the whole string. It relies on base being a prefix of verb, as getVerbBase produces.
     */
    public static String getAfterVerb(String verb, String base) {
        if(verb.length() <= base.length())
            return "";

        return verb.substring(base.length());
    }

    /**
     * A negated base recurses on the verb after "not ". For example, "not eat food" splits into
     * "not eat" and " food", recurses to "eaten", and gives "not eaten food". The fallback passes
     * only the base to getPastTense, so the trailing words are appended once.
     */
    public static String getPassiveTense(String verb, boolean singular) {
        String origVerb = verb;
        verb = getVerbBase(verb);
        String afterVerb = getAfterVerb(origVerb, verb);

        if(mPassiveTense.get(verb) != null)
            return mPassiveTense.get(verb) + afterVerb;
        else if(verb.startsWith("not ") && verb.length() > 4)
            return "not " + getPassiveTense(verb.substring(4), singular) + afterVerb;

        return getPastTense(verb, singular) + afterVerb;
    }

    /**
     * The "may do" test uses the whole phrase, and the remaining tests use the base. "can not
     * swim" is a single base and gives "could" plus " not swim". "not go home" gives "did not go
     * home". "be happy" gives "was happy" or "were happy". "study" gives "studied", "stop" gives
     * "stopped", "like" gives "liked", and "play" gives "played". "cannot" is matched in the table
     * as "could not".
     */
    public static String getPastTense(String verb, boolean singular) {
        String origVerb = verb;
        verb = getVerbBase(verb);
        String afterVerb = getAfterVerb(origVerb, verb);

        String result = "";
        if(origVerb.equals("may do"))
            return "have done";
        else if(mPastTense.get(verb) != null)
            return mPastTense.get(verb) + afterVerb;
        else if(verb.startsWith("can not "))
            return "could" + verb.substring(3);
        else if(verb.startsWith("not be")) {
            if(singular)
                result += "was not";
            else
                result += "were not";

            if(verb.length() > 6)
                result += verb.substring(6);
        }
        else if(verb.startsWith("not ")) {
            result = "did " + verb;
        }
        else if(verb.startsWith("be ") || verb.equals("be")) {
            if(singular)
                result += "was";
            else
                result += "were";

            if(verb.length() > 2)
                result += verb.substring(2);
        }
        else if(verb.length() > 2 && verb.endsWith("y") && !isVowel(verb.charAt(verb.length()-2)))
            result = verb.substring(0, verb.length()-1) + "ied";
        else if(doubleLastConsonant(verb))
            result = verb + verb.charAt(verb.length()-1) + "ed";
        else if(verb.length() > 0 && verb.endsWith("e"))
            result = verb + "d";
        else
            result = verb + "ed";

        return result + afterVerb;
    }

    /**
     * Uppercases only the first character, and an empty string stays empty.
     */
    public static String capitalize(String sentence) {
        if(sentence.length() <= 0)
            return "";

        return Character.toUpperCase(sentence.charAt(0)) + sentence.substring(1);
    }

    /**
     * Modal "can" is rewritten through "be able to", so "can swim" gives "will be able to swim"
     * and "can not swim" gives "will not be able to swim". "may do" maps to "will have to", and
     * any other phrase is prefixed with "will ".
     */
    public static String getFutureTense(String verb) {
        String probText = "";

        if(verb.equals("can not") || verb.equals("cannot"))
            return "will " + probText + "not be able to";
        else if(verb.equals("can"))
            return "will " + probText + "be able to";
        else if(verb.startsWith("can not ")) {
            String sub = verb.substring(8);
            return "will " + probText + "not be able to " + sub;
        } else if(verb.startsWith("can ")) {
            String sub = verb.substring(4);
            return "will " + probText + "be able to " + sub;
        }
        else if(verb.equals("may do"))
            return "will " + probText + "have to";

        return "will " + probText + verb;
    }

    /**
     * For example, "go" gives "would go", while "can" alone is rewritten to "would be able to".
     */
    public static String getConditional(String verb) {
        if(verb.equals("can"))
            return "would be able to";

        return "would " + verb;
    }

    /**
     * Null yields an empty string, and the trailing words are reattached after inflecting the
     * base. With personal and singular, "be" gives "am". With plural, it gives "are". Otherwise it
     * gives "is".
     */
    public static String getPresentTense(String verb, boolean singular, boolean personal) {
        if(verb == null)
            return "";

        String origVerb = verb;
        verb = getVerbBase(verb);
        String afterVerb = getAfterVerb(origVerb, verb);

        String result = "";
        // Modal bases pass through uninflected. "can swim" has base "can", so it stays "can swim".
        if(verb.startsWith("can ") || verb.equals("can") || verb.startsWith("cannot ") || verb.equals("cannot") || verb.startsWith("may ") || verb.equals("may") || verb.startsWith("may not ") || verb.equals("may not") || verb.startsWith("would ") || verb.equals("would") || verb.startsWith("would not ") || verb.equals("would not"))
            result += verb;
        else if(verb.startsWith("not be")) {
            if(singular && personal)
                result += "am not";
            else if(!singular)
                result += "are not";
            else
                result += "is not";

            if(verb.length() > 6)
                result += verb.substring(6);
        }
        else if(verb.startsWith("not ")) {
            if(singular && personal)
                result += "do ";
            else if(!singular)
                result += "do ";
            else
                result += "does ";

            result += verb;
        }
        else if(verb.startsWith("be ") || verb.equals("be")) {
            if(singular && personal)
                result += "am";
            else if(!singular)
                result += "are";
            else
                result += "is";

            if(verb.length() > 2)
                result += verb.substring(2);
        }
        else if(verb.equals("have") && !personal && singular)
            result += "has";
        else if(personal || !singular)
            result += verb;
        else if(verb.length() > 2 && verb.endsWith("y") && !isVowel(verb.charAt(verb.length()-2)))
            result = verb.substring(0, verb.length()-1) + "ies";
        else if(verb.endsWith("ch") || verb.endsWith("sh") || verb.endsWith("o") || verb.endsWith("s"))
            result = verb + "es";
        else
            result = verb + "s";

        return result + afterVerb;
    }

    /**
     * ASCII letters and digits only, so accented letters return false.
     */
    public static boolean validEnglishChar(char curChar) {
        if(curChar >= 'a' && curChar <= 'z')
            return true;
        else if(curChar >= 'A' && curChar <= 'Z')
            return true;
        else if(curChar >= '0' && curChar <= '9')
            return true;

        return false;
    }

    /**
     * Permits a fixed set of punctuation plus the plain space character, with no other whitespace.
     */
    public static boolean validSymbol(char curChar) {
        if(curChar == '\'' || curChar == '!' || curChar == ',' || curChar == '.' || curChar == '(' || curChar == ')' || curChar == ' ' || curChar == '?' || curChar == '#' || curChar == ':'  || curChar == '-')
            return true;

        return false;
    }

    /**
     * Keeps only the characters accepted by either check, in order. For example, "Héllo!" gives
     * "Hllo!".
     */
    public static String getValidEnglish(String val) {
        String res = "";
        for(int i=0;i<val.length();i++)
            if(validEnglishChar(val.charAt(i)) || validSymbol(val.charAt(i)))
                res = res + val.charAt(i);

        return res;
    }
}
