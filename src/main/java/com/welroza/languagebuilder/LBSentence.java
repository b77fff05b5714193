/*
 * Keeps an ordered list of words for sentence subclasses. Words are counted and located by type,
 * where a word matching either of two types counts. A static helper builds a sorted, de-duplicated
 * code string from a stem.
 */
package com.welroza.languagebuilder;

import java.util.ArrayList;
import java.util.TreeSet;

public abstract class LBSentence<T extends LBWord> {
	protected ArrayList<T> AllWords;

	
	protected LBSentence(){
		AllWords = new ArrayList<T>();
	}
	
	public void removeWord(int index){
		AllWords.remove(index);
	}
	
	public void replaceWord(int index, T word){
		AllWords.set(index, word);
	}
	
	public void addWord(T word){
		AllWords.add(word);
	}
	
	public void addWord(T word, int pos){
		AllWords.add(pos, word);
	}
	
	public void clear(){
		AllWords.clear();
	}
	
	public abstract String getDBCode();
	
	
	/**
	 * Returns the index-th word, counting from 0, whose type matches either argument, or null if
	 * there are fewer.
	 */
	public T getWord(int type1, int type2, int index){
		int pos = getWordIndex(type1, type2, index, 0);
		
		if (pos < 0) return null;
		else return AllWords.get(pos);
	}
	
	public T getWord(int index){
		return AllWords.get(index);
	}
	
	public int size(){
		return AllWords.size();
	}
	

	/**
	 * Passing the same type twice counts that one type.
	 */
	public int size(int type1, int type2){		
		int counter = 0; 
		for (int i=0; i<AllWords.size(); i++){
			if (AllWords.get(i).getWordType() == type1 || AllWords.get(i).getWordType() == type2) counter++;
		}
		return counter;
	}

	public int size(int type){
		int counter = 0; 
		for (int i=0; i<AllWords.size(); i++){
			if (AllWords.get(i).getWordType() == type) counter++;
		}
		return counter;
	}
	
	/**
	 * Returns the list index of the pos-th matching word at or after startPos, or -1 if there are
	 * fewer. For types [1,6,1] with type1=type2=1, pos 1 and start 0, i passes 0 (count 0) and 1
	 * (no match), then reaches 2 (count 1), so the result is 2.
	 */
	public int getWordIndex(int type1, int type2, int pos, int startPos){
		int count = -1, i;
		
		i = startPos-1;
		while (i+1 < AllWords.size() && count < pos){
			i++;
			if (AllWords.get(i).getWordType() == type1 || AllWords.get(i).getWordType() == type2)
				count++;
		}
		
		if (count != pos) i = -1;
		return i;
	}
	
	/**
	 * Splits on parentheses. A single-character second part is read as a number and moves the
	 * start past it and the empty part that follows. So "go(2)(x_1)" gives "(x)", and
	 * "go(x_1)(a_2)(x_3)" gives "(a)(x)". Empty parts, "_" parts and parts without an
	 * underscore-separated field are skipped.
	 */
	public static String getDBCodeFromStem(String code) {
		String[] parts = code.split("[()]");
		
		int opsInt = -1;
		if (parts.length > 1 && parts[1].length() == 1)
			opsInt = Integer.valueOf(parts[1]);
			
		int startVal = 1;
		if (opsInt != -1)
			startVal = 3;
		
		TreeSet<String> codes = new TreeSet<String>();
		String res = "";
		for (int i=startVal; i<parts.length; i++){
			if (!parts[i].equals("_")) {
				String[] fields = parts[i].split("_");
				if (fields.length >= 2) {
					String stem = fields[0];
					codes.add(stem);
				};			
			}
		}
		
		for (String val : codes) {
			res += "(" + val + ")";
		}
		
		return res;
	}
}
