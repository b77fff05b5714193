/*
 * Keeps an ordered list of integer markers with headers interleaved, and walks it with a cursor.
 * Each header is stored as -1 in the marker list, with its text and type in parallel lists, so the
 * n-th -1 matches the n-th header. Call resetPos, then getNext in a loop; each step onto a -1
 * advances the header index that getHeader and getHeaderType read.
 */
package com.welroza.languagebuilder;

import java.util.ArrayList;

public class TranslationMarkers {
	private int counter;
	private int headerCounter;
	private int menu;
	private ArrayList<String> mHeaders;
	private ArrayList<Integer> mHeaderTypes;
	private ArrayList<Integer> mMarkers;
	/**
	 * Returned by getMarker once the cursor is past the last entry.
	 */
	public static int THE_END = -2;
	
	public TranslationMarkers() {
		counter = 0;
		headerCounter = 0;
		menu = 0;
		mHeaders = new ArrayList<String>();
		mHeaderTypes = new ArrayList<Integer>();
		mMarkers = new ArrayList<Integer>();
	}
	
	public void setMenuIndex(int m){
		menu = m;
	}
	
	public int getMenuIndex(){
		return menu;
	}
	
	public void addMarker(int mark) {
		mMarkers.add(mark);
	}
	
	public void addHeader(String s, int type) {
		mMarkers.add(-1);
		mHeaders.add(s);
		mHeaderTypes.add(type);
	}
	
	public void resetPos() {
		// Starting at -1 lets the first getNext move to index 0.
		counter = -1;
		headerCounter = -1;
	}
	
	public boolean getNext() {
		if ((counter+1) < mMarkers.size()) {
			counter++;
			if (mMarkers.get(counter) == -1)
				headerCounter++;
			return true;
		}
		else
			return false;
	}
	
	public int getMarker() {
		if (counter >= mMarkers.size())
			return THE_END;
		else
			return mMarkers.get(counter);
	}
	
	public boolean hasMarker(int marker) {
		return mMarkers.contains(marker);
	}
	
	public boolean isHeader() {
		return (counter < mMarkers.size() && mMarkers.get(counter) == -1);
	}
	
	public String getHeader() {
		// Returns empty text when the header index is past the stored headers.
		if (headerCounter < mHeaders.size())
			return mHeaders.get(headerCounter);
		else
			return "";
	}
	
	public int getHeaderType() {
		if (headerCounter < mHeaderTypes.size())
			return mHeaderTypes.get(headerCounter);
		else
			return 0;
	}
	
	public boolean containsMarker(int marker) {
		for (int i = 0; i < mMarkers.size(); i++) {
			if (mMarkers.get(i) == marker)
				return true;
		}
		return false;
	}
}
