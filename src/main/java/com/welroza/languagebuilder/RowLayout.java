/*
 * Flows its visible children left to right and starts a new row when the next child would pass the
 * content width. onMeasure and onLayout run the same wrap rule over the same measured sizes, so
 * layout must keep that rule in step with measuring or rows will overlap. The spacings are read
 * once from the XML attributes in the constructor.
 */
package com.welroza.languagebuilder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right in rows that wrap, horizontalSpacing apart within a row and
 * verticalSpacing apart between rows. Children that are gone take no place.
 */
public class RowLayout extends ViewGroup {
	private int mHorizontalSpacing;
	private int mVerticalSpacing;

	public RowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RowLayout);
		mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.RowLayout_android_horizontalSpacing, 0);
		mVerticalSpacing = a.getDimensionPixelSize(R.styleable.RowLayout_android_verticalSpacing, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With no width limit nothing wraps, and everything stays on one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		// Each child may take at most the content width.
		int childSpec = MeasureSpec.makeMeasureSpec(width, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
		int x = 0, y = 0, rowHeight = 0, maxX = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			// The x > 0 check puts a child that is too wide for any row on a row of its own, never
			// after an empty one. With width 100, no spacing and children 60 and 50 wide, 60 + 50
			// > 100, so the second child starts row two.
			if (bounded && x > 0 && x + w > width) {
				x = 0;
				y += rowHeight + mVerticalSpacing;
				rowHeight = 0;
			}
			x += w + mHorizontalSpacing;
			// Takes off the spacing added after the last child, so the widest row does not count
			// trailing space.
			maxX = Math.max(maxX, x - mHorizontalSpacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		// A bounded parent gets its full width back; an unbounded one gets the widest row plus
		// padding.
		int measuredWidth = bounded ? MeasureSpec.getSize(widthMeasureSpec) : maxX + getPaddingLeft() + getPaddingRight();
		// resolveSize keeps the summed row heights within any height limit the parent gives.
		setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Breaks rows by the final width, with the same rule as onMeasure.
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight + mVerticalSpacing;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + mHorizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
