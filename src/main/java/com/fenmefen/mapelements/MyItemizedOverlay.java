/*
 * Shows location markers on a map with tappable balloons. Items enter through addOverlay, and the
 * base overlay reads them back through size and createItem. Tapping a balloon copies the fields of
 * the LocationBean at the same index into an Intent for MapDetail. It then starts that activity
 * inside the tab group whose name matches GroupName, replacing the group's current view. A back
 * press asks the same group for its previous view, so markers must be added in the same order as
 * Location_ary.
 */
package com.fenmefen.mapelements;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.fenmefen.pellezo.MapDetail;
import com.fenmefen.pellezo.TabHome;
import com.fenmefen.pellezo.TabMore;
import com.fenmefen.pellezo.TabOurcustomers;
import com.fenmefen.pellezo.TabProducts;
import com.fenmefen.pellezo.TabSolutions;
import com.fenmefen.pellezo.util.LocationBean;

import java.util.ArrayList;

public class MyItemizedOverlay extends BalloonItemizedOverlay<OverlayItem> {
	
	/**
	 * Holds the drawn items; position i here is paired with position i in Location_ary when a
	 * balloon is tapped.
	 */
	private ArrayList<OverlayItem> m_overlays = new ArrayList<OverlayItem>();
	
	String latitude;
	String longitude;
	
	/**
	 * Supplies the detail fields per marker. If it is shorter than m_overlays, tapping a later
	 * marker throws IndexOutOfBoundsException in get.
	 */
	private ArrayList<LocationBean> Location_ary = new ArrayList<LocationBean>();
	
	
	Context c;
	String GroupName;
	
	public MyItemizedOverlay(Drawable defaultMarker, MapView mapView,
			ArrayList<LocationBean> Location_ary,String groupname) {
		
		// boundCenterBottom sets the marker bounds so that the bottom centre of the drawable sits
		// on the geographic point.
		super(boundCenterBottom(defaultMarker), mapView);
		
		this.Location_ary=Location_ary;
		c = mapView.getContext();
		GroupName = groupname;
		
	
	}

	public void addOverlay(OverlayItem overlay) {
		m_overlays.add(overlay);
	    // populate is called after every add so the base overlay re-reads size and createItem and
	    // includes the new item.
	    populate();
	}
	
	@Override
	protected OverlayItem createItem(int i) {
		return m_overlays.get(i);
	}

	@Override
	public int size() {
		return m_overlays.size();
		
	}
	
	@Override
	protected boolean onBalloonTap(int index) {
		
		
		Intent intent = new Intent(c, MapDetail.class);
		intent.putExtra("GroupName", GroupName);
		
		intent.putExtra("officename", Location_ary.get(index).getOfficename());
		intent.putExtra("Address", Location_ary.get(index).getAdress());
		intent.putExtra("city", Location_ary.get(index).getCity());
		intent.putExtra("telephone", Location_ary.get(index).getTelephone());
		intent.putExtra("fax", Location_ary.get(index).getFax());
		intent.putExtra("email", Location_ary.get(index).getEmail());
		intent.putExtra("country", Location_ary.get(index).getCountry());
		
		
		View view2;
		
		// Matches names case-insensitively. A name that matches none of the five branches builds
		// the intent but starts nothing, and the tap is still reported as handled. A null
		// GroupName throws NullPointerException here.
		if(GroupName.equalsIgnoreCase("TabMore"))
		{
		// Starts MapDetail under the id "MapDetail" with FLAG_ACTIVITY_CLEAR_TOP. The started
		// activity's decor view is then swapped into the tab group by replaceView.
		view2 =	TabMore
		.objTabmore
		.getLocalActivityManager()
		.startActivity(
				"MapDetail",
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();

		TabMore
		.objTabmore
		.replaceView("MapDetail", view2);

		
		}
		else if(GroupName.equalsIgnoreCase("TabHome"))
		{
			
			view2 =	TabHome
			.objTabHome
			.getLocalActivityManager()
			.startActivity(
					"MapDetail",
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();

			TabHome
			.objTabHome
			.replaceView("MapDetail", view2);
			
		}
		else if(GroupName.equalsIgnoreCase("TabOurcustomers"))
		{
			
			view2 =	TabOurcustomers
			.objTabOurcustomers
			.getLocalActivityManager()
			.startActivity(
					"MapDetail",
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();

			TabOurcustomers
			.objTabOurcustomers
			.replaceView("MapDetail", view2);
		}
		else if(GroupName.equalsIgnoreCase("TabSolutions"))
		{
			
			view2 =	TabSolutions
			.objTabSolutions
			.getLocalActivityManager()
			.startActivity(
					"MapDetail",
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();

			TabSolutions
			.objTabSolutions
			.replaceView("MapDetail", view2);
		}
		else if(GroupName.equalsIgnoreCase("TabProducts"))
		{
			view2 =	TabProducts
			.objTabProducts
			.getLocalActivityManager()
			.startActivity(
					"MapDetail",
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();

			TabProducts
			.objTabProducts
			.replaceView("MapDetail", view2);
		}
		
		// Returning true marks the tap as consumed.
		return true;
		
	}
	
	
	@Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		
    	 // The shadow argument is replaced by false, so the base class never draws marker shadows.
    	 super.draw(canvas, mapView, false);
    }
	
	
	@Override
	public void onBackPressed() {

		// Uses the same group names as onBalloonTap; an unmatched name leaves the back press
		// without effect.
		if(GroupName.equalsIgnoreCase("TabMore"))
		{
		TabMore
		.objTabmore
		.getPreviousView();
		
		}
		else if(GroupName.equalsIgnoreCase("TabHome"))
		{
			TabHome
			.objTabHome
			.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabProducts"))
		{
			
				TabProducts
				.objTabProducts
				.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabSolutions"))
		{
		
				TabSolutions
				.objTabSolutions
				.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabOurcustomers"))
		{
				TabOurcustomers
				.objTabOurcustomers
				.getPreviousView();
		}

	
   }

}
