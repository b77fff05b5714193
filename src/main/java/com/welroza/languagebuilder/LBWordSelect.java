/*
 * Implements a word picker screen that shows either a local word tree stored in SQLite or a paged
 * list loaded from a phrase server. Local browsing reads word_tree joined with words for the
 * current root code, and search reads words2. Picking a leaf returns it to the caller through the
 * activity result, while picking a folder opens a nested copy of the same subclass. Each nested
 * level adds its root code to the "parent" path on the way back. Local edits made through the
 * context menu are recorded in changelog, and getUpdateString later turns those rows into an XML
 * upload. Network work runs on background threads that share the dom field and report back through
 * two Handlers, and the isUpdating flags keep page loads from overlapping.
 */
package com.welroza.languagebuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Subclasses supply the database, version, preferences and adapter through the abstract hooks
 * below, so the same screen logic serves each language build.
 */
public abstract class LBWordSelect extends Activity {
	
	/**
	 * Receives the result of the rename dialog for one word id and writes the new display text and
	 * stem back to both word tables.
	 */
	private class OnReadyListener implements EnterText.ReadyListener {
		String codeText;
		
		OnReadyListener(String nText) {
			codeText = nText;
		}
		
		/**
		 * A stem such as "_(2)hello" carries a selection-option prefix, where characters 1 to 3
		 * are "(", a digit and ")". For that stem curSelOps becomes 2, and if the pattern is
		 * absent it stays -1.
		 */
		public void ready(String name, boolean isFullSentence, String stemText) {
			int curSelOps = -1;
			if (stemText.length() > 4 && stemText.charAt(1)=='(' && stemText.charAt(3)==')') {
				try {
					curSelOps = Integer.valueOf(stemText.substring(2, 3));
				} catch (NumberFormatException nfe) {
					// parse failed
				};
			}
			// Adds the prefix when the text becomes a full sentence. With mSelOps 3, "_hi" becomes
			// "_(3)hi", because substring(1) drops the leading underscore before it is re-added.
			if (isFullSentence && curSelOps==-1 && mSelOps!=-1) {
				stemText = "_(" + Integer.toString(mSelOps) + ")" + stemText.substring(1);
			}
			else if (!isFullSentence && curSelOps!=-1) {
				stemText = "_" + stemText.substring(4);
			}
			// words and words2 are kept in step because browsing reads words while search reads
			// words2.
			String sqlText = "update words set display = ?, stem= ? where id= ?";
			getDB().execSQL(sqlText, new String[] {name, stemText, codeText});
			sqlText = "update words2 set display = ?, stem= ? where id= ?";
			getDB().execSQL(sqlText, new String[] {name, stemText, codeText});
			
			// Logs the edit as an update so that the next upload in getUpdateString sends the new
			// values.
			sqlText = "replace into changelog(ID, type, changetime) values(?, " + 
					Integer.toString(CHANGELOG_UPDATE) + ", DATETIME('now'))";
			getDB().execSQL(sqlText, new String[] {codeText});
			updateListFromRoot();
		}
	};
	
	/**
	 * Hooks that each concrete language activity must implement.
	 */
	protected abstract SQLiteDatabase getDB();
	protected abstract int getVersionCode();
	protected abstract Intent getRegisterPageIntent(Context ctx);
	protected abstract String getPrefsName();
	protected abstract int getLangID();
	protected abstract void showUpdateDialog();
	protected abstract void showUpgradeDialog(String message);
	protected abstract boolean isProFolder(String folderName);
	protected abstract String getDBCode(String stem);
	protected abstract LBIconicAdapter getNewAdapter(Context context, int layoutResource, ArrayList<String> things);
	
