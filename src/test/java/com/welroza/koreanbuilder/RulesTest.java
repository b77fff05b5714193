/*
 * Checks conjugation, particles, the copula, numbers, times, romanization, and saving and loading,
 * each by exact string, so any change in spacing or particles fails here. Words load from codes
 * written (wID_number), where the number is the marker bits times 32 plus the word type.
 */
package com.welroza.koreanbuilder;

import static org.junit.Assert.assertEquals;

import com.welroza.languagebuilder.LBEnglishConjugator;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the translations rest on, through the app's own sentence and translator classes over
 * the seed database.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Loads the codes as one sentence under "_ROOT" and keeps only the Korean of the translation;
	 * the flags reach getSentenceTrans in the order honorific, formal, polite.
	 */
	static String korean(String stem, boolean honorific, boolean formal, boolean polite) {
		KoreanSentence sentence = new KoreanSentence();
		sentence.loadSentence(stem, "_ROOT");
		return new SentenceTranslator().getSentenceTrans(sentence, honorific, formal, polite).inKorean;
	}

	@Test
	public void verbEndingsFollowTheSpeechLevel() {
		String eat = "(wEat0001_131073)";
		assertEquals("먹어요", korean(eat, false, false, true));
		assertEquals("먹습니다", korean(eat, false, true, true));
		assertEquals("먹어", korean(eat, false, false, false));
		// The honorific marker swaps 먹다 for the 드시다 forms at every speech level.
		String honorificEat = "(wEat0001_" + ((KoreanWord.FORM_DECLARATIVE | KoreanWord.MARKER_HONORIFIC) * 32 + KoreanWord.WORD_VERB) + ")";
		assertEquals("드세요", korean(honorificEat, false, false, true));
		assertEquals("드십니다", korean(honorificEat, false, true, true));
		assertEquals("드셔", korean(honorificEat, false, false, false));
		// Both stems take the formal question ending: 습니까 after the final consonant of 먹, and ㅂ니까
		// fused into vowel-final 가.
		assertEquals("먹습니까", KoreanConjugator.getInquisitive(new KoreanText("먹다"), 0, 1, false, true, true));
		assertEquals("갑니까", KoreanConjugator.getInquisitive(new KoreanText("가다"), 0, 1, false, true, true));
	}

	@Test
	public void modifierNounAndPassiveFormsOfVerbs() {
		// With last argument 1 the verb 입다 takes 는; with 0, 좁다 takes 은 and 덥다 drops its ㅂ to give
		// 더운.
		assertEquals("입는", KoreanConjugator.adj_form(new KoreanText("입다"), 0, 1));
		assertEquals("좁은", KoreanConjugator.adj_form(new KoreanText("좁다"), 0, 0));
		assertEquals("더운", KoreanConjugator.adj_form(new KoreanText("덥다"), 0, 0));
		KoreanSentence eating = new KoreanSentence();
		eating.loadSentence("(wEat0001_131073)", "_ROOT");
		// Noun then plural gives the modifier form plus 것들; the honorific text is checked even
		// though the loaded markers are plain.
		eating.getWord(0).makeNoun(1);
		eating.getWord(0).makePlural();
		assertEquals("드시는 것들", eating.getWord(0).inKoreanHonorific);
		KoreanSentence notEaten = new KoreanSentence();
		notEaten.loadSentence("(wEat0001_" + ((KoreanWord.FORM_DECLARATIVE | KoreanWord.MARKER_PASSIVE | KoreanWord.MARKER_NOT) * 32 + KoreanWord.WORD_VERB) + ")", "_ROOT");
		assertEquals("안_먹히다", notEaten.getWord(0).getCorrectInfinitive(false).inKorean);
		assertEquals("not eaten rice", LBEnglishConjugator.getPassiveTense("not eat rice", true));
	}

	@Test
	public void withParticleFollowsTheFinalConsonant() {
		// Consonant-final 물 takes 과; vowel-final 사과 takes 와, which comes back with a trailing
		// space.
		assertEquals("과", KoreanWord.getMarkerText(2, true, "물", KoreanWord.MARKER_WITH, 0));
		assertEquals("와 ", KoreanWord.getMarkerText(2, true, "사과", KoreanWord.MARKER_WITH, 0));
	}

	@Test
	public void copulaContractsAfterAVowel() {
		// After a vowel 이에요 shrinks to 예요 and, in the past, 이었어요 to 였어요; after the final consonant
		// of 밥 both stay whole.
		assertEquals("사과예요", korean("(wApple01_2)(wBe00001_131073)", false, false, true));
		assertEquals("밥이에요", korean("(wRice001_2)(wBe00001_131073)", false, false, true));
		String past = "(wBe00001_" + ((KoreanWord.FORM_DECLARATIVE | KoreanWord.MARKER_PAST_OR_CONDITIONAL) * 32 + KoreanWord.WORD_VERB) + ")";
		assertEquals("사과였어요", korean("(wApple01_2)" + past, false, false, true));
		assertEquals("밥이었어요", korean("(wRice001_2)" + past, false, false, true));
	}

	@Test
	public void numbersTakeTheirCounters() {
		// Plain counters take native numbers; a counter starting with "ch" takes Sino-Korean ones
		// and loses that prefix in the output.
		assertEquals("세개", KoreanNumber.getNumberText("3", "개"));
		assertEquals("삼층", KoreanNumber.getNumberText("3", "ch층"));
		assertEquals("열두개", KoreanNumber.getNumberText("12", "개"));
		assertEquals("몇명", korean("(wHowMany_" + (4 * KoreanWord.LOW_MARKERS * 32 + KoreanWord.WORD_NUMBER) + ")", false, false, false));
		// A trillion is 조 with no leading 일, and a remainder follows after a space, as in 조 오.
		assertEquals("조", KoreanNumber.getLargeNumber(new BigInteger("1000000000000"), false, false));
		assertEquals("이조층", KoreanNumber.getNumberText("2000000000000", "ch층"));
		assertEquals("조 오", KoreanNumber.getLargeNumber(new BigInteger("1000000000005"), false, false));
	}

	@Test
	public void timeTextNamesThePartOfTheDay() {
		// The hour picks the part of the day, 오후 for 14 and 밤 for 22; a zero minute adds no 분.
		assertEquals("오후 두시 오분", KoreanNumber.getTimeText("14:05").inKorean);
		assertEquals("2:05pm", KoreanNumber.getTimeText("14:05").inEnglish);
		assertEquals("밤 열시", KoreanNumber.getTimeText("22:00").inKorean);
		// The time screen gives 12 for noon and 0 for midnight; am and pm say the same.
		for (String noon : new String[] {"12:30", "12:30pm"}) {
			assertEquals("오후 열두시 삼십분", KoreanNumber.getTimeText(noon).inKorean);
			assertEquals("12:30pm", KoreanNumber.getTimeText(noon).inEnglish);
		}
		for (String midnight : new String[] {"0:30", "12:30am"}) {
			assertEquals("밤 열두시 삼십분", KoreanNumber.getTimeText(midnight).inKorean);
			assertEquals("12:30am", KoreanNumber.getTimeText(midnight).inEnglish);
		}
	}

	@Test
	public void romanizationCarriesAFinalConsonantOverToTheNextSyllable() {
		Romanizer romanizer = new Romanizer();
		// A final consonant moves onto a following ㅇ syllable, as in 먹어요 and 밥이, while 밥 alone
		// keeps its p.
		assertEquals("moh·koh·yoe", romanizer.romanize("먹어요"));
		assertEquals("ah·nyohng·hah·seh·yoe", romanizer.romanize("안녕하세요"));
		assertEquals("bahp", romanizer.romanize("밥"));
		assertEquals("bah·bee", romanizer.romanize("밥이"));
	}

	@Test
	public void savedSentenceLoadsAgainWithItsOptionsAndLinkedWords() {
		KoreanSentence sentence = new KoreanSentence();
		// Only three words load, so the trailing parenthesised item is not counted as a word.
		sentence.loadSentence("(wI000001_131076)(wRice001_262146)(wEat0001_" + (KoreanWord.CONJUNCTION_WANT * 32 + KoreanWord.WORD_VERB) + ")(CECcEbku_1)", "_ROOT");
		assertEquals(3, sentence.size());
		SelectedOptions ops = new SelectedOptions();
		ops.isFormal = true;
		String saved = sentence.getSaveString(ops, true);
		KoreanSentence again = new KoreanSentence();
		SelectedOptions loaded = again.loadSentence(saved, "_ROOT");
		// Saving the loaded sentence again gives the same string, so options, markers and the want
		// conjunction survive the round trip.
		assertEquals(saved, again.getSaveString(loaded, true));
		assertEquals(5, loaded.getInt());
		assertEquals("want to eat", again.getWord(2).inEnglish);
		assertEquals("제가 밥을 먹고 싶습니다", new SentenceTranslator().getSentenceTrans(again, false, true, true).inKorean);
	}
}
