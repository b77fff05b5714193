/*
 * Fixed table of the counter words that can follow a number, each with its Korean text, an English
 * noun and a menu label. Each entry's key and marker are its position times
 * KoreanWord.LOW_MARKERS. A "ch" prefix on the Korean text makes KoreanNumber.getNumberText use
 * Sino-Korean numbers and strip the prefix. Counters without the prefix take native Korean
 * numbers.
 */
package com.welroza.koreanbuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KoreanCounters {
	/**
	 * Built once when the class loads and read-only afterwards.
	 */
	public static final Map<Integer, KoreanCounter> counters = createCounters();
	
	public static class KoreanCounter{
		int marker;
		String inKorean;
		String inEnglish;
		String inEnglishDisplay;
		KoreanCounter(){
			marker = 0;
			inEnglishDisplay = "";
			inEnglish = "";
			inKorean = "";
		}
		KoreanCounter(int markerNum, String inKoreanText, String inEnglishText, String inEnglishDisplayText){
			marker = markerNum;
			inKorean = inKoreanText;
			inEnglish = inEnglishText;
			inEnglishDisplay = inEnglishDisplayText;
		}
	}
	
	private static Map<Integer, KoreanCounter> createCounters(){
		Map<Integer, KoreanCounter> result = new HashMap<Integer, KoreanCounter>();
		// Entries 0 to 2 have no English noun. getNumberText turns the korean and chinese entries
		// into a bare number with no counter word.
		addCounters(result, 0, "auto", "", "Auto select counter");
		addCounters(result, 1, "korean", "", "Plain Korean number");
		addCounters(result, 2, "chinese", "", "Plain Chinese number");
		addCounters(result, 3, "개", "thing", "Things");
		addCounters(result, 4, "명", "person", "People");
		addCounters(result, 5, "시", "time", "Time (O'clock)");
		addCounters(result, 6, "살", "years old", "Age (years old)");
		addCounters(result, 7, "번째", "ordinal", "Ordinal (1st, 2nd...)");
		addCounters(result, 8, "번", "time", "Occurrences (once, twice...)");
		addCounters(result, 9, "마리", "animal", "Animals");
		addCounters(result, 10, "권", "book", "Books");
		addCounters(result, 11, "병", "bottle", "Bottles");
		addCounters(result, 12, "채", "building", "Buildings");
		addCounters(result, 13, "벌", "clothing", "Clothing");
		addCounters(result, 14, "잔", "cup", "Cups");
		addCounters(result, 15, "일", "day", "Days");
		addCounters(result, 16, "ch도", "degree", "Degrees (temperature)");
		addCounters(result, 17, "ch층", "floor", "Floors");
		addCounters(result, 18, "송이", "flower", "Flowers");
		addCounters(result, 19, "ch원", "KRW", "Money (KRW)");
		addCounters(result, 20, "달", "month", "Months");
		addCounters(result, 21, "ch인실", "occupancy", "Occupancy (for room)");
		addCounters(result, 22, "장", "paper", "Papers (tickets, etc.)");
		addCounters(result, 23, "군데", "place", "Places");
		addCounters(result, 24, "ch인분", "serving", "Servings");
		addCounters(result, 25, "대", "vehicle", "Vehicles");
		addCounters(result, 26, "ch주", "week", "Weeks");
		addCounters(result, 27, "ch년", "year", "Years");
		addCounters(result, 28, "ch번", "#", "Number (#1, #2, #3...)");
		addCounters(result, 29, "ch학년", "grade", "Class grade (1st, 2nd, 3rd...)");
		return Collections.unmodifiableMap(result);
	}
	
	private static void addCounters(Map<Integer, KoreanCounter> temp, int pos, String inKorean, String inEnglish, String inEnglishDisplay){
		// For example, position 3 (개) is stored under 3*LOW_MARKERS. The same value is kept in
		// marker, so a looked-up counter knows its own key.
		temp.put(new Integer(pos*KoreanWord.LOW_MARKERS), new KoreanCounter(pos*KoreanWord.LOW_MARKERS, inKorean, inEnglish, inEnglishDisplay));
	}
	
	public static KoreanCounter getCounter(int mark){
		// Returns null for any mark that is not exactly one of the table keys.
		return (counters.containsKey(mark)) ? counters.get(mark) : null;
	}
}
