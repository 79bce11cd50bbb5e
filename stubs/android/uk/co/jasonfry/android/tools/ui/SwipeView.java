/*
 * Stand-in for the SwipeView library (uk.co.jasonfry.android.tools.ui), which no registry serves:
 * a small replacement with only the members this app calls.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal pager: each added view becomes a page as wide as the pager, and a swipe settles on
 * the nearest page.
 */
public class SwipeView extends HorizontalScrollView {

	/** Told when the current page changes. */
	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	private final LinearLayout container;
	private PageControl pageControl;
	private OnPageChangedListener listener;
	private int currentPage = 0;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a page holding the view. */
	@Override
	public void addView(View child) {
		FrameLayout page = new FrameLayout(getContext());
		page.addView(child);
		container.addView(page, new LinearLayout.LayoutParams(getWidth(), LayoutParams.MATCH_PARENT));
		if (pageControl != null) {
			pageControl.setPageCount(getPageCount());
		}
	}

	public int getPageCount() {
		return container.getChildCount();
	}

	public LinearLayout getChildContainer() {
		return container;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
		pageControl.setPageCount(getPageCount());
		pageControl.setCurrentPage(currentPage);
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for (int i = 0; i < getPageCount(); i++) {
			container.getChildAt(i).getLayoutParams().width = w;
		}
		container.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
			scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
		}
		return handled;
	}

	/** Shows the page, telling the page control and the listener when it changes. */
	public void scrollToPage(int page) {
		page = Math.max(0, Math.min(page, getPageCount() - 1));
		smoothScrollTo(page * getWidth(), 0);
		if (page != currentPage) {
			int oldPage = currentPage;
			currentPage = page;
			if (pageControl != null) {
				pageControl.setCurrentPage(page);
			}
			if (listener != null) {
				listener.onPageChanged(oldPage, page);
			}
		}
	}
}
