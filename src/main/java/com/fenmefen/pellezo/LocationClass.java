/*
 * Downloads a JSON array of offices on a background task, keeps each one as a LocationBean, then
 * pins every office that has coordinates on a Google map. Location_ary is filled off the UI thread
 * and read only in onPostExecute, which runs after the download finishes. The overlay and
 * pinned_ary must exist before the task starts, because onPostExecute adds pins and offices to
 * them. The list button and the back key act through whichever tab group is named by the GroupName
 * extra.
 */
package com.fenmefen.pellezo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.fenmefen.mapelements.MyItemizedOverlay;
import com.fenmefen.pellezo.util.JSONfunctions;
import com.fenmefen.pellezo.util.LocationBean;
import com.pellezo.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationClass extends MapActivity {
	private MapView myMapView;
	private MapController mapController;
	private MyItemizedOverlay itemizedOverlay;
	List<Overlay> listOfOverlays;
	/**
	 * Holds the most recently pinned point and stays null when no office has coordinates, which
	 * onPostExecute checks before centring the map.
	 */
	private GeoPoint geopoint ;
	private double lat;
	private double lon;
	private Drawable drawable;
	private Context context;
	String country, officename, adress, city, postalcode, telephone, fax, email, latitude, longitude,GroupName;
	/**
	 * Filled on the background thread with every office of the feed.
	 */
	private ArrayList<LocationBean> Location_ary = new ArrayList<LocationBean>();
	/**
	 * The offices that got a pin, in pin order, handed to the overlay by reference so that a tap
	 * on pin i finds its own office at index i.
	 */
	private ArrayList<LocationBean> pinned_ary = new ArrayList<LocationBean>();
	ImageView list;
	private ArrayList<String> latitudeAry=new ArrayList<String>();
	private ArrayList<String> longitudeAry=new ArrayList<String>();
	GeoPoint p;
	OverlayItem overlayitem;

	/* (non-Javadoc)
	 * @see com.google.android.maps.MapActivity#isRouteDisplayed()
	 */
	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map, so the route query answers false.
		return false;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locations);
		list=(ImageView)findViewById(R.id.list);
		context = LocationClass.this;
		// The starting intent must carry a GroupName extra, because the list button and back
		// handling both branch on it.
		GroupName = getIntent().getExtras().getString("GroupName");
		System.out.println("GroupName in Location Class" + GroupName);

		myMapView = (MapView) findViewById(R.id.mapView);
		myMapView.setBuiltInZoomControls(true);
		mapController = myMapView.getController();
		listOfOverlays = myMapView.getOverlays();
		drawable = this.getResources().getDrawable(R.drawable.pin);
		// The overlay gets the pin drawable, the map and pinned_ary before any pins exist, so
		// later additions reach it through those shared objects.
		itemizedOverlay = new MyItemizedOverlay(
				drawable, myMapView,pinned_ary,GroupName);
		// Started once the map and overlay are set up, since onPostExecute adds to
		// itemizedOverlay and listOfOverlays.
		new DoInBackgrd(getString(R.string.location_url)).execute();

		list.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// ListMap gets the same GroupName, so it can route its own navigation through the
				// same tab group.
				Intent list1=new Intent(LocationClass.this,ListMap.class);
				list1.putExtra("GroupName", GroupName);
				// Each branch starts ListMap inside the named group's local activity manager under
				// the id "MapDetail" with CLEAR_TOP, then swaps that window's decor view into the
				// group. A GroupName matching none of the five names makes the tap do nothing.
				if(GroupName.equalsIgnoreCase("TabMore"))
				{
					View view3 = TabMore.objTabmore.getLocalActivityManager().startActivity("MapDetail", list1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
					TabMore.objTabmore.replaceView("MapDetail",view3);
				}
				else if(GroupName.equalsIgnoreCase("TabHome"))
				{
					View view4 = TabHome.objTabHome.getLocalActivityManager().startActivity("MapDetail", list1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
							TabHome.objTabHome.replaceView("MapDetail",view4);
				}

				else if(GroupName.equalsIgnoreCase("TabOurcustomers"))
				{
					View view =  TabOurcustomers.objTabOurcustomers.getLocalActivityManager().startActivity("MapDetail", list1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
							TabOurcustomers.objTabOurcustomers.replaceView("MapDetail",view);
				}

				else if(GroupName.equalsIgnoreCase("TabSolutions"))
				{
					View view2 =  TabSolutions.objTabSolutions.getLocalActivityManager().startActivity("MapDetail", list1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
							TabSolutions.objTabSolutions.replaceView("MapDetail",view2);
				}
				else if(GroupName.equalsIgnoreCase("TabProducts"))
				{
					View view1 =  TabProducts.objTabProducts.getLocalActivityManager().startActivity("MapDetail", list1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
							TabProducts.objTabProducts.replaceView("MapDetail",view1);
				}
			}
		});
	}
	public void onBackPressed() 
	{
		// Back is passed to the hosting tab group's previous view instead of calling super, so the
		// activity is not finished here. An unmatched GroupName ignores the key.
		if(GroupName.equalsIgnoreCase("TabMore"))
		{
			TabMore.objTabmore.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabHome"))
		{
			TabHome.objTabHome.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabProducts"))
		{
			TabProducts.objTabProducts.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabSolutions"))
		{
			TabSolutions.objTabSolutions.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabOurcustomers"))
		{
			TabOurcustomers.objTabOurcustomers.getPreviousView();
		}
	}
	/**
	 * Only doInBackground and onPostExecute do work. The parse runs off the UI thread, and pinning
	 * runs on it after the parse ends.
	 */
	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;
		private String url;

		/**
		 * Constructor to get the url
		 * @param url
		 */
		public DoInBackgrd(String url) {
			this.url=url;
		}

		@Override
		protected void onPreExecute() {

		}
		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
		}
		@Override
		protected Void doInBackground(Void... params) {
			JSONfunctions obj = new JSONfunctions();
			// Every array element must hold all ten keys, since getString throws on a missing one.
			// The catch then ends the loop, and the offices added before the failure are kept.
			String json = obj.getJSONfromURL(url);
			JSONArray JAry = null;
			try{
				JAry = new JSONArray(json);
				for (int i = 0; i < JAry.length(); i++){

					JSONObject jobj = JAry.getJSONObject(i);
					country = jobj.getString("Country");
					officename = jobj.getString("OfficeName");
					adress = jobj.getString("Address");
					postalcode = jobj.getString("Postalcode");
					city = jobj.getString("City");
					telephone = jobj.getString("Telephone");
					fax = jobj.getString("Fax");
					email = jobj.getString("Email");
					latitude=jobj.getString("Latitude");
					latitudeAry.add(jobj.getString("Latitude"));
					longitude=jobj.getString("Longitude");
					longitudeAry.add(jobj.getString("Longitude"));
					
					// The fields are scratch space for the loop; each bean keeps the values of its
					// own object.
					Location_ary.add(new LocationBean(country,officename,adress,city,
							postalcode,telephone,fax,email,latitude,longitude));
				}
			}
			catch (JSONException e) {
				// The error is only printed, so onPostExecute still runs with whatever was
				// collected.
				e.printStackTrace();
			}

			// Results travel through the outer fields, not the return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The pins are added here, on the UI thread that draws the map.
			for(int i=0;i<Location_ary.size();i++)
			{
				String latitudes=Location_ary.get(i).getLatitude();
				System.out.println(latitudes);
				String longitudes=Location_ary.get(i).getLongitude();
				System.out.println(longitudes);
				// An office with an empty latitude or longitude gets no pin and is left out of
				// pinned_ary. For example, if offices 0 and 2 have coordinates and office 1 does
				// not, pins 0 and 1 stand for Location_ary entries 0 and 2.
				if(!(latitudes.equals("")) && !(longitudes.equals("")))
				{
					// Non-empty coordinates must be decimal text, since parseDouble throws on
					// anything else.
					Double latitude_next = Double.parseDouble(latitudes);
					Double longitude_next = Double.parseDouble(longitudes);
					
					// GeoPoint takes integer microdegrees. For example, 52.3702 becomes 52370200,
					// and the cast truncates any further digits toward zero.
					geopoint = new GeoPoint(
							(int) (latitude_next * 1E6),
							(int) (longitude_next * 1E6));
					// The office name is the item's title and the country is its snippet.
					overlayitem = new OverlayItem(geopoint,Location_ary.get(i).getOfficename(),Location_ary.get(i).getCountry());
					
					// The office is added just before its pin, so both lists grow in step.
					pinned_ary.add(Location_ary.get(i));
					itemizedOverlay.addOverlay(overlayitem);
					// The contains check adds the overlay to the map once, however many pins
					// follow. With no pins it is never added.
					if (!listOfOverlays.contains(itemizedOverlay)) listOfOverlays.add(itemizedOverlay);
					
				}
			}

			// no point to center on when no location had coordinates
			if (geopoint != null) {
				// Centres on the last office in feed order that had coordinates.
				mapController.animateTo(geopoint);
			}
			// Zoom level 4 is applied even when nothing was pinned.
			mapController.setZoom(4);

		}
	}
}
