package com.welroza.koreanbuilder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the translations rest on, through the app's own sentence and translator classes over
 * the seed database.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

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
		String honorificEat = "(wEat0001_" + ((4096 + 1) * 32 + 1) + ")";
		assertEquals("드세요", korean(honorificEat, false, false, true));
		assertEquals("드십니다", korean(honorificEat, false, true, true));
		assertEquals("드셔", korean(honorificEat, false, false, false));
	}

	@Test
	public void copulaContractsAfterAVowel() {
		assertEquals("사과예요", korean("(wApple01_2)(wBe00001_131073)", false, false, true));
		assertEquals("밥이에요", korean("(wRice001_2)(wBe00001_131073)", false, false, true));
	}

	@Test
	public void numbersTakeTheirCounters() {
		assertEquals("세개", KoreanNumber.getNumberText("3", "개"));
		assertEquals("삼층", KoreanNumber.getNumberText("3", "ch층"));
		assertEquals("열두개", KoreanNumber.getNumberText("12", "개"));
		assertEquals("몇명", korean("(wHowMany_" + (4 * 1024 * 32 + 8) + ")", false, false, false));
	}

	@Test
	public void timeTextNamesThePartOfTheDay() {
		assertEquals("오후 두시 오분", KoreanNumber.getTimeText("14:05").inKorean);
		assertEquals("2:05pm", KoreanNumber.getTimeText("14:05").inEnglish);
		assertEquals("밤 열시", KoreanNumber.getTimeText("22:00").inKorean);
	}

	@Test
	public void romanizationCarriesAFinalConsonantOverToTheNextSyllable() {
		Romanizer romanizer = new Romanizer();
		assertEquals("moh·koh·yoe", romanizer.romanize("먹어요"));
		assertEquals("ah·nyohng·hah·seh·yoe", romanizer.romanize("안녕하세요"));
	}

	@Test
	public void savedSentenceLoadsAgainWithItsOptionsAndLinkedWords() {
		KoreanSentence sentence = new KoreanSentence();
		sentence.loadSentence("(wI000001_131076)(wRice001_262146)(wEat0001_" + (34816 * 32 + 1) + ")(CECcEbku_1)", "_ROOT");
		assertEquals(3, sentence.size());
		SelectedOptions ops = new SelectedOptions();
		ops.isFormal = true;
		String saved = sentence.getSaveString(ops, true);
		KoreanSentence again = new KoreanSentence();
		SelectedOptions loaded = again.loadSentence(saved, "_ROOT");
		assertEquals(saved, again.getSaveString(loaded, true));
		assertEquals(5, loaded.getInt());
		assertEquals("want to eat", again.getWord(2).inEnglish);
		assertEquals("제가 밥을 먹고 싶습니다", new SentenceTranslator().getSentenceTrans(again, false, true, true).inKorean);
	}
}
