/*
 * Holds an ordered list of KoreanWord objects and converts it to and from compact strings.
 * getSaveString writes an optional options digit plus one parenthesized group per word, and
 * loadSentence parses that format back, rebuilding each word from the database or from the number
 * and time helpers. Each word is written as its ID followed by codes that pack markers and word
 * type as markers*32+type. A word carrying a conjunction marker is not stored on its own but hangs
 * off the next word through prevWord, so both writing and reading walk that chain. getDBCode and
 * getPattern derive other keys from the same word list.
 */
package com.welroza.koreanbuilder;

import android.database.Cursor;
import android.database.SQLException;

import com.welroza.languagebuilder.LBSentence;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.TreeSet;

public class KoreanSentence extends LBSentence<KoreanWord> {
	KoreanSentence() {
		super();
	}
	
	/**
	 * Builds a key of "_" plus each word's packed code; when useBase is set and a word's type
	 * changed, its base code opens a parenthesis before the current one, so base 69 and current
	 * 101 give "(69_101)".
	 */
	String getPattern(boolean useBase) {
		int combinedMarker, combinedBaseMarker;		
		String result = "";

		for(int i = 0; i < AllWords.size(); i++) {
			// The type must stay below 32 so loadSentence can split the value with /32 and %32;
			// markers 3 and type 5 give 101, which decodes back to 3 and 5.
			combinedMarker = AllWords.get(i).getMarkers() * 32 + AllWords.get(i).getWordType();
			combinedBaseMarker = AllWords.get(i).getBaseMarkers() * 32 + AllWords.get(i).getBaseType();
			
			if(AllWords.get(i).isTypeChanged() && useBase == true) {
				result += "(" + String.valueOf(combinedBaseMarker);
			}
			result += "_" + String.valueOf(combinedMarker);
			
			if(AllWords.get(i).isTypeChanged() && useBase == true) {
				result += ")";
			}
		}
		
		return result;
	}
	
	/**
	 * These overloads pass to the four-argument getWordIndex with a start of 0 unless startPos is
	 * given, and with type2 equal to type1 when only one type is passed.
	 */
	public int getWordIndex(int type1, int pos) {		
		return getWordIndex(type1, type1, pos, 0);
	}
	
	public int getNextWordIndex(int type1, int pos, int startPos) {		
		return getWordIndex(type1, type1, pos, startPos);
	}
	
	public int getWordIndex(int type1, int type2, int pos) {
		return getWordIndex(type1, type2, pos, 0);
	}
	
	/**
	 * Returns null instead of indexing the list when getWordIndex reports -1.
	 */
	public KoreanWord getWord(int type, int index) {
		int pos = getWordIndex(type, index);
		return (pos == -1 ? null: AllWords.get(pos));
	}
	
	/**
	 * Recurses through prevWord first, so attached words are written before the word that holds
	 * them, each as "(id_base_current)" or "(id_current)" when the type is unchanged; loadSentence
	 * relinks them in that order.
	 */
	public String getWordString(KoreanWord word) {
		int combinedMarker, combinedBaseMarker;		
		String res = "";
				
		if(word.prevWord != null) {
			res = getWordString(word.prevWord);
		}
				
		combinedMarker = word.getMarkers() * 32 + word.getWordType();
		combinedBaseMarker = word.getBaseMarkers() * 32 + word.getBaseType();
		
		res += "(" + word.wordID;
		if(word.isTypeChanged()) {			
			res += "_" + String.valueOf(combinedBaseMarker);
		}
		res += "_" + String.valueOf(combinedMarker);
		
		return(res + ")");
	}
	
	/**
	 * Formal and polite give opsInt 5 and the prefix "_(5)"; the largest value is 7, so the digit
	 * is always one character, which is what loadSentence checks for.
	 */
	public String getSaveString(SelectedOptions selOps, boolean isFullSentence) {
		int opsInt;		
		
		String res = "_";
		opsInt = 0;
		
		if(isFullSentence == true && selOps != null) {
			if(selOps.isFormal == true)
				opsInt += 1;
			if(selOps.isHonorific == true)
				opsInt += 2;
			if(selOps.isPolite == true)
				opsInt += 4;
			
			res += "(" + String.valueOf(opsInt) + ")";
		}
		
		for(int i = 0; i < AllWords.size(); i++) {			
			res += getWordString(AllWords.get(i));
		}
		
		return res;		
	}
	