	ListView mListView;
	EditText mSearchText;
	TreeSet<String> mStarred;
	/**
	 * True while no child activity is pending, so a second tap cannot launch another picker before
	 * onActivityResult resets it.
	 */
	boolean activityDone;
	/**
	 * Set once the favorites upload has started, so updateListFromNet sends it only on the first
	 * _SHARED load.
	 */
	boolean favoritesSent;
	boolean isRegistering;
	/**
	 * Stays true from doUpdateListFromNet until uiCallbackUpdate finishes adding items, which
	 * covers the gap after the worker thread has already ended.
	 */
	boolean isStillUpdating;
	/**
	 * When true, items come from the server in pages instead of from word_tree.
	 */
	boolean isNetList;
	boolean searchMode;
	/**
	 * May hold a path such as "_ROOT>12>5". updateListFromRoot keeps the first segment here and
	 * moves the remainder into mNextRootCode.
	 */
	String mRootCode;
	String mCounter;
	String mNextRootCode;
	/**
	 * Written by whichever worker thread parsed the last server response, then read by
	 * parseDocument or parseError on that same thread.
	 */
	Document dom;
	LBIconicAdapter aa;
	Thread sendThread;
	Thread updateThread;
	/**
	 * Passed through to nested pickers and the rename dialog, and used by OnReadyListener to
	 * prefix full-sentence stems.
	 */
	int mSelOps;
	/**
	 * Adapter index of the word matching mWordCode, so the list can scroll to it after loading.
	 */
	int mSelPos;
	int mReplaceID;
	String mWordCode;
	Bundle prevExtras;
	/**
	 * Page size requested from the server. A page this full is taken to mean more items may
	 * follow.
	 */
	final int LOADSET_SIZE=15;
	ImageButton clearButton;
	// variables for building word tree
	Map<String, WordTreeItem> mCache;
	/**
	 * Values stored in changelog.type. Star rows survive clearChangeLog and are left out of
	 * uploads.
	 */
	public static int CHANGELOG_INSERT = 1;
	public static int CHANGELOG_DELETE = 2;
	public static int CHANGELOG_UPDATE = 3;
	public static int CHANGELOG_STAR = 4;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.words_dialog);
        activityDone = true;
        favoritesSent = false;
        isStillUpdating = false;
        isRegistering = false;
        mStarred = null;
        // Kept for later, because activateSubMenu copies initialNum, initialTime and counter from
        // it into child intents.
        prevExtras = getIntent().getExtras();
        if (prevExtras != null) {
        	mRootCode = prevExtras.getString("text");
        	if (mRootCode == null || mRootCode.equals("")) {
        		mRootCode="_ROOT";
        	}
        	// The _SHARED root is always a network list, and it also loads the locally starred ids
        	// so they can be sent with each query.
        	isNetList = prevExtras.getBoolean("netList") || mRootCode.equals("_SHARED");
        	if (mRootCode.equals("_SHARED")) {
        		mStarred = getStarred();
        	}
        	mWordCode = prevExtras.getString("wordCode");
        	if (mWordCode == null || mWordCode.equals("")) {
        		mWordCode = "";
        	}
        	// -1 means no word is being replaced. Otherwise the id is echoed back in the result so
        	// the caller knows which word to swap.
        	mReplaceID = prevExtras.getInt("replaceWord", -1);
        	mSelOps = prevExtras.getInt("selOps", -1);
        	mListView = (ListView) findViewById(R.id.ListView99);
        	mListView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
        			new int[] {0, 0xC5C59700, 0} ));
    		mListView.setDividerHeight(1);
    		clearButton = (ImageButton) findViewById(R.id.clearButton);
        	registerForContextMenu(mListView);
        	mSearchText = (EditText) findViewById(R.id.editSearch);
        	searchMode = false;
        	mSelPos = -1;
    		// Each keystroke rebuilds the adapter. An empty box restores the tree view, and any
    		// other text runs a search against words2.
    		mSearchText.addTextChangedListener(new TextWatcher() {
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    				if (mSearchText.getText().length() == 0) {
    					searchMode = false;
    					updateListFromRoot();
    				}
    				else {
    					String searchText = mSearchText.getText().toString();
    					searchMode = true;
    					aa.clear();
    					mCache.clear();
    					
    					if (!mSearchText.getText().equals("")) {
    						try {
    							// Full-text MATCH with a trailing "*" acts as a prefix search on
    							// the display column.
    							String q = "select stem, display, hangul, id from words2 where display match ? order by stem";
    							String searchString = LBEnglishConjugator.getValidEnglish(
    								mSearchText.getText().toString()) + "*";
    							// A lone "*" means getValidEnglish returned nothing usable. In
    							// that case builds with version code 1000 or more search the
    							// hangul column by prefix with LIKE instead, and other builds
    							// still run the MATCH with "*".
    							if (searchString.equals("*")) {
    								if (getVersionCode() >= 1000) {
    									q = "select stem, display, hangul, id from words2 where hangul like ? order by stem";
        								searchString = mSearchText.getText().toString() + "%";
    								}
    							}
    							Cursor mCursor = getDB().rawQuery(q, new String[] {searchString});
    							
    							// Results are sorted into three buckets so that exact hits are
    							// listed first, then phrases, then everything else.
    							ArrayList<String> exactMatches = new ArrayList<String>(),
    								exactCodes = new ArrayList<String>(),
    								phraseMatches = new ArrayList<String>(),
    								phraseCodes = new ArrayList<String>(),
    								otherMatches = new ArrayList<String>(),
    								otherCodes = new ArrayList<String>();
    							
    							while (mCursor.moveToNext()) {
    								String menuString = mCursor.getString(1);
    								String stemVal = mCursor.getString(0);
    								String idVal = mCursor.getString(3);
    								String stemValUpper = (stemVal != null) ? stemVal.toUpperCase() : null;
    								String searchTextUpper = searchText.toUpperCase();
    								if (stemVal != null && stemVal.length() > 0) {
    									boolean isMatch = false;
    									
	    								// Stems starting with "_" are phrases. They count as exact
	    								// only when the whole display text equals the search
	    								// ignoring case, and their code gets a "_" prefix like
	    								// tree items do.
	    								if (stemVal.charAt(0) == '_') {
	    									isMatch = menuString.toUpperCase().equals(searchTextUpper);
	    									idVal = "_" + idVal;
	    								}
	    								else if (stemValUpper.equals(searchTextUpper) || stemValUpper.equals("BE " + searchTextUpper)){
	    									isMatch = true;
	    								}
	    								
	    								// The foreign text is appended after "|", the same format
	    								// updateListFromRoot uses for adapter labels.
	    								if (mCursor.getString(2) != null) {
	    									menuString = menuString + "|" + mCursor.getString(2);
	    								}
	    								
	    								if (isMatch) {
	    									exactMatches.add(menuString);
	    									exactCodes.add(idVal);
	    								}
	    								else if (stemVal.charAt(0) == '_') {
	    									phraseMatches.add(menuString);
	    									phraseCodes.add(idVal);
	    								}
	    								else {
	    									otherMatches.add(menuString);
	    									otherCodes.add(idVal);
	    								}
    								}
    							}
    							
    							mCursor.close();
    							
    							// add item and sections to aa
    							if (exactMatches.size() > 0) {
    								aa.add("Exact matches", "", 2);
    								for (int i=0; i<exactMatches.size(); i++) {
    									// A label starting with ">" is added without that
    									// character and with type 3, the same type
    									// updateListFromRoot gives folder rows.
    									if (exactMatches.get(i).charAt(0)=='>') {
    										aa.add(exactMatches.get(i).substring(1), exactCodes.get(i), 
    												3);
    									}
    									else {
    										aa.add(exactMatches.get(i), exactCodes.get(i));
    									}
    								}
    							}
    							if (phraseMatches.size() > 0) {
    								aa.add("Phrase matches", "", 2);
    								for (int i=0; i<phraseMatches.size(); i++) {
    									if (phraseMatches.get(i).charAt(0)=='>') {
    										aa.add(phraseMatches.get(i).substring(1), phraseCodes.get(i), 
    												3);
    									}
    									else {
    										aa.add(phraseMatches.get(i), phraseCodes.get(i));
    									}
    								}
    							}
    							if (otherMatches.size() > 0) {
    								// The "Other matches" header is shown only to separate these
    								// rows from a section above, so a search with only partial
    								// hits gets no header.
    								if (exactMatches.size() > 0 || phraseMatches.size() > 0) {
    									aa.add("Other matches", "", 2);
    								}
    								for (int i=0; i<otherMatches.size(); i++) {
    									if (otherMatches.get(i).charAt(0)=='>') {
    										aa.add(otherMatches.get(i).substring(1), otherCodes.get(i), 
    												3);
    									}
    									else {
    										aa.add(otherMatches.get(i), otherCodes.get(i));
    									}
    								}
    							}
    						}
    						catch (SQLException sqle) {
    							throw sqle;
    						}
    					}
    				}
    			}
    			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    			}
    			public void afterTextChanged(Editable s) {
    			} 
    		});
        	// mCache and aa must exist before either loader runs, because both clear and fill
        	// them.
        	ArrayList<String> todoItems = new ArrayList<String>();
        	mCache = new HashMap<String, WordTreeItem>();
    		aa = getNewAdapter(this, R.layout.list_layout, todoItems);
    		mListView.setAdapter(aa);
    		if (isNetList) {
    			updateListFromNet(false, 0);
    		} else {
    			updateListFromRoot();
    		}
    		
    		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parentView, View childView, 
                                        int position, long id) {
                	// Folders reported by isProFolder open only on builds with version code 1000
                	// or more, and other builds get the upgrade prompt.
                	if (isProFolder(aa.getItem(position)) && getVersionCode() < 1000) {
                		showUpgradeDialog(aa.getItem(position) + " is only available in %. Do you want to upgrade?");
                	}
                	else {
                		activateSubMenu(aa.getCode(position), aa.getItem(position), aa.getType(position));
                	}
                }
            });
    		// add list scroll listener
    		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (isNetList) {
						// Fires when the last row is visible. The checks on isUpdating and
						// sendThread stop a second request while one is still running.
						boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
						if (loadMore && !isUpdating() && 
								(sendThread==null || !sendThread.isAlive())) {
							// The trailing LOADING row is counted in totalItemCount but is not a
							// server item. With 15 items plus that row the total is 16, so the
							// next page starts at 15.
							if (aa.hasLoading()) {
								updateListFromNet(true, totalItemCount - 1);
							} else {
								updateListFromNet(true, totalItemCount);
							}
						}
					}
				}
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					
				}
			});
    		// add clear button listener
    		clearButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					mSearchText.setText("");					
				}
			});
    		// mNextRootCode is set only when updateListFromRoot split a ">" path, so this walks
    		// straight down to the next stored level.
    		if (mNextRootCode != null && !mNextRootCode.equals("")) {
    			activateSubMenu(mNextRootCode, "BLANK", 3);
    		}
    		mListView.requestFocus();
    		if (mSelPos!=-1) {
    			mListView.setSelection(mSelPos);
    		}
    		
    		// Applies the current configuration once at start, using whatever handling the
    		// activity has for configuration changes.
    		onConfigurationChanged(getResources().getConfiguration());
        }	
    }
    
    /**
     * Routes a picked row. The special codes _NUMBER and _TIME open their own pickers, submenu
     * rows open a nested picker for item, and anything else ends this picker with item as the
     * result.
     */
    void activateSubMenu(String item, String display, int type) {
    	if (activityDone) {
    		if (item.equals("_NUMBER")) {
        		Intent intent = new Intent(mListView.getContext(), NumberSelect.class);
        		if (prevExtras.getString("initialNum") != null) {
    				intent.putExtra("initialNum", prevExtras.getString("initialNum"));
    			}
        		if (prevExtras.getString("counter") != null) {
    				intent.putExtra("counter", prevExtras.getString("counter"));
    			}
    			startActivityForResult(intent, 0);
    			activityDone = false;
            }
            else if (item.equals("_TIME")) {
            	Intent intent = new Intent(mListView.getContext(), TimeSelect.class);
            	if (prevExtras.getString("initialTime") != null) {
    				intent.putExtra("initialTime", prevExtras.getString("initialTime"));
    			}
    			startActivityForResult(intent, 0);
    			activityDone = false;
            }
            else if (display.length() > 1 && LBIconicAdapter.isSubmenu(type)) {
            	Intent intent = new Intent(mListView.getContext(), this.getClass());
            	intent.putExtra("selOps", mSelOps);
            	if (isNetList) {
					intent.putExtra("netList", true);
        		}
    			if (prevExtras.getString("initialNum") != null) {
    				intent.putExtra("initialNum", prevExtras.getString("initialNum"));
    			}
    			if (prevExtras.getString("initialTime") != null) {
    				intent.putExtra("initialTime", prevExtras.getString("initialTime"));
    			}
    			intent.putExtra("text", item);
    			if (mWordCode != null) {
    				intent.putExtra("wordCode", mWordCode);
    			}
    			startActivityForResult(intent, 0);
    			activityDone = false;
            }
            else {
            	Intent intent = new Intent();
            	// For server items, the cached entry from getWordTreeItem is checked before the
            	// word is copied into the local words table.
            	if (isNetList && mCache.get(item) != null) {
            		// force user to update
            		WordTreeItem wt = mCache.get(item);
            		// Items with a version code of 1000 or more need a build at or above 1000 and
            		// lead to the upgrade prompt otherwise.
            		if (wt.versionCode >= 1000 && getVersionCode() < 1000) {
            			showUpgradeDialog("This phrase was made with %. Do you want to upgrade?");
            			return;
            		}
            		else if (wt.versionCode%1000 > getVersionCode()%1000) {
                		showUpdateDialog();
                		return;
                	}
            		else {
	            		// update words table so that new word will work
	            		String wtID = wt.id;
	    				// The "_" prefix marks phrases in adapter codes but is not part of the
	    				// stored id.
	    				if (wtID.startsWith("_")) {
	    					wtID = wtID.substring(1);
	    				}
	    				// REPLACE writes the word even if this id already exists locally, so the
	    				// caller can resolve the returned code against words.
	    				String sqlText = "replace into words(ID, stem, display, hangul, type, counter) " +
	    						"values(?, ?, ?, ?, " + Integer.toString(wt.type) + ", ?)";
		        		getDB().execSQL(sqlText, 
		        				new String[] {wtID, wt.stem, wt.displayWord, wt.foreign, wt.counter});
            		}
            	}
				intent.putExtra("type", "_WORD");
				// The parent tells the caller where the word came from. Search results and network
				// items report fixed roots, and local items report the current root.
				if (searchMode) {
					intent.putExtra("parent", "_SEARCH");
				}
				else if (isNetList) {
					intent.putExtra("parent", "_ROOT");
				}
				else {
					intent.putExtra("parent", mRootCode);
				}
				if (mReplaceID != -1) {
					intent.putExtra("replaceWord", mReplaceID);
				}
				intent.putExtra("text", item);
				setResult(Activity.RESULT_OK, intent);
				finish();
            }
    	}
    }
    
    /**
     * Collects every id with a star row in changelog, as a sorted set.
     */
    TreeSet<String> getStarred() {
    	TreeSet<String> res = new TreeSet<String> ();
    	String q = "select ID from changelog where type=" + Integer.toString(CHANGELOG_STAR);
		Cursor mCursor = getDB().rawQuery(q, null);
		while (mCursor.moveToNext()) {
			String code = mCursor.getString(0);
			res.add(code);
		}
		mCursor.close();
		return res;
    }
    
    /**
     * Joins the starred ids with "_" for the fav query parameter, so {"12","7"} becomes "12_7". A
     * null or empty set gives "".
     */
    String getStarredString() {
    	String res;
    	if (mStarred == null) {
    		res = "";
    	}
    	else {
    		res ="";
	    	for (String val : mStarred) {
	    		res = res + val + "_";
	    	}
	    	if (res.endsWith("_")) {
	    		res = res.substring(0, res.length()-1);
	    	}
    	}
    	return res;
    }
    
    /**
     * Rebuilds the adapter from word_tree children of mRootCode and notes which row matches
     * mWordCode.
     */
    void updateListFromRoot() {
    	aa.clear();
		mCache.clear();
		String curSection = "";
		if (mRootCode == null || mRootCode.equals("")) {
			mRootCode="_ROOT";
		}
		// For "_ROOT>12>5", mRootCode becomes "_ROOT" and mNextRootCode becomes "12>5", which
		// onCreate then opens as the next level.
		int pos = mRootCode.indexOf(">");
		if (pos != -1) {
			mNextRootCode = mRootCode.substring(pos+1);
			mRootCode = mRootCode.substring(0, pos);
		}
		else {
			mNextRootCode = "";
		}
		try {
			// The left join keeps folder rows that have no words entry. Ordering by groupname
			// first keeps each section's rows together so headers are added once.
			String q = "select word_tree.child, word_tree.display, words.display, words.hangul, word_tree.id, " +
					"words.id, words.type, words.stem, groupname from word_tree left outer join words on " +
					"words.id=word_tree.id where word_tree.parent=? order by " +
					"groupname, grouporder, word_tree.display, words.stem";
			Cursor mCursor = getDB().rawQuery(q, new String[] {mRootCode});
			while (mCursor.moveToNext()) {
				String menuString = mCursor.getString(1);
				String idVal = mCursor.getString(5);
				String stemVal = mCursor.getString(7);
				if (stemVal != null && stemVal.length() > 0 && stemVal.charAt(0) == '_') {
					idVal =  "_" + idVal;
				}
				// The label falls back from the tree display, to the word display, to the stem. A
				// word of type 1 is shown as "to " plus the stem.
				if (menuString == null || menuString.length() == 0) {
					menuString = mCursor.getString(2);
					if (menuString == null || menuString.length() == 0) {
						if (mCursor.getInt(6) == 1) {
							menuString = "to " + stemVal;
						}
						else {
							menuString = stemVal;
						}
					}
				}
				
				if (mCursor.getString(3) != null) {
					menuString += "|" + mCursor.getString(3);
				}
				if (mCursor.getString(8) != null && !curSection.equals(mCursor.getString(8))) {
					curSection = mCursor.getString(8);
					// A leading digit only fixes sort order among sections and is hidden, so
					// "1Verbs" is shown as "Verbs".
					if (curSection.charAt(0)>='0' && curSection.charAt(0)<='9') {
						aa.add(curSection.substring(1), "", 2);
					}
					else {
						aa.add(curSection, "", 2);
					}
				}
				// Rows without a word id are folders, so their code is the child root that
				// activateSubMenu opens.
				if (mCursor.getString(4) == null || mCursor.getString(4).length() == 0) {
					aa.add(menuString, mCursor.getString(0), 3);
				}
				else {
					// The preselected word gets type 4, and its index is recorded before add so it
					// equals the new row's position.
					if (mWordCode != null && mWordCode.equals(mCursor.getString(5))) {
						mSelPos = aa.getCount();
						aa.add(menuString, idVal, 4);
					}
					else {
						aa.add(menuString, idVal);
					}
				}
			}
			
			mCursor.close();
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
    }
    
    /**
     * Request 0 comes from child pickers and request 1 from the register page.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityDone = true;
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				// Each level adds its own root in front, so a child result with parent "12"
				// becomes "_ROOT>12" one level up. That is the form updateListFromRoot splits
				// again later.
				if (data.getStringExtra("parent") != null) {
					data.putExtra("parent", mRootCode + ">" + data.getStringExtra("parent"));
				}
				else {
					data.putExtra("parent", mRootCode);
				}
				intent.putExtras(data.getExtras());
				if (mReplaceID != -1) {
					intent.putExtra("replaceWord", mReplaceID);
				}
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
		// callback from register page
		else if (requestCode == 1) {
			isRegistering = false;
			// Cancelling registration closes a network list, since it cannot load without a
			// username.
			if (resultCode == RESULT_CANCELED) {
				if (isNetList) {
					Intent intent = new Intent();
					setResult(RESULT_CANCELED, intent);
					finish();
				}
			}
			else if (resultCode == RESULT_OK) {
				// Registration succeeded, so the list is loaded again now that a username is
				// stored.
				updateListFromNet(false, 0);
			}
		}
	}
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    String text = aa.getCode(info.position);
	    if (text.startsWith("_") && !text.equals("_NUMBER") && !text.equals("_TIME") &&
	    		!text.equals("_USER") && !text.equals("_SHARED") && !isNetList) {
	    	super.onCreateContextMenu(menu, v, menuInfo);
		    menu.setHeaderTitle("Edit Item");
		    menu.add(0, v.getId(), 0, "Delete");
		    menu.add(0, v.getId(), 0, "Rename");
	    }
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		String text = aa.getCode(info.position);
		// Removes the phrase marker so the bare id matches the table keys.
		if (text.length() > 1 && text.charAt(0) == '_') text = text.substring(1);
	    if (item.getTitle() == "Delete"){
	    	// The three table deletes and the changelog updates run in one transaction, so they
	    	// are either all applied or none are.
	    	getDB().beginTransaction();
	    	try {
			    String sqlText = "delete from words where id=?";
			    getDB().execSQL(sqlText, new String[] {text});
			    sqlText = "delete from words2 where id=?";
			    getDB().execSQL(sqlText, new String[] {text});
			    sqlText = "delete from word_tree where id=?";
			    getDB().execSQL(sqlText, new String[] {text});
			    
			    // A pending update for this id becomes a delete, the insert below adds a delete
			    // row if none exists, and any pending insert is dropped.
			    sqlText = "update changelog set type=" + Integer.toString(CHANGELOG_DELETE) + 
			    		", changetime=DATETIME('now') WHERE id=? AND type=" + Integer.toString(CHANGELOG_UPDATE);
			    getDB().execSQL(sqlText, new String[] {text});
			    try {
			    	sqlText = "insert into changelog(ID, type, changetime) values(?, " + 
			    			Integer.toString(CHANGELOG_DELETE) + ", DATETIME('now'))";
			    	getDB().execSQL(sqlText, new String[] {text});
	    		}
			    catch (SQLException e) {
			    	// insert failed due to existing entry
	    		}
			    sqlText = "delete from changelog where id=? AND type=" + Integer.toString(CHANGELOG_INSERT);
			    getDB().execSQL(sqlText, new String[] {text});
			    
			    getDB().setTransactionSuccessful();
		    }
		    finally {
		    	getDB().endTransaction();
		    }
		    updateListFromRoot();
	    } else if (item.getTitle()=="Rename"){
	    	// The adapter label is "display|foreign", and only the part before "|" is edited.
	    	String englishText = aa.getItem(info.position);
	    	int pos = englishText.indexOf('|');
	    	if (pos!=-1) {
	    		englishText = englishText.substring(0,pos);
	    	}
	    	String stemText = null;
	    	String q = "select stem from words where id=?";
			Cursor mCursor = getDB().rawQuery(q, new String[] {text});
			// stemText stays null when the id has no words row, and becomes "" when the stored
			// stem is null.
			if (mCursor.moveToNext()) {
				stemText = mCursor.getString(0);
				if (stemText == null) stemText = "";
			}
			mCursor.close();
	    	EnterText myDialog = new EnterText(this, englishText, mSelOps, stemText, 
	    			new OnReadyListener(text));
	    	myDialog.show();
	    }
	    return true;
	}
	
	@Override
    public void onBackPressed() {
    		// In search mode, back returns to the tree view instead of closing the picker.
    		if (searchMode) {
    			searchMode = false;
    			updateListFromRoot();
    		}
    		else {
	    		Intent intent = new Intent();
	        	setResult(RESULT_CANCELED, intent);
		    	finish();
    		}
    	}
    
    /**
     * Turns each item element of the parsed response into an adapter row, and also fills mCache
     * through getWordTreeItem. It returns null when the response has no item elements.
     */
    private ArrayList<AdapterObject> parseDocument(){

		//get a nodelist of elements
    	ArrayList<AdapterObject> res = new ArrayList<AdapterObject>();
		NodeList nl = dom.getDocumentElement().getElementsByTagName("item");
		String curSection = "";
		if(nl != null && nl.getLength() > 0) {
			for(int i = 0 ; i < nl.getLength();i++) {
				AdapterObject curObj = new AdapterObject();
				//get the match element
				Element el = (Element)nl.item(i);
				WordTreeItem wt = getWordTreeItem(el);
    			String menuString = wt.displayTree;
		    	String idVal = wt.id;
		    	String stemVal = wt.stem;
    			if (stemVal != null && stemVal.length() > 0 && stemVal.charAt(0) == '_') {
    				idVal =  "_" + idVal;
    			}
    			// The same label fallback as updateListFromRoot, without the "to " rule for type
    			// 1.
    			if (menuString == null || menuString.length() == 0) {
					// if there is no displayTree, try to use displayWord, or stem if displayWord is null
    				menuString = wt.displayWord;
    				if (menuString == null || menuString.length() == 0) {
    					menuString = stemVal;
    				}
				}
    			if (wt.foreign!=null && !wt.foreign.equals("")) {
    				menuString += "|" + wt.foreign;
				}
    			if (wt.groupname!=null && !wt.groupname.equals("") && !curSection.equals(wt.groupname)) {
    				curSection = wt.groupname;
    				if (curSection.charAt(0)>='0' && curSection.charAt(0)<='9') {
    					curObj.menuString = "-" + curSection.substring(1);
					}
					else {
						curObj.menuString = "-" + curSection;
					}
    				curObj.code = "";
    			}
    			// Items without an id are folders. Their label carries the userName after "|", and
    			// their code is the child root.
    			if (wt.id==null || wt.id.length()==0) {
    				curObj.menuString = menuString + "|" + wt.userName;
    				curObj.code = wt.child;
    				// Inside _SHARED, starred folders get type 9 and the rest type 10, and folders
    				// elsewhere get type 3.
    				if (mRootCode.equals("_SHARED")) {
    					if (mStarred != null && mStarred.contains(curObj.code)) {
    						curObj.type = 9;
    					}
    					else {
    						curObj.type = 10;
    					}
    				}
    				else {
    					curObj.type = 3;
    				}
    			}
    			else {
    				curObj.menuString = menuString;
    				curObj.code = idVal;
    			}
    			res.add(curObj);
			}
		}
		else {
			res = null;
		}
		return res;
	}
    
    /**
     * Reads the message and numeric code attributes from the response root. Integer.parseInt
     * throws NumberFormatException if code is empty or not a number.
     */
    private LBError parseError(){

		LBError result = new LBError();
		Element docEle = dom.getDocumentElement();
		if (docEle == null) {
			result = null;
		}
		else {
			result.message = docEle.getAttribute("message");
			result.code = Integer.parseInt(docEle.getAttribute("code"));
		}
		return result;
	}
    
    /**
     * Copies one item element into a WordTreeItem. Missing or unparsable type becomes -1 and
     * missing or unparsable version becomes 100000.
     */
    private WordTreeItem getWordTreeItem(Element item){
		WordTreeItem wt = new WordTreeItem();
		wt.id=item.getAttribute("id");
		wt.displayTree=item.getAttribute("displayTree");
		wt.displayWord=item.getAttribute("displayWord");
		wt.foreign=item.getAttribute("foreign");
		wt.stem=item.getAttribute("stem");
		wt.counter= getDBCode(wt.stem);
		wt.child=item.getAttribute("child");
		wt.groupname=item.getAttribute("groupname");
		wt.userName=item.getAttribute("userName");
		if (item.getAttribute("type")!=null && item.getAttribute("type").length()>0) {
			try {
				wt.type = Integer.parseInt(item.getAttribute("type"));
			} catch (NumberFormatException e) {
				wt.type = -1;
			}
		} else {
			wt.type = -1;
		}
		if (item.getAttribute("version")!=null && item.getAttribute("version").length()>0) {
			try {
				wt.versionCode = Integer.parseInt(item.getAttribute("version"));
			} catch (NumberFormatException e) {
				wt.versionCode = 100000;
			}
		} else {
			wt.versionCode = 100000;
		}
		// A numeric numItems is shown after the folder name, so "Food" with numItems 12 becomes
		// "Food (12)".
		if (item.getAttribute("numItems")!=null && item.getAttribute("numItems").length()>0) {
			try {
				int val = Integer.parseInt(item.getAttribute("numItems"));
				wt.displayTree = wt.displayTree + " (" + Integer.toString(val) + ")";
			} catch (NumberFormatException e) {
				// parse failed
			}
		}
		// Stored under "_" plus the id, and activateSubMenu looks entries up by adapter code in
		// this map.
		mCache.put("_" + wt.id, wt);
		return wt;
	}
    
    public void showToast(String msg)
	{ 
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
    
    // escapes a value for use inside an XML attribute; null stays "null"
    private static String escapeXml(String val) {
    	if (val == null) return "null";
    	// "&" is replaced first, so the entities produced by the later replacements are not
    	// escaped a second time.
    	return val.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Builds the upload XML from changelog in the order the changes happened. It returns null when
     * no username or password is stored, or when there are no non-star rows.
     */
    public String getUpdateString() {
		SharedPreferences settings = getSharedPreferences(getPrefsName(), MODE_PRIVATE);
		String user = settings.getString("USERNAME", "");
		String pass = settings.getString("PASSWORD", "");
		String langID = Integer.toString(getLangID());
		String versionCode = Integer.toString(getVersionCode());
		int count = 0;
		if (user.equals("") || pass.equals("")) return null;
		
		String res = "<?xml version= \"1.0\" encoding=\"UTF-8\" ?>\n";
		res = res + "<update user=\"" + escapeXml(user) + "\" pass=\"" + escapeXml(pass) + "\" " +
				"langID=\"" + langID + "\" version=\"" + versionCode + "\">\n";
		// Star rows are excluded. The joins supply the current word fields for inserts and
		// updates, while deleted ids only need their id.
		String q = "select changelog.ID, words.stem, words.display, " +
				"words.hangul, word_tree.child, words.counter, changelog.type from " +
				"changelog LEFT JOIN word_tree ON changelog.ID=word_tree.ID " +
				"LEFT JOIN words on words.id=word_tree.id " +
				"WHERE changelog.type<> " + Integer.toString(CHANGELOG_STAR) + 
				" ORDER BY changelog.changetime ASC";
		Cursor mCursor = getDB().rawQuery(q, null);
		while (mCursor.moveToNext()) {
			String id = mCursor.getString(0);
			String stem = mCursor.getString(1);
			String display = mCursor.getString(2);
			String foreign = mCursor.getString(3);
			String child = mCursor.getString(4);
			String counter = mCursor.getString(5);
			int changeType = mCursor.getInt(6);
			if (changeType==CHANGELOG_INSERT || changeType==CHANGELOG_UPDATE) {
				res += "<change changeType=\"" + Integer.toString(changeType) + "\" " + 
						"id=\"" + escapeXml(id) + "\" display=\"" + escapeXml(display) +
					"\" foreign=\"" + escapeXml(foreign) + "\" stem=\"" + escapeXml(stem) + 
					"\" counter=\"" + escapeXml(counter) + "\" child=\"" + escapeXml(child) + "\"/>\n";
			}
			else {
				res += "<change changeType=\"" + Integer.toString(changeType) + "\" " + 
						"id=\"" + escapeXml(id) + "\" />\n";
			}
			count++;
		}
		mCursor.close();
		res += "</update>";
		// A document with no change elements is not worth sending, so callers treat null as
		// nothing to do.
		if (count==0) return null;
		return res;
	}
    
    /**
     * Keeps star rows, since those hold favorites and are not part of uploads.
     */
    public void clearChangeLog() {
    	String sqlText = "delete from changelog where type<>" + Integer.toString(CHANGELOG_STAR);
    	getDB().execSQL(sqlText);
    }

    /**
     * Shows a LOADING row, then posts pending changes on a worker thread. Whether the send
     * succeeds, fails or has nothing to send, uiCallbackSend then loads the list.
     */
    public void sendFavorites() {
		aa.add("LOADING", "_LOADING");
		aa.notifyDataSetChanged();
		mListView.requestLayout();
		sendThread = new Thread() {
	        public void run() {
	        	URL url;
	        	try {
					// The server base can be set through a system property, and the default is
					// used otherwise.
					url = new URL(System.getProperty("languagebuilder.phrases", "https://phrases.example") + "/query");
				} catch (MalformedURLException e) {
					uiCallbackSend.sendEmptyMessage(1);
					return;
				}
				String updateText = getUpdateString();
				if (updateText == null) {
					// Nothing to send: the lists load at once.
					uiCallbackSend.sendEmptyMessage(0);
					return;
				}
				HttpURLConnection conn = null;
				LBError errorRes = new LBError();
				try {
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();    	
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Length", 
							Integer.toString(updateText.getBytes().length));
					// Fixed-length streaming sends the body without buffering, and needs the exact
					// byte count given here.
					conn.setFixedLengthStreamingMode(updateText.getBytes().length);
					conn.setRequestProperty("Content-Type", "application/octet-stream");
					
					// Send request
				    PrintWriter out = new PrintWriter(conn.getOutputStream());
				    out.print(updateText);
				    out.flush();
				    out.close();
				    
				    InputStream xml = conn.getInputStream();
					dom = db.parse(xml);
					xml.close();
					
					// Only a response whose code is 0 clears the changelog, so changes from a
					// failed upload stay queued for the next attempt.
					errorRes = parseError();
					if (errorRes == null || errorRes.code != 0) {
						uiCallbackSend.sendEmptyMessage(1);
					}
					else {
						clearChangeLog();
						uiCallbackSend.sendEmptyMessage(0);
					}
				} catch (SAXException e) {
					uiCallbackSend.sendEmptyMessage(1);
				} catch (ParserConfigurationException e) {
					uiCallbackSend.sendEmptyMessage(1);
				} catch (IOException e) {
					uiCallbackSend.sendEmptyMessage(1);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
	        }
		};
		sendThread.start();
    }
    
    /**
     * Without a username the register page opens once per attempt. The first _SHARED load uploads
     * changes before listing, and every other case fetches a page directly.
     */
    public void updateListFromNet(boolean append, final int start) {
    	SharedPreferences settings = getSharedPreferences(getPrefsName(), MODE_PRIVATE);
		String userID = settings.getString("USERNAME", "");
		if (userID.equals("")) {
			if (!isRegistering) {
				isRegistering = true;
				Intent intent = getRegisterPageIntent(mListView.getContext());
				intent.putExtra("prefsName", getPrefsName());
				intent.putExtra("langID", getLangID());
				intent.putExtra("registerMode", true);
				startActivityForResult(intent, 1);
			}
		} else if (!favoritesSent && mRootCode.equals("_SHARED")) {
			sendFavorites();
			favoritesSent = true;
		} else {
			doUpdateListFromNet(append, start);
		}
    }
    
    /**
     * The thread check alone would report idle before the handler has added the page, so the flag
     * is checked as well.
     */
    public boolean isUpdating() {
    	return (updateThread!=null && updateThread.isAlive()) || isStillUpdating;
    }
    
    public void setUpdating(boolean val) {
    	isStillUpdating = val;
    }

	/**
	 * Runs on the thread that created the activity. It swaps the LOADING row for the new page, and
	 * shows a network toast when what is not 0.
	 */
	private Handler uiCallbackUpdate = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				if (aa.hasLoading()) {
					aa.removeLoading();
					aa.notifyDataSetChanged();
					mListView.requestLayout();
				}
				ArrayList<AdapterObject> items = (ArrayList<AdapterObject>) msg.obj;
				// A null page means the response had no items, so no rows and no LOADING row are
				// added.
				if (items == null) {
					setUpdating(false);
					return;
				}
				for (int i=0; i < items.size(); i++) {
					aa.add(items.get(i).menuString, items.get(i).code, items.get(i).type);
				}
				// A full page suggests more remain, so a LOADING row is added again for the scroll
				// listener to request the next page.
				if (items.size() >= LOADSET_SIZE) {
					aa.add("LOADING", "_LOADING");
				}
				aa.notifyDataSetChanged();
				mListView.requestLayout();
			} else {
				showToast("Network access required to share phrases. Please check your network connection.");
			}
			setUpdating(false);
		}
	};
	
	/**
	 * Message 1 reports a failed upload, but the first page is loaded in either case.
	 */
	private Handler uiCallbackSend = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				showToast("Network access required to share phrases. Please check your network connection.");
			}
			doUpdateListFromNet(false, 0);
		}
	};
    
    /**
     * Does nothing while a load is in progress. A fresh load clears the list first, and an
     * appending load keeps the current rows.
     */
    public void doUpdateListFromNet(boolean append, final int start) {
    	if (!isUpdating()) {
			if (!append) {
				aa.clear();
				mCache.clear();
				aa.add("LOADING", "_LOADING");
				aa.notifyDataSetChanged();
				mListView.requestLayout();
				mNextRootCode = "";
			}
			// Marked busy before the thread starts, so a scroll event in between cannot start a
			// second load.
			setUpdating(true);
			updateThread = new Thread() {
		        public void run() {
		        	ArrayList<AdapterObject> nItems = new ArrayList<AdapterObject>();
		        	try {
		        		SharedPreferences settings = getSharedPreferences(getPrefsName(), MODE_PRIVATE);
						String userID = settings.getString("USERNAME", "");
						String password = settings.getString("PASSWORD", "");
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    	DocumentBuilder db = dbf.newDocumentBuilder();
						// Page size, offset, root, language and credentials are passed as query
						// parameters, and text values are URL-encoded as UTF-8.
						String urlText = System.getProperty("languagebuilder.phrases", "https://phrases.example") + "/query?count=" + Integer.toString(LOADSET_SIZE) + 
								"&start=" + Integer.toString(start) + 
								"&root=" + URLEncoder.encode(mRootCode, "UTF-8") + "&langID=" +  Integer.toString(getLangID())
								 + "&user=" + URLEncoder.encode(userID, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8");
						String starString = getStarredString();
						// The starred ids are sent so the server can tell which shared items are
						// favorites.
						if (!starString.equals("")) urlText = urlText + "&fav=" + starString;
						URL xmlURL = new URL(urlText);
						InputStream xml = xmlURL.openStream();
				    	dom = db.parse(xml);
				    	xml.close();
				    	nItems = parseDocument();

		        	} catch (ParserConfigurationException e) {
		        		uiCallbackUpdate.sendEmptyMessage(1);
		    			return;
		    		} catch (SAXException e) {
		    			uiCallbackUpdate.sendEmptyMessage(1);
		    			return;
		    		} catch (IOException e) {
		    			uiCallbackUpdate.sendEmptyMessage(1);
		    			return;
		    		}
		        	
					// Page results go to the handler as msg.obj, because the adapter must be
					// changed on the UI thread and not here.
					Message msg = new Message();
					msg.what=0;
					msg.obj = nItems;
					uiCallbackUpdate.sendMessage(msg);
		        }
			};
			updateThread.start();
    	}
    }
}
