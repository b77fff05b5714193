/*
 * Writes numbers as Korean text in Sino-Korean or native Korean form, and builds the Korean and
 * English wording of clock times. getNumberText picks the number system from a counter word and
 * calls getLargeNumber. getLargeNumber splits off 경 and 조 with BigInteger and hands the rest to
 * the long-based getChineseNumber or getKoreanNumber. Those two recurse through 억, 만, 천, 백 and the
 * tens, and read single digits from the read-only tables. getTimeText reuses them for hours and
 * minutes.
 */
package com.welroza.koreanbuilder;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KoreanNumber {
	private static final Map<Long, String> mChineseNumTable = createChineseMap();
	private static final Map<Long, String> mKoreanNumTable = createKoreanMap();
	/**
	 * Short native forms for 1 to 4, used in place of the full ones when a counter follows.
	 */
	private static final Map<Long, String> mKoreanShortNumTable = createKoreanShortMap();
	/**
	 * Day counts 1 to 20 have their own words; above that, getNumberText writes a Sino-Korean
	 * number followed by 일.
	 */
	private static final Map<Long, String> mKoreanDaysTable = createDaysMap();
	
	private static Map<Long, String> createKoreanShortMap(){
		Map<Long, String> result = new HashMap<Long, String>();
		result.put(new Long(1), "한");
		result.put(new Long(2), "두");
		result.put(new Long(3), "세");
		result.put(new Long(4), "네");
		return Collections.unmodifiableMap(result);
	}
	
	private static Map<Long, String> createDaysMap(){
		Map<Long, String> result = new HashMap<Long, String>();
		result.put(new Long(1), "하루");
		result.put(new Long(2), "이틀");
		result.put(new Long(3), "사흘");
		result.put(new Long(4), "나흘");
		result.put(new Long(5), "닷새");
		result.put(new Long(6), "엿새");
		result.put(new Long(7), "이레");
		result.put(new Long(8), "여드레");
		result.put(new Long(9), "아흐레");
		result.put(new Long(10), "열흘");
		result.put(new Long(11), "열하루");
		result.put(new Long(12), "열이틀");
		result.put(new Long(13), "열 사흘");
		result.put(new Long(14), "열나흘");
		result.put(new Long(15), "보름");
		result.put(new Long(16), "열엿새");
		result.put(new Long(17), "열이레");
		result.put(new Long(18), "열여드레");
		result.put(new Long(19), "열아흐레");
		result.put(new Long(20), "스무 날");
		return Collections.unmodifiableMap(result);
	}
	
	private static Map<Long, String> createKoreanMap(){
		Map<Long, String> result = new HashMap<Long, String>();
		result.put(new Long(1), "하나");
		result.put(new Long(2), "둘");
		result.put(new Long(3), "셋");
		result.put(new Long(4), "넷");
		result.put(new Long(5), "다섯");
		result.put(new Long(6), "여섯");
		result.put(new Long(7), "일곱");
		result.put(new Long(8), "여덟");
		result.put(new Long(9), "아홉");
		return Collections.unmodifiableMap(result);
	}
	
	private static Map<Long, String> createChineseMap(){
		Map<Long, String> result = new HashMap<Long, String>();
		result.put(new Long(1), "일");
		result.put(new Long(2), "이");
		result.put(new Long(3), "삼");
		result.put(new Long(4), "사");
		result.put(new Long(5), "오");
		result.put(new Long(6), "육");
		result.put(new Long(7), "칠");
		result.put(new Long(8), "팔");
		result.put(new Long(9), "구");
		return Collections.unmodifiableMap(result);
	}
	
	public static String getLargeNumber(BigInteger val, boolean isKorean, boolean counting){
		BigInteger cho =  new BigInteger("1000000000000");
		BigInteger kyung =  new BigInteger("10000000000000000");
		BigInteger zero = new BigInteger("0");
		BigInteger one = new BigInteger("1");
		// Only a zero value yields 공. Zero parts inside larger numbers come back from the helpers
		// as empty strings.
		if(val.compareTo(zero) == 0){
			return "공";
		}
		// The 경 test comes before 조 because any value of at least 10^16 is also at least 10^12,
		// and a quotient of 1 leaves the unit bare. For example, 2×10^12+5 in Sino-Korean gives
		// getLargeNumber(2)+"조 "+"오", which is "이조 오".
		if(val.divide(kyung).compareTo(zero) > 0){
			// A zero remainder adds nothing, so 10^16 gives "경" and 10^12 "조", not "조 공".
			String rest = (val.mod(kyung).compareTo(zero) == 0) ? "" : getLargeNumber(val.mod(kyung), isKorean, counting);
			return ((val.divide(kyung).compareTo(one) == 0) ?  "경 "+rest:
				getLargeNumber(val.divide(kyung), isKorean, counting)+"경 "+rest).trim();
		}else if(val.divide(cho).compareTo(zero) > 0){
			String rest = (val.mod(cho).compareTo(zero) == 0) ? "" : getLargeNumber(val.mod(cho), isKorean, counting);
			return ((val.divide(cho).compareTo(one) == 0) ?  "조 "+rest:
				getLargeNumber(val.divide(cho), isKorean, counting)+"조 "+rest).trim();
		} else{
			// Below 10^12 the value fits in a long. A negative value matches no branch in either
			// helper and yields an empty string.
			return (isKorean) ? getKoreanNumber(val.longValue(), counting).trim() : getChineseNumber(val.longValue()).trim();
		}
	}
	
	/**
	 * Each place is written as its quotient, converted recursively, then its unit word, then the
	 * remainder. A quotient of 1 drops the digit, and a zero remainder adds nothing. For example,
	 * 2345 becomes "이천 삼백 사십오" and 1005 becomes "천오".
	 */
	public static String getChineseNumber(long val){
		String s = "";
		if(val/100000000 > 0){
			if(val/100000000 == 1){
				s = "억 "+getChineseNumber(val%100000000);
			}
			else{
				s = getChineseNumber(val/100000000)+"억 "+getChineseNumber(val%100000000);
			}
		}
		else if(val/10000 > 0){
			if(val/10000 == 1){
				s = "만"+getChineseNumber(val%10000);
			}
			else{
				s = getChineseNumber(val/10000)+"만 "+getChineseNumber(val%10000);
			}
		}
		else if(val/1000 > 0){
			if(val/1000 == 1){
				s = "천"+getChineseNumber(val%1000);
			}
			else{
				s = getChineseNumber(val/1000)+"천 "+getChineseNumber(val%1000);
			}
		}
		else if(val/100 > 0){
			if(val/100 == 1){
				s = "백 "+getChineseNumber(val%100);
			}
			else{
				s = getChineseNumber(val/100)+"백 "+getChineseNumber(val%100);
			}
		}
		else if(val/10 > 0){
			if(val/10 == 1){
				s = "십"+getChineseNumber(val%10);
			}
			else{
				s = getChineseNumber(val/10)+"십"+getChineseNumber(val%10);
			}
		}
		else if(val < 10 && val > 0){
			s = (mChineseNumTable.get(val) != null) ? mChineseNumTable.get(val) : "";
		}
		return s;
	}
	
	/**
	 * Native words cover only 1 to 99. From 100 up, each place's multiplier is Sino-Korean while
	 * the remainder stays native. With counting set, a final 1 to 4 takes its short form, so 123
	 * gives "백 스물세".
	 */
	public static String getKoreanNumber(long val, boolean counting){
		String s = "";
		if(val/100000000 > 0){
			if(val/100000000 == 1){
				s = "억 "+getKoreanNumber(val%100000000, counting);
			}
			else{
				s = getChineseNumber(val/100000000)+"억  "+getKoreanNumber(val%100000000, counting);
			}
		}
		else if(val/10000 > 0){
			if(val/10000 == 1){
				s = "만"+getKoreanNumber(val%10000, counting);
			}
			else{
				s = getChineseNumber(val/10000)+"만 "+getKoreanNumber(val%10000, counting);
			}
		}
		else if(val/1000 > 0){
			if(val/1000 == 1){
				s = "천"+getKoreanNumber(val%1000, counting);
			}
			else{
				s = getChineseNumber(val/1000)+"천 "+getKoreanNumber(val%1000, counting);
			}
		}
		else if(val/100 > 0){
			if(val/100 == 1){
				s = "백 "+getKoreanNumber(val%100, counting);
			}
			else{
				s = getChineseNumber(val/100)+"백 "+getKoreanNumber(val%100, counting);
			}
		}
		else if(val/90 > 0){
			s = "아흔"+getKoreanNumber(val%10, counting);
		}
		else if(val/80 > 0){
			s = "여든"+getKoreanNumber(val%10, counting);
		}
		else if(val/70 > 0){
			s = "일흔"+getKoreanNumber(val%10, counting);
		}
		else if(val/60 > 0){
			s = "예순"+getKoreanNumber(val%10, counting);
		}
		else if(val/50 > 0){
			s = "쉰"+getKoreanNumber(val%10, counting);
		}
		else if(val/40 > 0){
			s = "마흔"+getKoreanNumber(val%10, counting);
		}
		else if(val/30 > 0){
			s = "서른"+getKoreanNumber(val%10, counting);
		}
		else if(val/20 > 0){
			s = "스물"+getKoreanNumber(val%10, counting);
		}
		else if(val/10 > 0){
			s = "열"+getKoreanNumber(val%10, counting);
		}
		else if(val < 10 && val > 0){
			// A val of 0 matches no branch, so 20 gives just "스물".
			s = (counting && val <= 4) ? mKoreanShortNumTable.get(val) : mKoreanNumTable.get(val);
		}
		return s;
	}
	
	/**
	 * Counter text takes the KoreanCounters form. A "ch" prefix selects Sino-Korean and is cut
	 * off, while "korean" and "chinese" give a bare number. Only native numbers with a real
	 * counter use the short counting forms, so ("3", "명") gives "세명" and ("3", "ch층") gives "삼층".
	 */
	public static String getNumberText(String num, String counter){
		boolean isKorean = false;
		
		if(!counter.startsWith("ch")){
			isKorean = true;
		}
		if(counter.equals("chinese") || counter.equals("korean")){
			counter = "";
		}
		else if(!isKorean){
			counter = counter.substring(2);
		}

		boolean isCount = (isKorean && !counter.equals(""));
		String s;
		// 1st is irregular, so it is matched before the number is parsed.
		if(num.equals("1") && counter.equals("번째")){
			s = "첫번째";
		}else{
			// num must be a decimal integer string; anything else makes the BigInteger constructor
			// throw NumberFormatException.
			BigInteger bigInt = new BigInteger(num);
			// For example, "15" gives "보름", while "25" falls back to "이십오일".
			if(counter.equals("일")){
				if(mKoreanDaysTable.get(bigInt.longValue()) != null){
					s = mKoreanDaysTable.get(bigInt.longValue());
				}
				else{
					s = getLargeNumber(bigInt, false, false)+"일";
				}
			} else{
				String numVal = getLargeNumber(bigInt, isKorean, isCount);
				s = numVal+counter;
			}
		}
		return s;
	}
	
	/**
	 * Reads text such as "7:30pm": the hour is everything before the colon, and the minutes are
	 * the two characters after it. A parse failure is swallowed, and the result is returned as far
	 * as it was filled. For example, "7:30pm" gives hour 19, Korean "저녁 일곱시 삼십분" and English
	 * "7:30pm".
	 */
	public static SentenceTranslation getTimeText(String text){
		int colonIndex = text.indexOf(":");
		SentenceTranslation result = new SentenceTranslation();
		int hour = 0;
		int minute = 0;
		try{
			if(colonIndex != -1){
				hour = Integer.parseInt(text.substring(0, colonIndex));
				minute = Integer.parseInt(text.substring(colonIndex+1, colonIndex+3));
			}
			// 12pm stays 12, 12am becomes 0, and text without am or pm keeps the hour as written.
			if(text.endsWith("pm") && hour < 12){
				// After this, hours are 0 to 23 as the time screen gives them (0 is midnight,
				// 12 is noon), and the chain below picks the time-of-day word from them.
				hour += 12;
			} else if(text.endsWith("am") && hour == 12){
				hour = 0;
			}
			String hourText = "";
			String minuteText = getChineseNumber(minute);
			// Bands: 0 and 21 to 23 are 밤, 18 to 20 are 저녁, 12 to 17 are 오후, and 1 to 11 are 오전.
			// The hour is native Korean with the counting forms, so "12:05am" gives "밤 열두시 오분".
			if(hour == 0){
				hourText = "밤 "+getKoreanNumber(12, true);
				result.inEnglish = "12:"+text.substring(colonIndex + 1, colonIndex + 3)+"am";
			} else if(hour >= 21){
				hourText = "밤 "+getKoreanNumber(hour-12, true);
				result.inEnglish = Integer.toString(hour-12)+":"+text.substring(colonIndex + 1, colonIndex + 3)+"pm";
			} else if(hour >= 18){
				hourText = "저녁 "+getKoreanNumber(hour-12, true);
				result.inEnglish = Integer.toString(hour-12)+":"+text.substring(colonIndex + 1, colonIndex + 3)+"pm";
			} else if(hour > 12){
				hourText = "오후 "+getKoreanNumber(hour-12, true);
				result.inEnglish = Integer.toString(hour-12)+":"+text.substring(colonIndex + 1, colonIndex + 3)+"pm";
			} else if(hour == 12){
				hourText = "오후 "+getKoreanNumber(12, true);
				result.inEnglish = "12:"+text.substring(colonIndex + 1, colonIndex + 3)+"pm";
			} else{
				result.inEnglish = Integer.toString(hour)+":"+text.substring(colonIndex + 1, colonIndex + 3)+"am";
				hourText = "오전 "+getKoreanNumber(hour, true);
			}
			result.inKorean = hourText+"시";
			// A zero minute adds no 분 part, so "3:00pm" gives "오후 세시".
			if(minute > 0){
				result.inKorean += " "+minuteText+"분";
			}
		}catch(NumberFormatException e){
		}
		return result;
	}
}
