/*
 * Builds the popup balloon shown for a map overlay item. The constructor inflates the balloon
 * layout into an inner LinearLayout and keeps references to its two text views. setData then fills
 * those views from an item's title and snippet, hiding each one whose value is null.
 */
package com.fenmefen.mapelements;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.pellezo.android.R;

public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout {
	
	private LinearLayout layout;
	private TextView title;
	private TextView country;

	public BalloonOverlayView(Context context, int balloonBottomOffset) {

		super(context);
		// Bottom padding equals balloonBottomOffset. For example, an offset of 30 leaves 30 pixels
		// of space below the balloon content.
		setPadding(10, 0, 10, balloonBottomOffset);
		
		layout = new LinearLayout(context);
		layout.setVisibility(VISIBLE);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the inflated views to layout and returns layout,
		// so the lookups below search inside the balloon.
		View v = inflater.inflate(R.layout.balloon_overlay, layout);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		country = (TextView) v.findViewById(R.id.balloon_item_snippet);	
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		
		addView(layout, params);
	}
	
	/**
	 * sets the view data from a given overlay item
	 * 
	 * @param item
	 *            - overlay item from which the data should be displayed
	 */
	public void setData(Item item) {
		layout.setVisibility(VISIBLE);
		
		if (item.getTitle() != null) {
			title.setVisibility(VISIBLE);
			title.setText(item.getTitle());
		} else {
			// GONE also removes the view's space, so a balloon without a title shrinks to fit the
			// snippet.
			title.setVisibility(GONE);
		}	
		
		if (item.getSnippet() != null) {
			country.setVisibility(VISIBLE);
			country.setText(item.getSnippet());
		} else {
			country.setVisibility(GONE);
		}	
		
	}
}
