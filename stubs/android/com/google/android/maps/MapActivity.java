/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: a plain
 * replacement with only the members this app calls, so its map screens run. It renders no map.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
