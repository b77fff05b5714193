/*
 * Backs both list screens with strings plus two lists that run beside them, holding each row's
 * code and type. getItemViewType turns those into four row kinds, and getView inflates and fills
 * each kind, splitting "English|Korean" text into two lines and picking colour, arrow and icon
 * from the type. The star on a shared list writes or deletes its changelog row through the
 * subclass's database and flips the row's type.
 */
package com.welroza.languagebuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The rows of the word picker and of the suggestion list. Each row has a code and a type: 1 menu
 * header, 2 section divider, 3 folder, 4 current choice, 6 conjunction, 7 form that needs the
 * previous word, 9 and 10 starred and unstarred shared lists; the code "_LOADING" is the progress
 * row. A text "English|Korean" shows as two lines.
 */
public abstract class LBIconicAdapter extends ArrayAdapter<String> {
	public static final String LOADING = "_LOADING";
	/**
	 * Maps a top-level folder's English name to its icon; subclasses can build their own map by
	 * overriding createBaseIcons.
	 */
	protected Map<String, Integer> mIcons;
	/**
	 * mCodes and mTypes always hold one entry for each item, at the same index.
	 */
	private final ArrayList<String> mCodes = new ArrayList<String>();
	private final ArrayList<Integer> mTypes = new ArrayList<Integer>();
	private final LayoutInflater mInflater;
	private final int mLayout;

	protected abstract SQLiteDatabase getDB();

	public LBIconicAdapter(Context context, int textViewResourceId, ArrayList<String> things) {
		super(context, textViewResourceId, things);
		mLayout = textViewResourceId;
		mInflater = LayoutInflater.from(context);
		mIcons = createBaseIcons();
		// Seed items get code "" and type 0, so the lists start the same length as the items.
		for (int i = 0; i < things.size(); i++) {
			mCodes.add("");
			mTypes.add(0);
		}
	}

	protected Map<String, Integer> createBaseIcons() {
		Map<String, Integer> result = new HashMap<String, Integer>();
		result.put("Basics", R.drawable.basics);
		result.put("People", R.drawable.people);
		result.put("Travel", R.drawable.travel);
		result.put("Numbers", R.drawable.numbers);
		result.put("Time", R.drawable.time);
		result.put("My phrases", R.drawable.favorites);
		result.put("Shared phrases", R.drawable.shared);
		return result;
	}

	/**
	 * Folders and shared phrase lists open a list of their own.
	 */
	public static boolean isSubmenu(int type) {
		return type == 3 || type == 9 || type == 10;
	}

	public void add(String item, int type) {
		add(item, "", type);
	}

	public void add(String item, String code) {
		add(item, code, 0);
	}

	/**
	 * The code and type go in before super.add, because adding an item notifies the list, which
	 * may draw that row at once.
	 */
	public void add(String item, String code, int type) {
		mCodes.add(code);
		mTypes.add(type);
		super.add(item);
	}

	public String getCode(int position) {
		return mCodes.get(position);
	}

	public int getType(int position) {
		return mTypes.get(position);
	}

	@Override
	public void clear() {
		mCodes.clear();
		mTypes.clear();
		// Cleared before the items for the same reason, so no row is drawn with its lists out of
		// step.
		super.clear();
	}

	public boolean hasLoading() {
		return mCodes.contains(LOADING);
	}

	public void removeLoading() {
		int pos = mCodes.indexOf(LOADING);
		if (pos != -1) {
			mCodes.remove(pos);
			mTypes.remove(pos);
			remove(getItem(pos));
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Headers, dividers and the progress row take no clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		// Only plain rows, view type 0, take clicks.
		return getItemViewType(position) == 0;
	}

	@Override
	public int getViewTypeCount() {
		// View types: 0 plain, 1 header, 2 divider, 3 progress row.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The "_LOADING" code wins over whatever type the row holds.
		if (LOADING.equals(mCodes.get(position))) return 3;
		int type = mTypes.get(position);
		return (type == 1 || type == 2) ? type : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		String text = getItem(position);
		if (viewType == 3) {
			// The progress row has no text, so a recycled one is returned as it is.
			return convertView != null ? convertView : mInflater.inflate(R.layout.loading_layout, parent, false);
		} else if (viewType != 0) {
			// ListView hands back only views of the same view type, so a recycled header or
			// divider has the label this code looks up.
			View row = convertView != null ? convertView : mInflater.inflate(
					viewType == 1 ? R.layout.header_layout : R.layout.divider_layout, parent, false);
			((TextView) row.findViewById(viewType == 1 ? R.id.header_label : R.id.divider_label)).setText(text);
			return row;
		}
		View row = convertView;
		ViewHolder holder;
		if (row == null) {
			row = mInflater.inflate(mLayout, parent, false);
			holder = new ViewHolder();
			holder.topText = (TextView) row.findViewById(R.id.label);
			holder.bottomText = (TextView) row.findViewById(R.id.hangulLabel);
			holder.icon = (ImageView) row.findViewById(R.id.icon);
			holder.arrowIcon = (ImageView) row.findViewById(R.id.menu_icon);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// "Hello|안녕하세요" shows "Hello" over "안녕하세요"; text with no "|" hides the second line.
		String english = text, foreign = "";
		int pos = text.indexOf('|');
		if (pos != -1) {
			english = text.substring(0, pos);
			foreign = text.substring(pos + 1);
		}
		holder.topText.setText(english);
		holder.bottomText.setText(foreign);
		holder.bottomText.setVisibility(foreign.length() > 0 ? View.VISIBLE : View.GONE);

		final int type = mTypes.get(position);
		row.setBackgroundColor(type == 4 ? 0xFFFFE9A8 : Color.TRANSPARENT);
		holder.topText.setTextColor(type == 6 ? 0xFF1A4F9C : type == 7 ? 0xFF6B6B6B : Color.BLACK);
		holder.arrowIcon.setVisibility(type == 3 ? View.VISIBLE : View.GONE);

		// The listener is cleared on every bind because a recycled row may come from a starred
		// list.
		holder.icon.setOnClickListener(null);
		holder.icon.setClickable(false);
		if (type == 9 || type == 10) {
			holder.icon.setImageResource(type == 9 ? R.drawable.starred : R.drawable.unstarred);
			holder.icon.setVisibility(View.VISIBLE);
			final int starPos = position;
			holder.icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toggleStar(starPos);
				}
			});
		} else if (mIcons.get(english) != null) {
			holder.icon.setImageResource(mIcons.get(english));
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return row;
	}

	/**
	 * A starred list keeps a CHANGELOG_STAR row under its code; the star adds or removes it.
	 */
	void toggleStar(int position) {
		String code = mCodes.get(position);
		if (mTypes.get(position) == 9) {
			// Unstarring deletes the list's star row, and the row turns to type 10.
			getDB().execSQL("delete from changelog where ID=? and type=" + LBWordSelect.CHANGELOG_STAR,
					new String[] {code});
			mTypes.set(position, 10);
		} else {
			// "replace into" inserts or overwrites the star row with the current time, so starring
			// twice leaves one row.
			getDB().execSQL("replace into changelog(ID, type, changetime) values(?, " + LBWordSelect.CHANGELOG_STAR
					+ ", DATETIME('now'))", new String[] {code});
			mTypes.set(position, 9);
		}
		// Redraws so the icon shows the new star state.
		notifyDataSetChanged();
	}
}
