/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: a plain
 * replacement with only the members this app calls, so its map screens run. It renders no map.
 */
package com.google.android.maps;

/** Moves and zooms its map. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		return zoomLevel;
	}
}