	@Override
	public String getDBCode() {
		String res = "";
		KoreanWord tempWord;
		TreeSet<String> codes = new TreeSet<String>();
		
		for(Iterator<KoreanWord> iterator = AllWords.iterator(); iterator.hasNext();) {
			tempWord = iterator.next();
			codes.add(tempWord.wordID);
			KoreanWord prevCount = tempWord.prevWord;
			
			while(prevCount != null) {
				codes.add(prevCount.wordID);
				prevCount = prevCount.prevWord;
			}
		}
		
		for(Iterator<String> iterator = codes.iterator(); iterator.hasNext();) {
			String val = iterator.next();
			res += "(" + val + ")";
		}
				
		return res;
	}
	
	/**
	 * Splitting on both parentheses turns "_(5)(abc_101)" into "_", "5", "", "abc_101", so the
	 * options sit at index 1 and words start at 3; without options "_(abc_101)" gives "_",
	 * "abc_101" and words start at 1.
	 */
	public SelectedOptions loadSentence(String code, String parentID) {
		KoreanWord prevWord = null;
		int opsInt;
		int startVal;
		
		String[] parts = code.split("[()]");
		SelectedOptions selOps = new SelectedOptions();
		
		//bit 1 for formal, bit 2 for honorific, bit 4 for polite
		if(parts.length > 1 && parts[1].length() == 1) {
			opsInt = Integer.valueOf(parts[1]);			
		} else {
			opsInt = -1;//no SelectedOptions
		}
		
		if(opsInt == -1) {
			startVal = 1;
		} else {
			startVal = 3;
		}		
		
		// The sentence is cleared only when a valid options digit is present; a code without one
		// appends its words to what the sentence already holds.
		if(opsInt >= 0 && opsInt < 8) {						
			this.clear();
			
			selOps.isFormal = ((opsInt & 0x1) == 1);
			selOps.isHonorific = ((opsInt & 0x2) == 2);
			selOps.isPolite = ((opsInt & 0x4) == 4);
		} else {
			selOps = null;
		}
				
		
		for(int i = startVal; i < parts.length; i++) {
			if(parts[i].equals("_") == false) {
				// Empty parts produced between ")(" split into a single field and are skipped by
				// the length check.
				String[] fields = parts[i].split("_");
				if(fields.length >= 2) {
					String stem = fields[0];
					KoreanWord nWord = new KoreanWord();
					// fields[1] is the base code when a third field exists, otherwise it is the
					// word's only code.
					int baseMarkers = Integer.valueOf(fields[1]) / 32;
					int baseType = Integer.valueOf(fields[1]) % 32;
					nWord.wordID = stem;
					
					if(baseType == KoreanWord.WORD_TIME_LITERAL) {//if it is time 
						SentenceTranslation timeText = KoreanNumber.getTimeText(stem);
						nWord.setText(KoreanWord.WORD_TIME_LITERAL, timeText.inEnglish, timeText.inKorean, "", "");
					} else if(baseType == KoreanWord.WORD_NUMBER_LITERAL) {//if it's number
						// A counter text starting with "ch" sets isKorean false; otherwise
						// isKorean is true, and isSinoKorean is true unless the text equals
						// "korean". A stem that BigInteger can't parse becomes "0".
						String counterText = KoreanCounters.getCounter(KoreanWord.getLowMarkers(baseMarkers)).inKorean;
						boolean isKorean = counterText.startsWith("ch") ? false : true;
						boolean isSinoKorean = (isKorean == true && !counterText.equals("korean")) ? true : false;						
						BigInteger bigInt;
						try {
							bigInt = new BigInteger(stem);
							String numVal = KoreanNumber.getLargeNumber(bigInt, isKorean, isSinoKorean);
							nWord.setText(KoreanWord.WORD_NUMBER_LITERAL, stem, numVal, "", "");
						} catch(NumberFormatException e){
							nWord.setText(KoreanWord.WORD_NUMBER_LITERAL, "0", "0", "", "");
						}
					} else {
						try {			
							// The column indexes read below follow this select list, from 0 for
							// honorific to 8 for parent; when the ID has no row, the word takes
							// the caller's parentID instead.
							String q = "select words.honorific, words.display, words.stem, words.hangul, words.action, words.type, words.counter, words.passive, word_tree.parent from words left join word_tree on words.id=word_tree.id where words.id=?";
							Cursor mCursor = KoreanApp.getDB().rawQuery(q, new String[] { stem });
							
							if (mCursor.moveToNext())
							{
								nWord.setText(mCursor.getInt(5), mCursor.getString(2), mCursor.getString(3), mCursor.getString(0), mCursor.getString(7));
								nWord.actionType = mCursor.getInt(4);
								nWord.counter = mCursor.getString(6);
								nWord.parentID = mCursor.getString(8);
								if(nWord.wordType == KoreanWord.WORD_PLACE || nWord.getWordType() == KoreanWord.WORD_TIME) {//if it is counterphrase
									nWord.setMarker(KoreanWord.MARKER_LOCATION);
								}								
							} else {
								nWord.parentID = parentID;
							}
							
							mCursor.close();
														
							String curParent = nWord.parentID;
							String parentQuery;
							Cursor pCursor;
							
							//build the full parent path up to the root
							while(curParent != null) {
								// Each pass prepends the next ancestor, so parent "b" under "a"
								// under "_ROOT" yields "_ROOT>a>b"; the loop also ends when a node
								// has no parent row.
								parentQuery = "select parent from word_tree where child=?";								
								pCursor = KoreanApp.getDB().rawQuery(parentQuery, new String[] { curParent });
								if (pCursor.moveToFirst()) {
									curParent = pCursor.getString(0);
									nWord.parentID = curParent + ">" + nWord.parentID;
									if(curParent.equals("_ROOT")) 
										curParent = null;
								} else {
									curParent = null;
								}
								pCursor.close();
							} 
							
						} catch (SQLException sqle) {
							throw sqle;
						}
					}
					
					
					
					nWord.validate();

					// The same bit is MARKER_NOT for a verb and MARKER_PLURAL for every other type.
					if(nWord.wordType == KoreanWord.WORD_VERB && KoreanWord.hasMarker(baseMarkers, KoreanWord.MARKER_NOT)) {
						nWord.makeNegated();
					} else if(nWord.wordType != KoreanWord.WORD_VERB && KoreanWord.hasMarker(baseMarkers, KoreanWord.MARKER_PLURAL)){
						nWord.makePlural();
					}
					
					nWord.replaceMarkers(baseMarkers);
					
					if(prevWord != null) {
						nWord.prevWord = prevWord;
						// The English text is rebuilt from the linked word's English text and
						// markers, replacing the text set above.
						nWord.inEnglish = EnglishConjugator.getEnglishConjunction(nWord.prevWord.inEnglish, nWord.prevWord.getMarkers());
					}
										
					// A third field means the type changed after saving; the current type picks
					// the conversion, and its markers then replace the base markers.
					if(fields.length > 2) {
						int markers = Integer.valueOf(fields[2]) / 32;
						int wordType = Integer.valueOf(fields[2]) % 32;
						//the word's type was changed after it was saved
						if(wordType == KoreanWord.WORD_NOUN && baseType == KoreanWord.WORD_VERB) {
							// The nominalizer marker selects makeNoun(2); any other marker set
							// selects makeNoun(1).
							if(KoreanWord.hasMarker(markers, KoreanWord.MARKER_VERB_NOMINALIZER)){
								nWord.makeNoun(2);
							} else {
								nWord.makeNoun(1);
							}
						} else if(wordType == KoreanWord.WORD_ADJECTIVE && baseType == KoreanWord.WORD_VERB) {
							nWord.makeAdj();
						} else if((KoreanWord.isNoun(wordType) || KoreanWord.isTime(wordType)) && KoreanWord.isNumber(baseType)) {
							nWord.makeNoun();
						}
												
						if(nWord.wordType != KoreanWord.WORD_VERB && KoreanWord.hasMarker(markers, KoreanWord.MARKER_PLURAL)) {
							nWord.makePlural();
						} 
						
						nWord.replaceMarkers(markers);
					}
					
					
					// Only a word with none of these eight conjunction markers is added; one with
					// any of them is held in prevWord and joins the sentence only through the next
					// parsed word.
					if(!nWord.hasMarker(KoreanWord.CONJUNCTION_TRY) && !nWord.hasMarker(KoreanWord.CONJUNCTION_GIVE) && !nWord.hasMarker(KoreanWord.CONJUNCTION_WANT) && !nWord.hasMarker(KoreanWord.CONJUNCTION_MAY) && !nWord.hasMarker(KoreanWord.CONJUNCTION_PROGRESSIVE) && !nWord.hasMarker(KoreanWord.CONJUNCTION_CAN) && !nWord.hasMarker(KoreanWord.CONJUNCTION_MUST) && !nWord.hasMarker(KoreanWord.CONJUNCTION_INTEND)) {
						addWord(nWord);
						prevWord = null;
					} else {
						prevWord = nWord;//linked to the next word
					}
																		
				}
			}
		} //end for
		
		// Null when the code carried no options digit.
		return selOps;
	}
	
}
