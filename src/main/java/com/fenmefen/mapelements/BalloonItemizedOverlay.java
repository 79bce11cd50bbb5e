package com.fenmefen.mapelements;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * An ItemizedOverlay that shows a balloon with the tapped item's title and snippet at the item's
 * point, and hands a tap on the balloon to onBalloonTap.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private MapView mapView;
	private BalloonOverlayView<Item> balloonView;
	private int viewOffset;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
		// The marker's height is handed to every balloon view made below.
		viewOffset = defaultMarker.getIntrinsicHeight();
	}

	/** Called when the balloon of item index is tapped. */
	protected abstract boolean onBalloonTap(int index);

	@Override
	protected boolean onTap(final int index) {
		if (balloonView == null) {
			balloonView = new BalloonOverlayView<Item>(mapView.getContext(), viewOffset);
		} else {
			// The single balloon view is reused, so it is removed before being added again; adding
			// a view that still has a parent throws.
			mapView.removeView(balloonView);
		}
		Item item = getItem(index);
		balloonView.setData(item);
		// The listener keeps this tap's index and replaces the one set for the item tapped before.
		balloonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBalloonTap(index);
			}
		});
		// BOTTOM_CENTER puts the balloon's bottom edge centred on the item's point.
		mapView.addView(balloonView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, item.getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
		return true;
	}

	/** Hides the balloon. */
	public void onBackPressed() {
		// Before the first tap no view exists, so there is nothing to remove.
		if (balloonView != null) {
			mapView.removeView(balloonView);
		}
	}
}
