package com.welroza.koreanbuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KoreanConjugator {
    /**
     * Each exception set is filled once, when the class loads, in field order, from a literal
     * array. Each is_*_irregular check rejects a stem whose last space- or underscore-separated
     * word is listed in the matching set, so a listed word keeps the regular treatment.
     */
    private static final Set<String> not_p_irregular = getPIrregular();
    private static final Set<String> not_s_irregular = getSIrregular();
    private static final Set<String> not_d_irregular = getDIrregular();
    private static final Set<String> not_h_irregular = getHIrregular();
    private static final Set<String> not_l_euh_irregular = getLEUIrregular();
    /**
     * Built from an empty array, so is_l_irregular never finds an exception here and depends only
     * on useRegular and the final consonant.
     */
    private static final Set<String> not_l_irregular = getLIrregular();
    /**
     * Read only by the two declarative_present_informal methods, to keep some stems ending in a
     * fixed syllable out of their special first branch.
     */
    private static final Set<String> is_e_regular = getERegular();
    /**
     * Words listed here make hasPlural return false; lookup is by exact whole-string equality.
     */
    private static final Set<String> no_plural = getNoPluralMap();
    /**
     * Static, so it is shared by every caller. When true, all six is_*_irregular checks return
     * false, and declarative_present_informal_low sends any stem ending in one fixed syllable to
     * its first branch.
     */
    private static boolean useRegular = false;

    /**
     * Every member is static, so an instance holds no state and needs no setup.
     */
    public KoreanConjugator() {
    }

    /**
     * Changes behaviour for all following conversions, not just the next one; a caller that flips
     * it must set it back itself.
     */
    public static void setRegular(boolean reg) {
        useRegular = reg;
    }

    /**
     * Returns a mutable HashSet filled from the array; any duplicate entries collapse to one
     * element.
     */
    private static Set<String> getNoPluralMap() {
        String[] no_plural_words = new String[]{"\ub9e4\uc77c", "\uc800", "\ub098", "\uc800\ud76c", "\uc6b0\ub9ac", "\ub098\uc774",
                "\uc870\uae08", "\uc800\uae30", "\uac70\uae30", "\uc5ec\uae30", "\uc2dc\ub0b4", "\uc5ec\ub7ec\ubd84",
                "\ub2ed", "\ub108", "\ub2f9\uc2e0", "\ub108\ud76c\ub4e4", "\ub2f9\uc2e0\ub4e4"};
        List<String> list = Arrays.asList(no_plural_words);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    /**
     * Exceptions for is_p_irregular and for the inline p test in adj_form; both compare only the
     * last separated word against this set.
     */
    private static Set<String> getPIrregular() {
        String[] not_p_irregularArr = new String[]{"\ud138\uc369\uc774\uc7a1", "\ub118\uaca8\uc7a1", "\uc6b0\uc811", "\uc785",
                "\ub9de\uc811", "\ubb38\uc7a1", "\ub2e4\uc7a1", "\uae4c\ub4a4\uc9d1", "\ubc30\uc881", "\ubaa9\uc7a1",
                "\ub044\uc9d1", "\uc7a1", "\uc634\ucf1c\uc7a1", "\uac80\uc7a1", "\ub418\uc21c\ub77c\uc7a1",
                "\ub0b4\uc539", "\ubaa8\uc9d1", "\ub530\uc7a1", "\uc5c7\uc7a1", "\uae4c\uc9d1", "\uacb9\uc9d1",
                "\uc904\ud1b5\ubf51", "\ubc84\ub974\uc9d1", "\uc9c0\ub974\uc7a1", "\ucd94\ucf1c\uc7a1", "\uc5c5",
                "\ub418\uc220\ub798\uc7a1", "\ub418\uc811", "\uc881\ub514\uc881", "\ub354\uc704\uc7a1", "\ub9d0\uc539",
                "\ub0b4\ubf51", "\uc9d1", "\uac78\uba38\uc7a1", "\ud718\uc5b4\uc7a1", "\uaff0\uc785", "\ud669\uc7a1",
                "\uc5d0\uad7d", "\ub0b4\uad7d", "\ub530\ub77c\uc7a1", "\ub9de\ub4a4\uc9d1", "\ub458\ub7ec\uc5c5",
                "\ub298\uc7a1", "\ub044\uc7a1", "\uc6b0\uadf8\ub824\uc7a1", "\uc5b4\uc90d", "\uc5b8\uac78\uc785",
                "\ub4e4\uc774\uacf1", "\uaef4\uc7a1", "\uacf1 \uc811", "\ud6d4\ucf1c\uc7a1", "\ub2a6\ucd94\uc7a1",
                "\uac08\uc544\uc785", "\uce5c\uc881", "\ud76c\uc9dc\ubf51", "\ub9c8\uc74c\uc7a1", "\uac1c\ubbf8\uc7a1",
                "\uc634\uc539", "\uce58\uc7a1", "\uadf8\ub7ec\uc7a1", "\uc6c0\ucf1c\uc7a1", "\uc539", "\ube44\uc9d1",
                "\uaf3d", "\uc0b4\uc7a1", "\uc8c4\uc785", "\uc878\uc7a1", "\uac00\ub824\uc7a1", "\ubf51",
                "\uac77\uc5b4\uc7a1", "\ud5d0\uc7a1", "\ub3cc\ub77c\uc785", "\ub367\uc7a1", "\uc595\uc7a1",
                "\ub0ab\uc7a1", "\ubd80\uc5ec\uc7a1", "\ub9de\ubd99\uc7a1", "\uac78\uc785", "\uc8fc\ub984\uc7a1",
                "\uac77\uc5b4\uc785", "\ube4c\ubbf8\uc7a1", "\uac1c\uc7a1", "\uac89\uc7a1", "\uc548\ucad1\uc7a1",
                "\uc881", "\ud798\uc785", "\uac77\uc7a1", "\ubc14\ub974\uc9d1", "\uac10\uc539", "\uc9d3\uc539",
                "\uc190\uc7a1", "\ud3ec\uc9d1", "\ubd99\uc7a1", "\ub0ae\uc7a1", "\ucc45\uc7a1", "\uacf1\uc7a1",
                "\ud749\uc7a1", "\ub4a4\uc9d1", "\ub561\uc7a1", "\uc5b4\ub9bc\uc7a1", "\ub367\uaef4\uc785",
                "\uc218\uc90d", "\ub4a4\uc7a1", "\uaf2c\uc9d1", "\uc608\uad7d", "\ub36e\uccd0\uc7a1", "\ud5db\uc7a1",
                "\ub418\uc539", "\ub0ae\ucd94\uc7a1", "\ub0a0\ud30c\ub78c\uc7a1", "\ud2c0\uc5b4\uc7a1", "\ud5e4\uc9d1",
                "\ub0a8\uc758\ub2ec\uc7a1", "\ubc14\ub85c\uc7a1", "\ud760\uc7a1", "\ud30c\uc7a1", "\uc5bc\ucd94\uc7a1",
                "\uc190\uaf3d", "\uc811", "\ucc28\ub824\uc785", "\uace8\ub77c\uc7a1", "\uac70\uba38\uc7a1",
                "\ud6c4\ub824\uc7a1", "\uba38\uc90d", "\ub109\uc7a5\ubf51", "\uc0ac\ub85c\uc7a1", "\ub367\uc785",
                "\uaef4\uc785", "\uc5bc\uc785", "\uc6b0\uc9d1", "\uc124\uc7a1", "\ub2a6\uc7a1", "\ube44\uc881",
                "\uace0\ub974\uc7a1", "\ub54c\ub824\uc7a1", "\ub5bc\uc9d1", "\ub418\uc7a1", "\ud648\ucf1c\uc7a1",
                "\ub0b4\uacf1", "\uacf1\uc539", "\ube7c\uc785", "\ub4e4\uc774\uad7d", "\uc0c8\uc7a1",
                "\uc774\ub974\uc9d1", "\ub5a8\uccd0\uc785"};
        List<String> list = Arrays.asList(not_p_irregularArr);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    /**
     * Several literals appear more than once in this array; the HashSet keeps one copy of each, so
     * the repetition changes nothing.
     */
    private static Set<String> getERegular() {
        String[] temp = new String[]{"\uac00\ub824\ubcf4\uc774", "\uac00\ub85c\ub193\uc774", "\uac00\ub85c\ub204\uc774",
                "\uac00\ub85c\ucc44\uc774", "\uac00\ub9ac\uc774", "\uac04\uc885\uc774", "\uac08\ub77c\ubd99\uc774",
                "\uac08\ub9c8\ub4e4\uc774", "\uac08\ubd99\uc774", "\uac08\uc544\ub4e4\uc774",
                "\uac08\uc544\ubd99\uc774", "\uac10\uc2f8\uc774", "\uac38\uc6b8\uc774",
                "\uac70\ub450\uc5b4\ub4e4\uc774", "\uac70\ub46c\ub4e4\uc774", "\uac70\uba38\ub4e4\uc774",
                "\uac74\ub108\ub2e4\ubcf4\uc774", "\uac74\uc911\uc774", "\uac77\uc5b4\ubd99\uc774",
                "\uac78\uba38\uba54\uc774", "\uac78\uba54\uc774", "\uac78\ucc44\uc774", "\uac78\ud130\ub4e4\uc774",
                "\uac89\ub728\uc774", "\uac89\uc808\uc774", "\uacb9\uc313\uc774", "\uacc1\ub4e4\uc774",
                "\uacc1\ubd99\uc774", "\uace0\uc774", "\uace0\uc774", "\uace4\ub450\ubc15\uc774", "\uacf1\uaebe\uc774",
                "\uacf1\ub193\uc774", "\uacf1\ub4e4\uc774", "\uacf1\uba39\uc774", "\uacf5\ub4e4\uc774", "\uad34\uc774",
                "\uad34\uc774", "\uad7d\uc5b4\ubcf4\uc774", "\uad7d\uc8c4\uc774", "\uadf8\ub7ec\ub4e4\uc774",
                "\uae30\uc6b8\uc774", "\uae30\uc774", "\uae30\uc8fd\uc774", "\uae38\ub4e4\uc774", "\uae43\ub4e4\uc774",
                "\uae4a\uc774", "\uae4c\ubd99\uc774", "\uae4c\uc774", "\uae4e\uc774", "\uae4e\uc774",
                "\uae54\ubcf4\uc774", "\uae68\uc774", "\uae84\uc6b8\uc774", "\uaebc\ub4e4\uc774", "\uaebe\uc774",
                "\uaf2c\uc774", "\uaf2c\uc774", "\uaf2c\uc774", "\uaf2c\uc774", "\uaf3d\ub4e4\uc774", "\uaf80\uc774",
                "\uafb8\uc774", "\uafb8\uc774", "\uaff0\uc774", "\ub044\uc219\uc774", "\ub044\uc9d1\uc5b4\ub4e4\uc774",
                "\ub04a\uc774", "\ub04c\uc5b4\ub4e4\uc774", "\ub053\uc774", "\ub07c\uc6b8\uc774", "\ub07c\uc774",
                "\ub07c\uc774", "\ub098\ub204\uc774", "\ub098\ub364\ubc99\uc774", "\ub098\ubc88\ub4dd\uc774",
                "\ub09a\uc774", "\ub0ae\ubcf4\uc774", "\ub0b4\ub193\uc774", "\ub0b4\ub2e4\ubcf4\uc774",
                "\ub0b4\ub824\ub2e4\ubcf4\uc774", "\ub0b4\ub824\ubd99\uc774", "\ub0b4\ub9ac\ub36e\uc774",
                "\ub0b4\ub9ac\uba39\uc774", "\ub0b4\ub9ac\uc313\uc774", "\ub0b4\ub9ac\ucabc\uc774",
                "\ub0b4\ubcf4\uc774", "\ub0b4\ubcf4\uc774", "\ub0b4\ubd99\uc774", "\ub118\uaca8\ub2e4\ubcf4\uc774",
                "\ub118\ubcf4\uc774", "\ub178\ub290\uc774", "\ub179\uc774", "\ub192\uc774", "\ub193\uc544\uba39\uc774",
                "\ub193\uc774", "\ub204\uc774", "\ub204\uc774", "\ub204\uc774", "\ub204\uc774", "\ub204\uc774",
                "\ub205\uc774", "\ub208\uae30\uc774", "\ub298\uc774", "\ub298\uc774", "\ub298\uc904\uc774",
                "\ub2e4\uac00\ubd99\uc774", "\ub2e4\ubd99\uc774", "\ub2e6\uc774", "\ub2e6\uc774", "\ub2ec\uc774",
                "\ub2f5\uc313\uc774", "\ub367\ub07c\uc774", "\ub367\ub193\uc774", "\ub367\ub36e\uc774",
                "\ub367\ub4e4\uc774", "\ub367\ub4e4\uc774", "\ub367\ubcf4\uc774", "\ub367\ubd99\uc774",
                "\ub367\uc313\uc774", "\ub36e\uc2f8\uc774", "\ub36e\uc313\uc774", "\ub36e\uc774", "\ub370\uac85\uc774",
                "\ub3c4\ub450\ubcf4\uc774", "\ub3cb\ubcf4\uc774", "\ub3cc\ub824\ub2e4\ubd99\uc774", "\ub3d9\uc774",
                "\ub418\ubc15\uc774", "\ub418\uc4f0\uc774", "\ub418\uce58\uc774", "\ub458\ub7ec\uc2f8\uc774",
                "\ub4a4\uaf2c\uc774", "\ub4a4\ub193\uc774", "\ub4a4\ub36e\uc774", "\ub4a4\ubc14\uafb8\uc774",
                "\ub4a4\ubc29\uc774", "\ub4a4\ubcf6\uc774", "\ub4a4\uc11e\uc774", "\ub4a4\uc5ce\uc774",
                "\ub4dc\ub192\uc774", "\ub4dc\ub7ec\uc313\uc774", "\ub4dc\ub7ec\uc7a5\uc774", "\ub4e4\ub728\uc774",
                "\ub4e4\ubcf6\uc774", "\ub4e4\uc5ec\ub2e4\ubcf4\uc774", "\ub4e4\uc774\ub07c\uc774",
                "\ub4e4\uc774\ub07c\uc774", "\ub4e4\uc774", "\ub4e4\uc774", "\ub4e4\uc774\uc313\uc774",
                "\ub4e4\uc774\uc313\uc774", "\ub54b\uc774", "\ub54c\ub824\ub204\uc774", "\ub54c\ub824\uc8fd\uc774",
                "\ub5a0\uba39\uc774", "\ub5a0\ubc8c\uc774", "\ub5a0\uc774", "\ub5bc\uc774", "\ub728\uc774",
                "\ub728\uc774", "\ub728\uc774", "\ub728\uc774", "\ub72f\uc5b4\ubc8c\uc774", "\ub9de\ub193\uc774",
                "\ub9de\ubc14\ub77c\ubcf4\uc774", "\ub9de\ubd99\uc774", "\ub9de\uc544\ub4e4\uc774",
                "\ub9de\ucabc\uc774", "\ub9e1\uc774", "\ub9e4\uc190\ubd99\uc774", "\ub9e4\uc774", "\ub9e4\uc774",
                "\ub9e4\uc774", "\ub9e4\uc870\uc774", "\uba39\uc774", "\uba54\ub2e4\ubd99\uc774", "\uba54\ubd99\uc774",
                "\uba54\uc5b4\ubd99\uc774", "\uba54\uc774", "\uba85\uc528\ubc15\uc774", "\ubaa8\uc544\ub4e4\uc774",
                "\ubaa8\uc774", "\ubab0\uc544\ub4e4\uc774", "\ubab0\uc544\ubd99\uc774", "\ubb34\uc774", "\ubb36\uc774",
                "\ubb3c\ub4e4\uc774", "\ubb3c\uc5b4\ub4e4\uc774", "\ubbf8\uc774", "\ubc00\uc5b4\ubd99\uc774",
                "\ubc00\uce58\uc774", "\ubc09\ubcf4\uc774", "\ubc14\uafb8\uc774", "\ubc14\ub77c\ubcf4\uc774",
                "\ubc15\uc774", "\ubc15\uc774", "\ubc1b\uc544\ub4e4\uc774", "\ubc1c\ubcf4\uc774", "\ubc1c\ubd99\uc774",
                "\ubc29\uc774", "\ubc2d\uc774", "\ubc2d\uc774", "\ubc30\uaf2c\uc774", "\ubc30\ubd99\uc774",
                "\ubc30\ubd99\uc774", "\ubc88\uac08\uc544\ub4e4\uc774", "\ubc8b\ub193\uc774",
                "\ubc8c\uc5b4\ub4e4\uc774", "\ubc8c\uc774", "\ubca0\uc774", "\ubcf4\uc774", "\ubcf4\uc774",
                "\ubcf4\uc7c1\uc774", "\ubcf4\ucc44\uc774", "\ubcf6\uc774", "\ubd80\ub52a\uce58\uc774",
                "\ubd80\ub808\ub053\uc774", "\ubd80\ub9ac\uc774", "\ubd80\uce58\uc774", "\ubd88\ub7ec\ub4e4\uc774",
                "\ubd88\ubd99\uc774", "\ubd99\ub3d9\uc774", "\ubd99\ub9e4\uc774", "\ubd99\ubc15\uc774", "\ubd99\uc774",
                "\ube44\uaf2c\uc774", "\ube44\ub6a4\uc774", "\ube44\ucd94\uc774", "\ube57\ub193\uc774",
                "\ube57\ubcf4\uc774", "\ube68\uc544\ub4e4\uc774", "\ubed7\uc7a5\uc774", "\uc090\ub6a4\uc774",
                "\uc0ac\ub4e4\uc774", "\uc0ac\uc774", "\uc0ad\uc774", "\uc0ad\uc774", "\uc0dd\uccad\ubd99\uc774",
                "\uc11d\uc774", "\uc11e\uc774", "\uc120\ub4e4\uc774", "\uc120\ubcf4\uc774", "\uc124\uc8fd\uc774",
                "\uc18d\uc774", "\uc219\uc774", "\uc228\uc8fd\uc774", "\uc26c\uc774", "\uc2f8\uc774", "\uc2f8\uc774",
                "\uc313\uc774", "\uc369\uc774", "\uc3d8\uc544\ubd99\uc774", "\uc3d8\uc774", "\uc3d8\uc774",
                "\uc3f4\ubd99\uc774", "\uc4f0\uc774", "\uc4f0\uc774", "\uc4f0\uc774", "\uc4f0\uc774",
                "\uc54c\uc544\ubc29\uc774", "\uc560\uba39\uc774", "\uc57c\ucf54\uc8fd\uc774", "\uc595\ubcf4\uc774",
                "\uc5b4\ub179\uc774", "\uc5bc\ub179\uc774", "\uc5bc\ubcf4\uc774", "\uc5bd\ub3d9\uc774",
                "\uc5bd\ub9e4\uc774", "\uc5bd\uc11e\uc774", "\uc5c7\uae4e\uc774", "\uc5c7\ub204\uc774",
                "\uc5c7\ubc14\uafb8\uc774", "\uc5c7\ubca0\uc774", "\uc5c7\ubd99\uc774", "\uc5c7\uc11e\uc774",
                "\uc5ce\uc774", "\uc5d0\uc6cc\uc2f8\uc774", "\uc5d0\uc774", "\uc5ee\uc774", "\uc5f4\uc5b4\ubd99\uc774",
                "\uc5ff\ubcf4\uc774", "\uc625\uc774", "\uc625\uc870\uc774", "\uc625\uc8c4\uc774",
                "\uc62c\ub824\ubd99\uc774", "\uc62d\ub9e4\uc774", "\uc634\uce20\ub7ec\ub4e4\uc774",
                "\uc695\ubcf4\uc774", "\uc6b0\ub7ec\ub7ec\ubcf4\uc774", "\uc6b0\uc905\uc774", "\uc6b1\uc774",
                "\uc6b1\uc870\uc774", "\uc6b1\uc8c4\uc774", "\uc6c0\uce20\ub7ec\ub4e4\uc774", "\uc73d\uc8c4\uc774",
                "\uc775\uc0ad\uc774", "\uc7a1\uc544\ub4e4\uc774", "\uc7a5\uac00\ub4e4\uc774", "\uc7c1\uc774",
                "\uc808\uc774", "\uc811\ubd99\uc774", "\uc811\uce58\uc774", "\uc815\ub4e4\uc774", "\uc815\ubd99\uc774",
                "\uc870\uc774", "\uc878\uc774", "\uc8c4\uc774", "\uc8fd\uc774", "\uc8fd\uc774", "\uc904\uc774",
                "\uc950\uc774", "\uc950\uc774", "\uc9c0\uc774", "\uc9d3\ubcf6\uc774", "\uc9d3\uc8fd\uc774",
                "\uc9dc\uc774", "\ucabc\uc774", "\ucabc\uc774", "\ucabc\uc774", "\ucb10\uc774", "\ucc28\uc774",
                "\ucc98\ub4e4\uc774", "\ucc98\uba39\uc774", "\ucc98\uc7c1\uc774", "\uccd0\ub2e4\ubcf4\uc774",
                "\ucd94\uc774", "\ucd95\uc774", "\ucda9\uc774", "\uce58\uba39\uc774", "\uce58\uc313\uc774",
                "\uce58\uc774", "\uce58\uc774", "\uce58\uc774", "\uce58\uc774", "\uce58\uc774", "\uce58\uc774",
                "\uce58\uc774", "\ucf1c\uc774", "\ud2b8\uc774", "\ud30c\uc774", "\ud3b4\uc774",
                "\ud480\uc5b4\uba39\uc774", "\ud560\ud034\uc774", "\ud565\uc774", "\ud565\uc774", "\ud5db\ub193\uc774",
                "\ud5db\ubcf4\uc774", "\ud5db\uc9da\uc774", "\ud5dd\ud074\uc774", "\ud640\ub77c\ub4e4\uc774",
                "\ud645\uc774", "\ud6cc\ub2e6\uc774", "\ud6cc\ub77c\ub4e4\uc774", "\ud6d1\uc774", "\ud718\ub36e\uc774",
                "\ud718\uc5b4\ubd99\uc774", "\ud729\uc2f8\uc774", "\ud758\ub808\ubd99\uc774", "\ud759\ub4e4\uc774",
                "\ud769\uc774", "\ud798\ub4e4\uc774", "\ubaa8\uc774"};
        List<String> list = Arrays.asList(temp);
        Set<String> res = new HashSet(list);
        return res;
    }

    /**
     * Exceptions for is_s_irregular, compared against the last separated word of the stem.
     */
    private static Set<String> getSIrregular() {
        String[] not_s_irregularArr = new String[]{"\ub0b4\uc19f", "\ube57", "\ub4dc\uc19f", "\ube44\uc6c3", "\ube8f",
                "\uc0d8\uc19f", "\ubc97", "\ub4e4\uc774\uc6c3", "\uc19f", "\ub418\ube8f", "\ube7c\uc557", "\ubc27",
                "\uc560\uae0b", "\uc9dc\ub4dc\ub77c\uc6c3", "\uc5b4\uadf8\uc19f", "\ub4e4\uc19f", "\uc53b",
                "\ube68\uac00\ubc97", "\uae43", "\ubc8c\uac70\ubc97", "\uc5c7", "\ub418\ube7c\uc557", "\uc6c3",
                "\uc557", "\ud5d0\ubc97", "\uc6a9\uc19f", "\ub367\uc19f", "\ubc1c\uac00\ubc97", "\ubed8\uac70\ubc97",
                "\ub0a0\uc19f", "\uce58\uc19f"};
        List<String> list = Arrays.asList(not_s_irregularArr);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    /**
     * Exceptions for is_d_irregular. getPassive also looks up the whole stem here, without
     * splitting off the last word.
     */
    private static Set<String> getDIrregular() {
        String[] not_d_irregularArr = new String[]{"\ub9de\ubc1b", "\ub0b4\ub51b", "\ub0b4\ub9ac\ubc1b", "\ubc8b", "\ub4a4\ub2eb",
                "\uc8fc\uace0\ubc1b", "\uacf5\uc5bb", "\ubb34\ub72f", "\ubb3c\uc5b4\ub72f", "\uc5ec\ub2eb",
                "\uadf8\ub7ec\ubb3b", "\uc787\ub2eb", "\ub367\ubb3b", "\ub418\ubc1b", "\ubed7", "\uc62c\ub9ac\ub2eb",
                "\ud5d0\ub72f", "\ub4e4\uc774\ub2eb", "\ud65c\uac77", "\uac89\ubb3b", "\ub2eb", "\ucc3d\ubc1b",
                "\uac74\ub124\ubc1b", "\ubb3c\uc190\ubc1b", "\ub4e4\uc774\ubc1b", "\uac15\uc694\ubc1b",
                "\ub0b4\ub9ac\ubc8b", "\ubc1b", "\uc774\uc5b4\ubc1b", "\ubd80\ub974\uac77", "\uc751\ubc1b",
                "\uac80\ub72f", "\uc778\uc815\ubc1b", "\ub0b4\ub824\ub51b", "\ub0b4\uc3df", "\ub0b4\ub9ac\ubed7",
                "\ub108\ub984\ubc1b", "\uc138\ubc1b", "\ub0b4 \ub3cb", "\ub3cc\ub824\ubc1b", "\uc950\uc5b4\ub72f",
                "\uaef4\ubb3b", "\ubcf8\ubc1b", "\ub4a4\ubc1b", "\uac15\uc885\ubc1b", "\ub0b4\ub9ac\ub2eb",
                "\ub5a0\ubc1b", "\ud14c\ubc1b", "\ub0b4\ubc1b", "\ud760\ub72f", "\ub450\ub0a8\ubc1b", "\uce58\ubc1b",
                "\ubd80\ub974\ub3cb", "\ub300\ubc1b", "\uc124\uad73", "\ucc98\ub2eb", "\uc5bb", "\ub4e4\uc774\ub3cb",
                "\ub3cb", "\uc8c4\ubc1b", "\uc3df", "\uc528\ubc1b", "\ub531\uc7a5\ubc1b", "\uce58\uac77", "\ubbff",
                "\uce58\ubc8b", "\ubc84\ub9bc\ubc1b", "\ubd81\ub3cb", "\ub51b", "\uce58\uace0\ubc1b", "\uc6b1\uac77",
                "\ubb3c\ub824\ubc1b", "\ub72f", "\uc934\ub72f", "\ub118\uaca8\ubc1b", "\uc548\ubc1b", "\ub0b4\ubed7",
                "\ub0b4\ub9ac\uc3df", "\ubc8b\ub51b", "\ub4a4\ubb3b", "\ubed7\ub51b", "\uce58\ubed7", "\uce58\ub2eb",
                "\uc904\ubc11\uac77", "\uad73", "\ub0b4\ub2eb", "\ub0b4\ub9bc\ubc1b"};
        List<String> list = Arrays.asList(not_d_irregularArr);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    /**
     * Exceptions for is_h_irregular, which base2, base3 and declarative_present_informal_low use
     * to choose their irregular branches.
     */
    private static Set<String> getHIrregular() {
        String[] not_h_irregularArr = new String[]{"\ub4e4\uc774\uc88b", "\ud130\ub193", "\uc811\uc5b4\ub193", "\uc88b",
                "\ud480\uc5b4\ub193", "\ub0b4\uc313", "\uaf34\uc88b", "\uce58\uc313", "\ubb3c\uc5b4\ub123",
                "\uc787\ub2ff", "\ub05d\ub2ff", "\uadf8\ub7ec\ub123", "\ubf55\ub193", "\ub0b3", "\ub0b4\ub9ac\ucc27",
                "\ud798\ub2ff", "\ub0b4\ub824\ub193", "\uc138\ub193", "\ub458\ub7ec\ub193", "\ub4e4\ub193",
                "\ub9de\ucc27", "\uc7a1\uc544\ub123", "\ub3cc\ub77c\uc313", "\ub367\uc313", "\uac08\ub77c\ub54b",
                "\uc8fc\ub193", "\uac08\ub77c\ub193", "\ub4e4\uc774\ub2ff", "\uc9d1\uc5b4\ub123", "\ub2ff",
                "\uc758\uc88b", "\ub9c9\ub193", "\ub0b4\ub193", "\ub4e4\uc5ec\ub193", "\uc0ac\ub193",
                "\uc370\ub808\ub193", "\uc9d3\ucc27", "\ubc8b\ub193", "\ucc27", "\uce68\ub193", "\ub4e4\uc774\ucc27",
                "\ub458\ub7ec\uc313", "\ud138\uc5b4\ub193", "\ub2f4\uc313", "\ub3cc\ub77c\ub193",
                "\ub418\uc7a1\uc544\ub123", "\ub04c\uc5b4\ub123", "\ub367\ub193", "\ub9de\ub2ff", "\ucc98\ub123",
                "\ube7b", "\ubee5\ub193", "\ub0b4\ub9ac\uc313", "\uacf1\ub193", "\uc124\ub808\ubc1c\ub193",
                "\uc6b0\uaca8\ub123", "\ub193", "\uc218\ub193", "\uc368\ub123", "\ub110\uc5b4\ub193", "\ub36e\uc313",
                "\uc5f0\ub2ff", "\ud5db\ub193", "\ub3cc\ub824\ub193", "\ub418\uc313", "\uc6b1\uc5ec\ub123",
                "\uc557\uc544\ub123", "\uc62c\ub824\ub193", "\ud5db\ubc29\ub193", "\ub0a0\uc544\ub193", "\ub4a4\ub193",
                "\uc5c5\uc218\ub193", "\uac00\ub85c\ub193", "\ub9de\ub193", "\ud3b4\ub193", "\ub0b4\ucf1c\ub193",
                "\uc313", "\ub059\uc9dc\ub193", "\ub4e4\uc774\uc313", "\uacb9\uc313", "\uae30\ucd94\ub193", "\ub123",
                "\ubd88\uc5b4\ub123", "\ub298\uc5b4\ub193", "\uae01\uc5b4\ub193", "\uc5b4\uae0b\ub193", "\uc55e\ub123",
                "\ub20c\ub7ec\ub193", "\ub54b", "\ub4e4\uc5ec\uc313", "\ube57\ub193", "\uc0ac\uc774\uc88b",
                "\ub418\ub193", "\ud5db\ubd88\ub193", "\ubab0\uc544\ub123", "\uba39\ub193", "\ubc00\uccd0\ub193",
                "\uc0b4\ub2ff", "\ud53c\uc0c8\ub193", "\ube7c\ub193", "\ud558\ucc28\ub193", "\ud2c0\uc5b4\ub123"};
        List<String> list = Arrays.asList(not_h_irregularArr);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    /**
     * Exceptions for is_l_euh_irregular, the check that routes declarative_present_informal_low
     * into its two-syllable rewrite.
     */
    private static Set<String> getLEUIrregular() {
        String[] not_l_euh_irregularArr = new String[]{"\uc6b0\ub7ec\ub974", "\ub530\ub974", "\ubd99\ub530\ub974",
                "\ub2a6\uce58\ub974", "\ub2e4\ub2e4\ub974", "\uc787\ub530\ub974", "\uce58\ub974"};
        List<String> list = Arrays.asList(not_l_euh_irregularArr);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    private static Set<String> getLIrregular() {
        // An empty array gives an empty set, so not_l_irregular.contains is false for every input.
        String[] not_l_irregularArr = new String[0];
        List<String> list = Arrays.asList(not_l_irregularArr);
        Set<String> temp = new HashSet(list);
        return temp;
    }

    /**
     * Returns only the stem from base and adds no ending, so the result is the input minus its
     * fixed final syllable when that syllable is present.
     */
    public static String conjugate(KoreanText infinitive) {
        String result = base(infinitive);
        return result;
    }

    /**
     * Splits on runs of spaces and underscores and keeps the last piece: "ab_cd ef" splits into
     * ab, cd and ef, and the result is ef. Split discards trailing separators, so "ab " gives ab.
     * Input made only of separators yields an empty array, and the index lookup then throws.
     */
    public static String after_last_space(String infinitive) {
        String[] splitWords = infinitive.split("[_ ]+");
        return splitWords[splitWords.length - 1];
    }

    /**
     * The string must be non-empty, because its last character is read unconditionally. True only
     * when useRegular is off, KoreanText.match accepts the last syllable with '*' in the first two
     * positions and the given jamo in the third, and the last separated word is not an exception.
     * is_p, is_s and is_l share this shape with a different jamo.
     */
    public static boolean is_d_irregular(String infinitive) {
        return !useRegular && KoreanText.match(infinitive.charAt(infinitive.length() - 1), "*", "*", "\u11ae") && !not_d_irregular.contains(after_last_space(infinitive));
    }

    /**
     * Accepts either a last syllable whose padchim equals the given jamo or a last character equal
     * to one fixed syllable. The parentheses keep that either-or inside the useRegular and
     * exception tests.
     */
    public static boolean is_h_irregular(String infinitive) {
        return !useRegular && (KoreanText.padchim(new KoreanText("" + infinitive.charAt(infinitive.length() - 1))).equals("\u11c2") || infinitive.charAt(infinitive.length() - 1) == '\ub7ec') && !not_h_irregular.contains(after_last_space(infinitive));
    }

    /**
     * Same test as is_d_irregular with another final jamo. adj_form repeats this test inline
     * without the useRegular guard, so setRegular does not affect it there.
     */
    public static boolean is_p_irregular(String infinitive) {
        return !useRegular && KoreanText.match(infinitive.charAt(infinitive.length() - 1), "*", "*", "\u11b8") && !not_p_irregular.contains(after_last_space(infinitive));
    }

    /**
     * Same test with a third final jamo. base2 reaches it only after the h, p and d checks have
     * all failed, because its branches are ordered.
     */
    public static boolean is_s_irregular(String infinitive) {
        return !useRegular && KoreanText.match(infinitive.charAt(infinitive.length() - 1), "*", "*", "\u11ba") && !not_s_irregular.contains(after_last_space(infinitive));
    }

    /**
     * Because not_l_irregular is empty, this is true for any stem whose last syllable matches
     * while useRegular is off. The formal, future, imperative, propositive, inquisitive and
     * honorific builders use it to choose drop_l or drop_l_and_borrow_padchim over merge.
     */
    public static boolean is_l_irregular(String infinitive) {
        return !useRegular && KoreanText.match(infinitive.charAt(infinitive.length() - 1), "*", "*", "\u11af") && !not_l_irregular.contains(after_last_space(infinitive));
    }

    /**
     * Matches a last syllable with a fixed lead, a fixed vowel and 'none' as padchim, whereas the
     * other checks fix only the final consonant.
     */
    public static boolean is_l_euh_irregular(String infinitive) {
        return !useRegular && KoreanText.match(infinitive.charAt(infinitive.length() - 1), "\u1105", "\u3161", "none") && !not_l_euh_irregular.contains(after_last_space(infinitive));
    }

    /**
     * base3 supplies the stem, so h- and p-irregular stems are reshaped before merge adds the
     * one-syllable ending.
     */
    public static String connective_if(KoreanText infinitive) {
        return merge(base3(infinitive), "\uba74");
    }

    /**
     * base is applied twice: the second pass strips the fixed syllable again if the first result
     * still ends in it, so an input ending in that syllable twice loses both. The ending is then
     * added with merge.
     */
    public static String connective_and(KoreanText infinitive) {
        KoreanText infinitive1 = new KoreanText(base(infinitive));
        return merge(base(infinitive1), "\uace0");
    }

    /**
     * Same double stripping as connective_and, with the caller's connector in place of the fixed
     * ending. connector must be non-empty, because merge reads its first character.
     */
    public static String connective_verb(KoreanText infinitive, String connector) {
        KoreanText infinitive1 = new KoreanText(base(infinitive));
        return merge(base(infinitive1), connector);
    }

    /**
     * Like connective_if with a different syllable. That syllable is one of the triggers of
     * no_padchim_rule, and also of lm_merge for a stem with one particular final.
     */
    public static String nominal_ing(KoreanText infinitive) {
        return merge(base3(infinitive), "\uc74c");
    }

    /**
     * Drops the last character only when it equals one fixed syllable; for a three-character value
     * ending in it, substring(0, 2) keeps the first two characters. Any other value is returned
     * whole.
     */
    public static String base(KoreanText infinitive) {
        return infinitive.charAt(infinitive.length() - 1) == '\ub2e4' ? infinitive.getValue().substring(0, infinitive.length() - 1) : infinitive.getValue();
    }

    /**
     * Gives the stem used before vowel-led endings. The first matching branch, in this order,
     * reshapes the stem, and flags set on the returned KoreanText tell later steps what was
     * removed.
     */
    public static KoreanText base2(KoreanText infinitive) {
        KoreanText infinitive1 = new KoreanText(base(infinitive));
        char lastChar = infinitive1.getValue().charAt(infinitive1.length() - 1);
        // For a one-character stem this prefix is empty, so a branch that keeps it produces only
        // the new syllable.
        String leadingLastChar = infinitive1.getValue().substring(0, infinitive1.length() - 1);
        String lastTwoChar;
        // A one-syllable stem has no pair, so the p branch compares endings against that single
        // syllable instead.
        if (infinitive1.length() > 1) {
            lastTwoChar = infinitive1.getValue().substring(infinitive1.length() - 2);
        } else {
            lastTwoChar = "" + lastChar;
        }

        KoreanText new_infinitive;
        // One fixed stem keeps its text and is flagged hiddenPadchim for later steps.
        if (infinitive1.equals("\uc544\ub2c8")) {
            new_infinitive = new KoreanText("\uc544\ub2c8");
            new_infinitive.hiddenPadchim = true;
        } else if (lastChar == '\ubd59') {
            new_infinitive = new KoreanText(leadingLastChar + "\ubd48");
        } else if (infinitive1.getValue().equals("\ud478")) {
            new_infinitive = new KoreanText(leadingLastChar + "\ud37c");
        } else if (is_h_irregular(infinitive1.getValue())) {
            new_infinitive = new KoreanText(merge(infinitive1.getValue().substring(0, infinitive1.getValue().length() - 1) + KoreanText.join(KoreanText.lead(infinitive1.charAt(infinitive1.getValue().length() - 1)), KoreanText.vowel(new KoreanText("" + infinitive1.charAt(infinitive1.getValue().length() - 1))), ""), "\uc774"));
        } else if (is_p_irregular(infinitive1.getValue())) {
            String new_vowel;
            // The vowel joined after the stem depends on the ending. One fixed two-syllable ending
            // and two fixed last syllables take the second vowel; every other p-irregular stem
            // takes the first.
            if (!lastTwoChar.equals("\ubb3b\uc7a1") && lastChar != '\ub3d5' && lastChar != '\uacf1') {
                new_vowel = "\u315c";
            } else {
                new_vowel = "\u3157";
            }

            // The final consonant is removed from the last syllable, and a new syllable built from
            // a fixed lead and the chosen vowel is merged on.
            new_infinitive = new KoreanText(merge(infinitive1.getValue().substring(0, infinitive1.getValue().length() - 1) + KoreanText.join(KoreanText.lead(lastChar), KoreanText.vowel(lastChar), ""), KoreanText.join("\u110b", new_vowel, "")));
        } else if (is_d_irregular(infinitive1.getValue())) {
            // d-irregular: the last syllable's final consonant is swapped for another jamo, and
            // originalPadchim records the jamo it had.
            new_infinitive = new KoreanText(infinitive1.getValue().substring(0, infinitive1.length() - 1) + KoreanText.join(KoreanText.lead(lastChar), KoreanText.vowel(lastChar), "\u11af"));
            new_infinitive.originalPadchim = "\u11ae";
        } else if (is_s_irregular(infinitive1.getValue())) {
            // s-irregular: the final consonant is dropped, and hiddenPadchim marks that one
            // existed. The hiddenPadchim test in the two declarative_present_informal methods then
            // keeps the stem out of their ending-based first branch.
            new_infinitive = new KoreanText(infinitive1.getValue().substring(0, infinitive1.length() - 1) + KoreanText.join(KoreanText.lead(lastChar), KoreanText.vowel(lastChar), ""));
            new_infinitive.hiddenPadchim = true;
        } else {
            // Regular stems come back as the freshly built KoreanText, so callers never receive
            // the argument object itself.
            new_infinitive = infinitive1;
        }

        return new_infinitive;
    }

    public static String base3(KoreanText infinitive) {
        KoreanText infinitive1 = new KoreanText(base(infinitive));
        char lastChar = infinitive1.getValue().charAt(infinitive1.length() - 1);
        // Fixed stems are mapped first. For the two one-character fixed stems, leadingLastChar is
        // empty, so one maps to itself and the other to a different single syllable. h- and
        // p-irregular stems lose their final consonant, and p also gets one fixed syllable after
        // it. Everything else falls back to base2, which is therefore the only source of d- and
        // s-irregular handling here.
        String leadingLastChar = infinitive1.getValue().substring(0, infinitive1.length() - 1);
        return infinitive1.getValue().equals("\uc544\ub2c8") ? "\uc544\ub2c8" : (infinitive1.getValue().equals("\ud478") ? leadingLastChar + "\ud478" : (infinitive1.getValue().equals("\ubd59") ? leadingLastChar + "\ubd48" : (is_h_irregular(infinitive1.getValue()) ? infinitive1.getValue().substring(0, infinitive1.length() - 1) + KoreanText.join(KoreanText.lead(lastChar), KoreanText.vowel(lastChar), "") : (is_p_irregular(infinitive1.getValue()) ? infinitive1.getValue().substring(0, infinitive1.length() - 1) + KoreanText.join(KoreanText.lead(lastChar), KoreanText.vowel(lastChar), "") + "\uc6b0" : base2(infinitive1).getValue()))));
    }

    public static String declarative_present_informal_high(KoreanText infinitive) {
        // Runs base2 first, so flags such as hiddenPadchim come from the reshaped stem.
        KoreanText text = base2(infinitive);
        // && binds tighter than ||. The fixed two-syllable ending is used when the stem ends in
        // one fixed syllable, is not flagged hiddenPadchim and is not in is_e_regular, or when it
        // equals one fixed stem. Otherwise the low form built with further_use true gets one more
        // syllable through merge.
        return text.getValue().endsWith("\uc774") && !text.hiddenPadchim && !is_e_regular.contains(text) || text.equals("\uc544\ub2c8") ? text.getValue() + "\uc5d0\uc694" : merge(declarative_present_informal_low(text, true), "\uc694");
    }

    public static String declarative_present_informal_low(KoreanText infinitive, boolean further_use) {
        // base2 is applied again even when the caller already passed a base2 result, as
        // declarative_present_informal_high does.
        KoreanText text = base2(infinitive);
        String s;
        // The grouping is (!further_use && (ending test || fixed stem)) || (useRegular && fixed
        // last syllable). Passing further_use true therefore skips the one-syllable ending unless
        // useRegular is on, which keeps past_base and may_verb on the vowel-ending path.
        if (!further_use && (text.getValue().endsWith("\uc774") && !text.hiddenPadchim && !is_e_regular.contains(text) || text.equals("\uc544\ub2c8")) || useRegular && text.charAt(text.length() - 1) == '\uc774') {
            s = text.getValue() + "\uc57c";
        } else if (text.equals("\uc774\ub974")) {
            s = "\uc77c\ub7ec";
        } else if (is_l_euh_irregular(text.getValue())) {
            // Needs at least two characters. The syllable before the last gains a fixed final
            // consonant: for a three-character stem, the first character is kept and the second is
            // rebuilt from its lead and vowel.
            String new_base = text.getValue().substring(0, text.length() - 2) + KoreanText.join(KoreanText.lead(text.getValue().charAt(text.length() - 2)), KoreanText.vowel(text.getValue().charAt(text.length() - 2)), "\u11af");
            String temp = text.getValue().substring(text.length() - 2, text.length());
            // For two fixed two-syllable endings, s is the unchanged stem plus one fixed syllable.
            if (!temp.equals("\ud478\ub974") && !temp.equals("\uc774\ub974")) {
                // Otherwise, the vowel that findVowelToAppend returns for the stem minus its last
                // syllable selects which of two syllables follows the reshaped base.
                s = KoreanText.findVowelToAppend(text.getValue().substring(0, text.length() - 1)).equals("\uc544") ? new_base + "\ub77c" : new_base + "\ub7ec";
            } else {
                new_base = new_base + KoreanText.join("\u1105", KoreanText.vowel(KoreanText.findVowelToAppend(new_base)), "");
                s = text.getValue() + "\ub7ec";
            }
        } else if (text.charAt(text.length() - 1) == '\ud558') {
            s = merge(text.getValue(), "\uc5ec");
        } else if (is_h_irregular(text.getValue())) {
            s = merge(text.getValue(), "\uc774");
        } else {
            // Default path: findVowelToAppend picks the vowel syllable, and merge's contraction
            // rules may fuse it into the last syllable.
            String vowel_to = KoreanText.findVowelToAppend(text.getValue());
            s = merge(text.getValue(), vowel_to);
        }

        return s;
    }

    /**
     * Returns either a joined string or the empty string, which merge reads as "rule does not
     * apply". Both x and y must be non-empty.
     */
    public static String no_padchim_rule(String x, String y) {
        boolean noPadchim;
        // Only five fixed first syllables of y trigger this rule.
        if (y.charAt(0) != '\uc744' && y.charAt(0) != '\uc2b5' && y.charAt(0) != '\uc74d' && y.charAt(0) != '\ub294' && y.charAt(0) != '\uc74c') {
            noPadchim = false;
        } else {
            noPadchim = true;
        }

        String s;
        // When x's last syllable has no final consonant, y's first syllable gives its final
        // consonant to it and the rest of y follows. With a three-character y, the result is x
        // with a rebuilt last syllable plus y's last two characters.
        if (KoreanText.padchim("" + x.charAt(x.length() - 1)).equals("none") && noPadchim) {
            String part1 = x.substring(0, x.length() - 1);
            String part2 = KoreanText.lead(x.charAt(x.length() - 1));
            String part3 = KoreanText.vowel(x.charAt(x.length() - 1));
            String part4 = KoreanText.padchim(y.charAt(0));
            String part5 = y.substring(1);
            s = part1 + KoreanText.join(part2, part3, part4) + part5;
        } else {
            s = "";
        }

        return s;
    }

    /**
     * Applies when x ends in one particular final consonant and y starts with one fixed syllable:
     * that final is replaced by another final jamo, and the result holds no other character of y.
     * Otherwise the empty string comes back.
     */
    public static String lm_merge(String x, String y) {
        return KoreanText.padchim("" + x.charAt(x.length() - 1)).equals("\u11af") && y.charAt(0) == '\uc74c' ? x.substring(0, x.length() - 1) + KoreanText.join(KoreanText.lead(x.charAt(x.length() - 1)), KoreanText.vowel(x.charAt(x.length() - 1)), "\u11b1") : "";
    }

    /**
     * Returning plain x + y when x ends in a particular final and y starts with a fixed syllable
     * stops merge before insert_eh, so that combination never gets the inserted syllable.
     */
    public static String dont_insert_eh(String x, String y) {
        return KoreanText.padchim("" + x.charAt(x.length() - 1)).equals("\u11af") && y.charAt(0) == '\uba74' ? x + y : "";
    }

    /**
     * Inserts one fixed syllable between x and y when x's last syllable has any final consonant
     * and y starts with one of three fixed syllables; otherwise returns the empty string.
     */
    public static String insert_eh(String x, String y) {
        boolean inChar = false;
        if (y.charAt(0) == '\uba74' || y.charAt(0) == '\uc138' || y.charAt(0) == '\uc2ed') {
            inChar = true;
        }

        return !KoreanText.padchim("" + x.charAt(x.length() - 1)).equals("none") && inChar ? x + "\uc73c" + y : "";
    }

    /**
     * Chooses between the two suffixes by whether padchim, given the whole text as a String,
     * returns 'none'.
     */
    public static String mergeIfPadchim(String text, String withPadchim, String noPadchim) {
        return KoreanText.padchim(text).equals("none") ? text + noPadchim : text + withPadchim;
    }

    /**
     * When x ends in a particular final consonant, that final is replaced by the final consonant
     * of y's first syllable and the rest of y is appended. Otherwise the empty string comes back.
     */
    public static String drop_l_and_borrow_padchim(String x, String y) {
        return KoreanText.padchim("" + x.charAt(x.length() - 1)).equals("\u11af") ? x.substring(0, x.length() - 1) + KoreanText.join(KoreanText.lead(x.charAt(x.length() - 1)), KoreanText.vowel(x.charAt(x.length() - 1)), KoreanText.padchim("" + y.charAt(0))) + y.substring(1) : "";
    }

    /**
     * l-irregular stems lose their final and take the ending's first final consonant through
     * drop_l_and_borrow_padchim; all others go through merge with the same ending.
     */
    public static String declarative_present_formal_low(KoreanText infinitive) {
        return is_l_irregular(base(infinitive)) ? drop_l_and_borrow_padchim(base(infinitive), "\ub294\ub2e4") : merge(base(infinitive), "\ub294\ub2e4");
    }

    /**
     * Same split as the low form, with a longer fixed ending.
     */
    public static String declarative_present_formal_high(KoreanText infinitive) {
        return is_l_irregular(base(infinitive)) ? drop_l_and_borrow_padchim(base(infinitive), "\uc2b5\ub2c8\ub2e4") : merge(base(infinitive), "\uc2b5\ub2c8\ub2e4");
    }

    /**
     * Builds the past stem from the informal low present form with further_use true, so
     * contractions already applied there carry into the past marker.
     */
    public static String past_base(KoreanText infinitive) {
        String s;
        // One fixed infinitive, compared on the full text before any stripping, gets a fixed past
        // stem.
        if (infinitive.getValue().equals("\uc774\ub2e4")) {
            s = "\uc774\uc5c8";
        } else {
            String ps = declarative_present_informal_low(infinitive, true);
            // findVowelToAppend on the present form chooses between two past-marker syllables, and
            // merge may contract that syllable into the last one of ps.
            s = KoreanText.findVowelToAppend(ps).equals("\uc544") ? merge(ps, "\uc558") : merge(ps, "\uc5c8");
        }

        return s;
    }

    /**
     * merge joins the ending to past_base, so the last past syllable and the ending can combine by
     * its rules.
     */
    public static String declarative_past_informal_low(KoreanText infinitive) {
        return merge(past_base(infinitive), "\uc5b4");
    }

    public static String declarative_past_informal_high(KoreanText infinitive) {
        // Builds on the low form, so both share past_base and only one more syllable is merged.
        return merge(declarative_past_informal_low(infinitive), "\uc694");
    }

    /**
     * Same past_base as the informal forms; only the ending differs.
     */
    public static String declarative_past_formal_low(KoreanText infinitive) {
        return merge(past_base(infinitive), "\ub2e4");
    }

    public static String declarative_past_formal_high(KoreanText infinitive) {
        return merge(past_base(infinitive), "\uc2b5\ub2c8\ub2e4");
    }

    /**
     * is_l_irregular tests base, but the ending is attached to base3, so h- and p-irregular stems
     * are reshaped before the suffix is joined.
     */
    public static String future_base(KoreanText infinitive) {
        return is_l_irregular(base(infinitive)) ? drop_l_and_borrow_padchim(base3(infinitive), "\uc744") : merge(base3(infinitive), "\uc744");
    }

    public static String declarative_future_informal_low(KoreanText infinitive) {
        // Each future ending starts with a space, which keeps it a separate word. The merge rules
        // that compare y's first character with fixed syllables cannot match a space.
        return merge(future_base(infinitive), " \uac70\uc57c");
    }

    public static String declarative_future_informal_high(KoreanText infinitive) {
        return merge(future_base(infinitive), " \uac70\uc608\uc694");
    }

    public static String declarative_future_formal_low(KoreanText infinitive) {
        return merge(future_base(infinitive), " \uac70\ub2e4");
    }

    public static String declarative_future_formal_high(KoreanText infinitive) {
        return merge(future_base(infinitive), " \uac81\ub2c8\ub2e4");
    }

    /**
     * Conditional futures attach their endings to base directly, with no irregular reshaping of
     * the stem.
     */
    public static String declarative_future_conditional_informal_low(KoreanText infinitive) {
        return merge(base(infinitive), "\uaca0\uc5b4");
    }

    public static String declarative_future_conditional_informal_high(KoreanText infinitive) {
        return merge(base(infinitive), "\uaca0\uc5b4\uc694");
    }

    public static String declarative_future_conditional_formal_low(KoreanText infinitive) {
        return merge(base(infinitive), "\uaca0\ub2e4");
    }

    public static String declarative_future_conditional_formal_high(KoreanText infinitive) {
        return merge(base(infinitive), "\uaca0\uc2b5\ub2c8\ub2e4");
    }

    /**
     * Selects the question form by the KoreanWord tense constant and the formal and polite flags.
     * actionType reaches only the adj_form call.
     */
    public static String getInquisitive(KoreanText infinitive, int tense, int actionType, boolean isHonorific, boolean isFormal, boolean isPolite) {
        String inKorean = "";
        if (tense == KoreanWord.TENSE_PRESENT) {
            if (isFormal) {
                if (isPolite) {
                    // Formal polite present uses merge with a fixed ending; formal plain present
                    // uses drop_l for l-irregular stems and merge otherwise.
                    inKorean = merge(base(infinitive), "\uc2b5\ub2c8\uae4c");
                } else if (is_l_irregular(base(infinitive))) {
                    inKorean = drop_l(base(infinitive), "\ub2c8");
                } else {
                    inKorean = merge(base(infinitive), "\ub2c8");
                }
            } else if (infinitive.getValue().equals("\uc774\ub2e4")) {
                inKorean = adj_form(infinitive, tense, actionType) + "\uac00";
            } else {
                inKorean = base(infinitive) + "\ub098";
            }
        } else if (tense == KoreanWord.TENSE_PAST) {
            // Formal past is complete here and returns at once.
            if (isFormal) {
                inKorean = isPolite ? merge(past_base(infinitive), "\uc2b5\ub2c8\uae4c") : merge(past_base(infinitive), "\ub2c8");
                return inKorean;
            }

            inKorean = past_base(infinitive) + "\ub098";
        } else if (tense == KoreanWord.TENSE_FUTURE_PROBABLE || tense == KoreanWord.TENSE_FUTURE) {
            if (isFormal) {
                if (isPolite) {
                    inKorean = base(infinitive) + "\uaca0\uc2b5\ub2c8\uae4c";
                } else {
                    inKorean = base(infinitive) + "\uaca0\ub2c8";
                }
            } else {
                inKorean = base(infinitive) + "\uaca0\ub098";
            }
        }

        // Informal polite forms get one more syllable. An unknown tense leaves inKorean empty, so
        // the result is that syllable alone.
        if (isPolite && !isFormal) {
            inKorean = inKorean + "\uc694";
        }

        return inKorean;
    }

    /**
     * One fixed infinitive has a fixed short form; others reuse the low declarative with
     * further_use false.
     */
    public static String imperative_present_informal_low(KoreanText infinitive) {
        return infinitive.getValue().equals("\ub9d0\ub2e4") ? "\ub9c8" : declarative_present_informal_low(infinitive, false);
    }

    public static String imperative_present_informal_high(KoreanText infinitive) {
        // is_l_irregular tests base, while drop_l and merge work on base3; both are derived from
        // the same input.
        return is_l_irregular(base(infinitive)) ? drop_l(base3(infinitive), "\uc138\uc694") : merge(base3(infinitive), "\uc138\uc694");
    }

    public static String imperative_present_formal_low(KoreanText infinitive) {
        // Adds one syllable through merge to the informal low imperative, so the fixed special
        // case above also feeds this form.
        return merge(imperative_present_informal_low(infinitive), "\ub77c");
    }

    public static String imperative_present_formal_high(KoreanText infinitive) {
        // Same split as imperative_present_informal_high, with a longer fixed ending.
        return is_l_irregular(base(infinitive)) ? drop_l(base3(infinitive), "\uc2ed\uc2dc\uc624") : merge(base3(infinitive), "\uc2ed\uc2dc\uc624");
    }

    public static String propositive_present_informal_low(KoreanText infinitive) {
        // Propositive informal forms are identical to the declarative ones built with the same
        // flags.
        return declarative_present_informal_low(infinitive, false);
    }

    public static String propositive_present_informal_high(KoreanText infinitive) {
        return declarative_present_informal_high(infinitive);
    }

    public static String propositive_present_formal_low(KoreanText infinitive) {
        // Plain merge onto base, with no irregular check.
        return merge(base(infinitive), "\uc790");
    }

    public static String propositive_present_formal_high(KoreanText infinitive) {
        // base is applied here and again inside base3, so an input ending in the stripped syllable
        // twice loses both.
        KoreanText infinitive1 = new KoreanText(base(infinitive));
        return is_l_irregular(infinitive1.getValue()) ? drop_l_and_borrow_padchim(base3(infinitive1), "\uc74d\uc2dc\ub2e4") : merge(base3(infinitive1), "\uc74d\uc2dc\ub2e4");
    }

    /**
     * Removes the particular final consonant from x's last syllable and appends y; returns the
     * empty string when x does not end in that final. The callers here use it only after
     * is_l_irregular has matched.
     */
    public static String drop_l(String x, String y) {
        return KoreanText.padchim("" + x.charAt(x.length() - 1)).equals("\u11af") ? x.substring(0, x.length() - 1) + KoreanText.join(KoreanText.lead(x.charAt(x.length() - 1)), KoreanText.vowel(x.charAt(x.length() - 1)), "") + y : "";
    }

    // Tries each joining rule in turn; the first non-empty result wins, otherwise the parts are concatenated.
    public static String merge(String x, String y) {
        // x and y must both be non-empty, because every rule reads x's last and y's first
        // character. Each rule signals "not applicable" with an empty string, which is what each
        // nested length check tests.
        String result = no_padchim_rule(x, y);
        if (result.length() <= 0) {
            result = lm_merge(x, y);
            if (result.length() <= 0) {
                // Each of the 21 vowel_contraction calls passes the vowel of x's last syllable,
                // the vowel of y's first syllable and the fused vowel. No two calls share the same
                // first two vowel arguments.
                result = vowel_contraction(x, y, "\u3150", "\u3153", "\u3150");
                if (result.length() <= 0) {
                    result = vowel_contraction(x, y, "\u3161", "\u3153", "\u3153");
                    if (result.length() <= 0) {
                        result = vowel_contraction(x, y, "\u315c", "\u3153", "\u315d");
                        if (result.length() <= 0) {
                            result = vowel_contraction(x, y, "\u3157", "\u314f", "\u3158");
                            if (result.length() <= 0) {
                                result = vowel_contraction(x, y, "\u315a", "\u3153", "\u3159");
                                if (result.length() <= 0) {
                                    result = vowel_contraction(x, y, "\u3159", "\u3153", "\u3159");
                                    if (result.length() <= 0) {
                                        result = vowel_contraction(x, y, "\u3158", "\u3153", "\u3158");
                                        if (result.length() <= 0) {
                                            result = vowel_contraction(x, y, "\u315d", "\u3153", "\u315d");
                                            if (result.length() <= 0) {
                                                result = vowel_contraction(x, y, "\u314f", "\u314f", "\u314f");
                                                if (result.length() <= 0) {
                                                    result = vowel_contraction(x, y, "\u3161", "\u314f", "\u314f");
                                                    if (result.length() <= 0) {
                                                        result = vowel_contraction(x, y, "\u3163", "\u3153", "\u3155");
                                                        if (result.length() <= 0) {
                                                            result = vowel_contraction(x, y, "\u3153", "\u3153", "\u3153");
                                                            if (result.length() <= 0) {
                                                                result = vowel_contraction(x, y, "\u3153", "\u3163", "\u3150");
                                                                if (result.length() <= 0) {
                                                                    result = vowel_contraction(x, y, "\u314f", "\u3163", "\u3150");
                                                                    if (result.length() <= 0) {
                                                                        result = vowel_contraction(x, y, "\u3151", "\u3163", "\u3152");
                                                                        if (result.length() <= 0) {
                                                                            result = vowel_contraction(x, y, "\u3152", "\u3153", "\u3152");
                                                                            if (result.length() <= 0) {
                                                                                result = vowel_contraction(x, y, "\u3154", "\u3153", "\u3154");
                                                                                if (result.length() <= 0) {
                                                                                    result = vowel_contraction(x, y, "\u3155", "\u3153", "\u3155");
                                                                                    if (result.length() <= 0) {
                                                                                        result = vowel_contraction(x, y, "\u314f", "\u3155", "\u3150");
                                                                                        if (result.length() <= 0) {
                                                                                            result = vowel_contraction(x, y, "\u3156", "\u3153", "\u3156");
                                                                                            if (result.length() <= 0) {
                                                                                                result = vowel_contraction(x, y, "\u315e", "\u3153", "\u315e");
                                                                                                if (result.length() <= 0) {
                                                                                                    // dont_insert_eh must run before insert_eh so that
                                                                                                    // its case is joined without the inserted syllable.
                                                                                                    result = dont_insert_eh(x, y);
                                                                                                    if (result.length() <= 0) {
                                                                                                        result = insert_eh(x, y);
                                                                                                        // Every branch returns non-empty text, so merge
                                                                                                        // never returns an empty string for non-empty input.
                                                                                                        result = result.length() > 0 ? result : x + y;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fuses x's last syllable with y's first when x's last has vowel1 and no final consonant and
     * y's first has a fixed lead with vowel2. The result keeps x's lead, takes new_vowel and takes
     * y's final consonant. For a two-character x and a three-character y, the result has four
     * characters: x's first, the fused syllable, then y's last two.
     */
    public static String vowel_contraction(String x, String y, String vowel1, String vowel2, String new_vowel) {
        boolean match1 = KoreanText.match(x.charAt(x.length() - 1), "*", vowel1, "none");
        boolean match2 = KoreanText.match(y.charAt(0), "\u110b", vowel2, "*");
        String s;
        if (match1 && match2) {
            String temp1 = KoreanText.lead(x.charAt(x.length() - 1));
            String temp2 = KoreanText.padchim(y.charAt(0));
            // padchim reports a missing final as 'none', and join gets the empty string instead.
            if (temp2.equals("none")) {
                temp2 = "";
            }

            s = x.substring(0, x.length() - 1) + KoreanText.join(temp1, new_vowel, temp2) + y.substring(1);
        } else {
            s = "";
        }

        return s;
    }

    /**
     * Inputs shorter than two characters yield the empty string.
     */
    public static String declarative_present(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        String s;
        if (infinitive.length() < 2) {
            s = "";
        } else {
            KoreanText infinitive3 = infinitive;
            // For honorific calls, a fixed syllable in second-to-last position is dropped together
            // with the last one, and the fixed final syllable is put back, so a four-character
            // input becomes three characters. Only the honorific informal high branch uses this
            // shortened form.
            if (honorific && infinitive.charAt(infinitive.length() - 2) == '\uc2dc') {
                infinitive3 = new KoreanText(infinitive.getValue().substring(0, infinitive.length() - 2) + "\ub2e4");
            }

            // Formal forms and the informal low form use the unmodified infinitive; informal high
            // with honorific set goes through imperative_present_informal_high.
            s = formal ? (high ? declarative_present_formal_high(infinitive) : declarative_present_formal_low(infinitive)) : (high ? (honorific ? imperative_present_informal_high(infinitive3) : declarative_present_informal_high(infinitive3)) : declarative_present_informal_low(infinitive, false));
        }

        return s;
    }

    /**
     * Does nothing unless isHonorific is set. Without isNativeHonorific, a three-syllable ending
     * becomes one syllable, so a five-character word keeps two characters plus one, and a
     * two-syllable ending also becomes one. With isNativeHonorific, a different three-syllable
     * ending becomes two.
     */
    public static String getPartial(String inKorean, boolean isNativeHonorific, boolean isHonorific) {
        if (isHonorific) {
            if (!isNativeHonorific) {
                // The longer ending is tested first, because it ends with the shorter one.
                if (inKorean.endsWith("\uc73c\uc2dc\ub2e4")) {
                    inKorean = inKorean.substring(0, inKorean.length() - 3) + "\ub2e4";
                } else if (inKorean.endsWith("\uc2dc\ub2e4")) {
                    inKorean = inKorean.substring(0, inKorean.length() - 2) + "\ub2e4";
                }
            } else if (inKorean.endsWith("\ud558\uc2dc\ub2e4")) {
                inKorean = inKorean.substring(0, inKorean.length() - 3) + "\ud558\ub2e4";
            }
        }

        return inKorean;
    }

    public static String declarative_past(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        String s;
        // Short inputs give the empty string; the honorific flag does not change the result.
        if (infinitive.length() < 2) {
            s = "";
        } else {
            KoreanText infinitive2 = infinitive;
            s = formal ? (high ? declarative_past_formal_high(infinitive2) : declarative_past_formal_low(infinitive2)) : (high ? declarative_past_informal_high(infinitive2) : declarative_past_informal_low(infinitive2));
        }

        return s;
    }

    /**
     * Dispatches on the KoreanWord tense constant; any other value returns the empty string.
     */
    public static String getDeclarative(KoreanText infinitive, int tense, boolean isHonorific, boolean isFormal, boolean isPolite) {
        return tense == KoreanWord.TENSE_PRESENT ? declarative_present(infinitive, isHonorific, isFormal, isPolite) : (tense == KoreanWord.TENSE_PAST ? declarative_past(infinitive, isHonorific, isFormal, isPolite) : (tense == KoreanWord.TENSE_FUTURE ? declarative_future(infinitive, isHonorific, isFormal, isPolite) : (tense == KoreanWord.TENSE_FUTURE_PROBABLE ? declarative_future_conditional(infinitive, isHonorific, isFormal, isPolite) : "")));
    }

    /**
     * Same dispatch as getDeclarative. The past, future and probable-future imperatives are built
     * from the matching declarative after the stem is rewritten.
     */
    public static String getImperative(KoreanText infinitive, int tense, boolean isHonorific, boolean isFormal, boolean isPolite) {
        return tense == KoreanWord.TENSE_PRESENT ? imperative_present(infinitive, isHonorific, isFormal, isPolite) : (tense == KoreanWord.TENSE_PAST ? imperative_past(infinitive, isHonorific, isFormal, isPolite) : (tense == KoreanWord.TENSE_FUTURE ? imperative_future(infinitive, isHonorific, isFormal, isPolite) : (tense == KoreanWord.TENSE_FUTURE_PROBABLE ? imperative_future_conditional(infinitive, isHonorific, isFormal, isPolite) : "")));
    }

    public static String declarative_future(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // Inputs shorter than two characters give the empty string before any ending is chosen.
        return infinitive.length() < 2 ? "" : (formal ? (high ? declarative_future_formal_high(infinitive) : declarative_future_formal_low(infinitive)) : (high ? declarative_future_informal_high(infinitive) : declarative_future_informal_low(infinitive)));
    }

    public static String declarative_future_conditional(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        return infinitive.length() < 2 ? "" : (formal ? (high ? declarative_future_conditional_formal_high(infinitive) : declarative_future_conditional_formal_low(infinitive)) : (high ? declarative_future_conditional_informal_high(infinitive) : declarative_future_conditional_informal_low(infinitive)));
    }

    public static String imperative_present(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // There is no length guard here. With honorific set, the second-to-last character is read,
        // so the input needs at least two characters; when honorific is false, the &&
        // short-circuits and nothing is read.
        if (honorific && infinitive.charAt(infinitive.length() - 2) == '\uc2dc') {
            infinitive = new KoreanText(infinitive.getValue().substring(0, infinitive.length() - 2) + "\ub2e4");
        }

        return formal ? (high ? imperative_present_formal_high(infinitive) : imperative_present_formal_low(infinitive)) : (high ? imperative_present_informal_high(infinitive) : imperative_present_informal_low(infinitive));
    }

    public static String imperative_future_conditional(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // The || short-circuits, so a non-honorific call always replaces the last character with
        // two fixed syllables, turning a three-character input into four characters. An honorific
        // call keeps the input only if its second-to-last character is already that fixed
        // syllable.
        if (!honorific || infinitive.charAt(infinitive.length() - 2) != '\uc2dc') {
            infinitive = new KoreanText(infinitive.getValue().substring(0, infinitive.length() - 1) + "\uc2dc\ub2e4");
        }

        return declarative_future_conditional(infinitive, honorific, formal, high);
    }

    public static String imperative_past(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // Same rewrite as imperative_future_conditional, then delegates to declarative_past.
        if (!honorific || infinitive.charAt(infinitive.length() - 2) != '\uc2dc') {
            infinitive = new KoreanText(infinitive.getValue().substring(0, infinitive.length() - 1) + "\uc2dc\ub2e4");
        }

        return declarative_past(infinitive, honorific, formal, high);
    }

    public static String imperative_future(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // Same rewrite again, then delegates to declarative_future.
        if (!honorific || infinitive.charAt(infinitive.length() - 2) != '\uc2dc') {
            infinitive = new KoreanText(infinitive.getValue().substring(0, infinitive.length() - 1) + "\uc2dc\ub2e4");
        }

        return declarative_future(infinitive, honorific, formal, high);
    }

    /**
     * Mirrors declarative_present, but only the honorific informal high path uses the shortened
     * infinitive3.
     */
    public static String propositive_present(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        String s;
        if (infinitive.length() < 2) {
            s = "";
        } else {
            KoreanText infinitive3 = infinitive;
            if (honorific && infinitive.charAt(infinitive.length() - 2) == '\uc2dc') {
                infinitive3 = new KoreanText(infinitive.getValue().substring(0, infinitive.length() - 2) + "\ub2e4");
            }

            s = formal ? (high ? propositive_present_formal_high(infinitive) : propositive_present_formal_low(infinitive)) : (high ? (honorific ? imperative_present_informal_high(infinitive3) : propositive_present_informal_high(infinitive)) : propositive_present_informal_low(infinitive));
        }

        return s;
    }

    /**
     * Joins future_base of the verb, a fixed word and a fixed auxiliary infinitive conjugated by
     * declarative_present with the caller's flags.
     */
    public static String can_verb(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        KoreanText temp = new KoreanText("\uc788\ub2e4");
        return future_base(infinitive) + " \uc218 " + declarative_present(temp, honorific, formal, high);
    }

    public static String progressive_verb(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // The verb's connective_and form is followed by a conjugated fixed auxiliary infinitive.
        KoreanText temp = new KoreanText("\uc788\ub2e4");
        return connective_and(infinitive) + " " + declarative_present(temp, honorific, formal, high);
    }

    public static String may_verb(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        // The vowel-ending present form, from further_use true, gets one fixed syllable and a
        // space before a conjugated fixed auxiliary.
        KoreanText temp = new KoreanText("\ub418\ub2e4");
        return declarative_present_informal_low(infinitive, true) + "\ub3c4 " + declarative_present(temp, honorific, formal, high);
    }

    public static String may_not_verb(KoreanText infinitive, boolean honorific, boolean formal, boolean high) {
        KoreanText temp = new KoreanText("\ub418\ub2e4");
        String res = base(infinitive);
        // padchim of the whole base string decides whether a linking syllable is inserted before
        // the fixed ending.
        if (KoreanText.padchim(res).equals("none")) {
            res = res + "\uba74 \uc548";
        } else {
            res = res + "\uc73c\uba74 \uc548";
        }

        return res + declarative_present(temp, honorific, formal, high);
    }

    /**
     * Tenses other than present and past use future_base; present and past use adj_form. Either
     * way, a space and a fixed noun follow.
     */
    public static String noun_form(KoreanText infinitive, int tense, int action) {
        return tense != KoreanWord.TENSE_PRESENT && tense != KoreanWord.TENSE_PAST ? future_base(infinitive) + " \uac83" : adj_form(infinitive, tense, action) + " \uac83";
    }

    public static String after_form(KoreanText infinitive) {
        // Appends one of two syllables to base3 directly, without merge, chosen by whether padchim
        // of the whole stem is 'none'.
        String wordBase = base3(infinitive);
        return !KoreanText.padchim(wordBase).equals("none") ? wordBase + "\uc740" : wordBase + "\ub294";
    }

    /**
     * Builds the modifier form; the branches are tried in order, and each later branch applies
     * only when the earlier ones did not.
     */
    public static String adj_form(KoreanText infinitive, int tense, int action) {
        String wordBase = base3(infinitive);
        char lastChar = wordBase.charAt(wordBase.length() - 1);
        // Repeats the p-irregular test inline on the base3 stem, without the useRegular guard: the
        // final consonant is dropped and a fixed syllable is merged on.
        if (KoreanText.match(lastChar, "*", "*", "\u11b8") && !not_p_irregular.contains(after_last_space(wordBase))) {
            wordBase = merge(wordBase.substring(0, wordBase.length() - 1) + KoreanText.join(KoreanText.lead(lastChar), KoreanText.vowel(lastChar), ""), "\uc6b4");
        } else if (wordBase.endsWith("\uc788") || wordBase.endsWith("\uc5c6") || tense == KoreanWord.TENSE_PRESENT && action != KoreanWord.VERB_NOACTION) {
            wordBase = wordBase + "\ub294";
        } else if ((action != KoreanWord.VERB_NOACTION || tense != KoreanWord.TENSE_PRESENT) && tense != KoreanWord.TENSE_PAST) {
            if (tense == KoreanWord.TENSE_FUTURE || tense == KoreanWord.TENSE_FUTURE_PROBABLE) {
                wordBase = merge(base3(infinitive), "\uc744");
            } else {
                wordBase = merge(base3(infinitive), "\ub294");
            }
        } else if (KoreanText.padchim(wordBase).equals("none")) {
            wordBase = merge(base3(infinitive), "\ub294");
        } else {
            wordBase = wordBase + "\uc740";
        }

        return wordBase;
    }

    /**
     * Reads the last character before the exemption test, so word must be non-empty. Two fixed
     * words, and words already ending in one fixed syllable, are returned unchanged.
     */
    public static String getFormal(String word) {
        char lastChar = word.charAt(word.length() - 1);
        if (!word.equals("\ub124") && !word.equals("\uc608") && !word.endsWith("\uc694")) {
            // One particular final consonant is tested first, so such a word takes the plain
            // suffix even if a later rule would also fit.
            if (KoreanText.padchim(word).equals("\u11ab")) {
                word = word + "\uc694";
            } else if (lastChar == '\uc9c0') {
                word = word.substring(0, word.length() - 1) + "\uc8e0";
            } else if (lastChar == '\uce58') {
                word = word.substring(0, word.length() - 1) + "\ucd78";
            } else if (KoreanText.padchim(word).equals("none")) {
                word = word + "\uc694";
            } else {
                word = word + "\uc774\uc694";
            }
        }

        return word;
    }

    /**
     * Exact lookup in no_plural; any word not listed counts as having a plural.
     */
    public static boolean hasPlural(String word) {
        return !no_plural.contains(word);
    }

    /**
     * False only for six fixed words compared exactly; any other input returns true, including
     * multi-word text that contains one of them.
     */
    public static boolean hasTimeEh(String word) {
        return !word.equals("\uc5b4\uc81c") && !word.equals("\uc624\ub298") && !word.equals("\uadf8\uc800\uaed8") && !word.equals("\ubaa8\ub808") && !word.equals("\ub0b4\uc77c") && !word.equals("\uc9c0\uae08");
    }

    /**
     * Returns the empty string unless word ends in one fixed syllable and has at least two
     * characters.
     */
    public static String getPassive(String word) {
        if (word.endsWith("\ub2e4") && word.length() >= 2) {
            // stem drops that last syllable, and padchim is read from the stem as a whole String.
            String stem = word.substring(0, word.length() - 1);
            String padchim = KoreanText.padchim(stem);
            // One fixed two-syllable ending is replaced, and this is checked before any
            // final-consonant rule.
            if (word.endsWith("\ud558\ub2e4")) {
                word = word.substring(0, word.length() - 2) + "\ub418\ub2e4";
            } else if (!padchim.equals("\u11c2") && !padchim.equals("none")) {
                // Three cases take the suffix in the else: two particular finals, and a third
                // final when the whole stem is not in not_d_irregular. A listed stem with that
                // third final continues to the next test.
                if (!padchim.equals("\u11af") && !padchim.equals("\u11b6") && (!padchim.equals("\u11ae") || not_d_irregular.contains(stem))) {
                    // A fixed group of finals takes a second suffix.
                    if (!padchim.equals("\u11b8") && !padchim.equals("\u11bd") && !padchim.equals("\u11ae") && !padchim.equals("\u11a8") && !padchim.equals("\u11b0") && !padchim.equals("\u11ac") && !padchim.equals("\u11b2") && !padchim.equals("\u11b2")) {
                        // Four other finals take a third suffix; a final outside every group
                        // leaves word as it was passed in.
                        if (padchim.equals("\u11b7") || padchim.equals("\u11ba") || padchim.equals("\u11ab") || padchim.equals("\u11ad")) {
                            word = stem + "\uae30\ub2e4";
                        }
                    } else {
                        word = stem + "\ud788\ub2e4";
                    }
                } else {
                    word = stem + "\ub9ac\ub2e4";
                }
            } else {
                word = stem + "\uc774\ub2e4";
            }
        } else {
            word = "";
        }

        return word;
    }

    /**
     * l-irregular stems use drop_l on base3. Otherwise, the padchim of the raw input's
     * second-to-last character picks the longer or shorter fixed ending for merge; that character
     * is the last stem syllable when the input ends in the stripped syllable. The input needs at
     * least two characters.
     */
    public static String getHonorific(String inKorean) {
        KoreanText infinitive = new KoreanText(inKorean);
        return is_l_irregular(base(infinitive)) ? drop_l(base3(infinitive), "\uc2dc\ub2e4") : (!KoreanText.padchim("" + inKorean.charAt(inKorean.length() - 2)).equals("none") ? merge(base3(infinitive), "\uc73c\uc2dc\ub2e4") : merge(base3(infinitive), "\uc2dc\ub2e4"));
    }
}
