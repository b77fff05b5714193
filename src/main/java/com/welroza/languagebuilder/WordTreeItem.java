/*
 * Plain record for one word or folder entry; an entry counts as a folder when its displayTree text
 * starts with ">".
 */
package com.welroza.languagebuilder;

public class WordTreeItem {
	public String counter;
	public String groupname = "";
	public String stem = "";
	public String id = "";
	public String foreign = "";
	public String displayWord = "";
	public String displayTree = "";
	public String child = "";
	public String userName = "";
	public int type = 0;
	public int versionCode = 0;
	public boolean isFolder() {
		return (displayTree.startsWith(">"));
	}
}
