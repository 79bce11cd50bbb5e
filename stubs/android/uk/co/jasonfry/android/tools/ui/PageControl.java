/*
 * Stand-in for the SwipeView library (uk.co.jasonfry.android.tools.ui), which no registry serves:
 * a small replacement with only the members this app calls.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page, with the current page's dot lit.
 */
public class PageControl extends LinearLayout {

	private int currentPage = 0;

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setPageCount(int pageCount) {
		removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 4, 4, 4);
			addView(dot, new LayoutParams(20, 20));
		}
		setCurrentPage(Math.min(currentPage, Math.max(pageCount - 1, 0)));
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			dot.setIntrinsicWidth(10);
			dot.setIntrinsicHeight(10);
			dot.getPaint().setColor(i == page ? Color.WHITE : Color.GRAY);
			((ImageView) getChildAt(i)).setImageDrawable(dot);
		}
	}
}
