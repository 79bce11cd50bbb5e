/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: a plain
 * replacement with only the members this app calls, so its map screens run. It renders no map.
 */
package com.google.android.maps;

import android.graphics.Canvas;

/** Something drawn over the map that may take taps. */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** The map host calls this with the tapped point; true when the overlay took the tap. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
