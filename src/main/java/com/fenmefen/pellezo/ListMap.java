/*
 * Fetches office locations as a JSON array from the location_url string resource on a background
 * task, turns each object into a LocationBean and lists the office name, country and a
 * position-based flag. GroupName, read from the launching intent, decides which tab group every
 * navigation goes through: a row tap starts MapDetail with that office's details, the map icon
 * starts LocationClass, and Back calls getPreviousView, each on the matching group among TabMore,
 * TabHome, TabOurcustomers, TabSolutions and TabProducts. A GroupName matching none of them makes
 * those actions do nothing.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmefen.pellezo.util.JSONfunctions;
import com.fenmefen.pellezo.util.LocationBean;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMap extends Activity {
	ImageView map;
	ListView lv;
	String GroupName;
	/**
	 * These fields are scratch space for the parse loop and are overwritten on every object.
	 */
	String country,officename, adress,city,postalcode,telephone,fax,email,latitude,longitude;
	/**
	 * Appended on the worker thread and read on the UI thread by the adapter and the row click
	 * handler, both after onPostExecute; row position i is entry i.
	 */
	private ArrayList<LocationBean> Location_ary = new ArrayList<LocationBean>();
	
	private ArrayList<String> latitudeAry = new ArrayList<String>();
	private ArrayList<String> longitudeAry = new ArrayList<String>();
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_map);
		context = this;
		// The launching intent must supply GroupName; if it is null, every equalsIgnoreCase call
		// in the handlers below throws.
		GroupName = this.getIntent().getExtras().getString("GroupName");
		
		lv = (ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent It = new Intent(ListMap.this, MapDetail.class);
				It.putExtra("GroupName", GroupName);
				// arg2 indexes Location_ary directly because the adapter shows this same list.
				// Only name, address, city, telephone, fax, email and country are passed on;
				// postal code and coordinates are not.
				It.putExtra("officename",Location_ary.get(arg2).getOfficename());
				It.putExtra("Address", Location_ary.get(arg2).getAdress());
				It.putExtra("city", Location_ary.get(arg2).getCity());
				It.putExtra("telephone",Location_ary.get(arg2).getTelephone());
				It.putExtra("fax", Location_ary.get(arg2).getFax());
				It.putExtra("email", Location_ary.get(arg2).getEmail());
				It.putExtra("country", Location_ary.get(arg2).getCountry());
				
				View view;
				// Names compare case-insensitively, so "tabmore" also selects TabMore; each branch
				// starts the detail inside that group's LocalActivityManager under the id
				// MapDetail and hands its decor view to replaceView.
				if (GroupName.equalsIgnoreCase("TabMore")) {
					view = TabMore.objTabmore.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabMore.objTabmore.replaceView("MapDetail", view);
				} else if (GroupName.equalsIgnoreCase("TabHome")) {
					view = TabHome.objTabHome.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabHome.objTabHome.replaceView("MapDetail", view);
				}else if (GroupName.equalsIgnoreCase("TabOurcustomers")) {
					view = TabOurcustomers.objTabOurcustomers.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabOurcustomers.objTabOurcustomers.replaceView("MapDetail", view);
				}
				else if (GroupName.equalsIgnoreCase("TabSolutions")) {
					view = TabSolutions.objTabSolutions.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabSolutions.objTabSolutions.replaceView("MapDetail", view);
				}
				else if (GroupName.equalsIgnoreCase("TabProducts")) {
					view = TabProducts.objTabProducts.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabProducts.objTabProducts.replaceView("MapDetail", view);
				}

			}

		});
		
		map = (ImageView)findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It = new Intent(ListMap.this, LocationClass.class);
				// Same group dispatch as the row click, passing this screen's GroupName on to
				// LocationClass.
				It.putExtra("GroupName", GroupName);
				View view;
				if (GroupName.equalsIgnoreCase("TabMore")) {
					view = TabMore.objTabmore.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabMore.objTabmore.replaceView("MapDetail", view);
				} else if (GroupName.equalsIgnoreCase("TabHome")) {
					view = TabHome.objTabHome.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabHome.objTabHome.replaceView("MapDetail", view);
				}else if (GroupName.equalsIgnoreCase("TabOurcustomers")) {
					view = TabOurcustomers.objTabOurcustomers.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabOurcustomers.objTabOurcustomers.replaceView("MapDetail", view);
				}
				else if (GroupName.equalsIgnoreCase("TabSolutions")) {
					view = TabSolutions.objTabSolutions.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabSolutions.objTabSolutions.replaceView("MapDetail", view);
				}
				else if (GroupName.equalsIgnoreCase("TabProducts")) {
					view = TabProducts.objTabProducts.getLocalActivityManager().
							startActivity("MapDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabProducts.objTabProducts.replaceView("MapDetail", view);
				}
			}
		});
		// The string resource is the URL the task downloads.
		new DoInBackgrd(getString(R.string.location_url)).execute();
	}
	/**
	 * Back steps the same group GroupName chose for forward navigation; unknown names make Back do
	 * nothing rather than finish the activity.
	 */
	@Override
	public void onBackPressed() {
		 if (GroupName.equalsIgnoreCase("TabMore")) {
				TabMore.objTabmore.getPreviousView();
		} else if (GroupName.equalsIgnoreCase("TabHome")) {
			TabHome.objTabHome.getPreviousView();
		}else if (GroupName.equalsIgnoreCase("TabProducts")) {
			TabProducts.objTabProducts.getPreviousView();
		}
		else if (GroupName.equalsIgnoreCase("TabSolutions")) {
			TabSolutions.objTabSolutions.getPreviousView();
		}
		else if (GroupName.equalsIgnoreCase("TabOurcustomers")) {
			TabOurcustomers.objTabOurcustomers.getPreviousView();
		}
	}
	/**
	 * Same pattern as in Announcement: the loading dialog goes up in onPreExecute, parsing runs on
	 * a worker thread, and onPostExecute dismisses the dialog and attaches the adapter.
	 */
	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener{
		private ProgressDialog processDialog ;
		private String url;
		@Override
		protected void onPreExecute() {
			// Shown on the parent activity because this one runs embedded in a tab group.
			processDialog = ProgressDialog.show(ListMap.this.getParent(), "", getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}
		public DoInBackgrd(final String url){
			this.url = url;
		}
		@Override
		public void onCancel(DialogInterface arg0) {
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);
			
        	try {
        		// Expects an array of objects with the keys Country, OfficeName, Address,
        		// Postalcode, City, Telephone, Fax, Email, Latitude and Longitude. A missing key throws,
        		// which stops parsing and keeps only the entries added before that point.
        		JSONArray JAry = new JSONArray(json);
        		for(int i=0;i<JAry.length();i++){
        			// getJSONObject throws if an element is not an object, ending the loop like a
        			// missing key.
        			JSONObject jobj = JAry.getJSONObject(i);
        			country = jobj.getString("Country");
        			officename = jobj.getString("OfficeName");
        			adress = jobj.getString("Address");
        			postalcode = jobj.getString("Postalcode");
        			city = jobj.getString("City");
        			telephone = jobj.getString("Telephone");
        			fax = jobj.getString("Fax");
        			email = jobj.getString("Email");
        			latitude = jobj.getString("Latitude");
        			latitudeAry.add(jobj.getString("Latitude"));
        			longitude = jobj.getString("Longitude");
        			longitudeAry.add(jobj.getString("Longitude"));
        			// Constructor order differs from the read order above: city comes before
        			// postalcode, so keep the two in step when editing.
        			Location_ary.add(new LocationBean(country, officename, adress, city, postalcode, telephone, fax, email, latitude, longitude));
        			
        		}
			} catch (JSONException e) {
				// On failure the stack trace is printed and the task still returns normally, so
				// onPostExecute shows the partial or empty list.
				e.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Dismiss only if still showing, since the user can cancel the dialog while loading.
			if (processDialog.isShowing()) {
          		processDialog.dismiss();
          	}
			// The adapter is created only after parsing ends, so it never sees the list while the
			// worker is adding to it.
			ListMapAdapter list_map_adap = new ListMapAdapter(ListMap.this,Location_ary);
			lv.setAdapter(list_map_adap);
			lv.setTextFilterEnabled(true);
		}
		
	}
	
	private class ListMapAdapter extends BaseAdapter {
		ArrayList<LocationBean> locations;

		Activity activity;
		LayoutInflater inflater;

		public ListMapAdapter(Activity activity,ArrayList<LocationBean> locationsList) {
			locations = locationsList;
			this.activity = activity;

			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return locations.size();
		}

		@Override
		public Object getItem(int position) {
			return locations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Flags are chosen by row position, not by country, so they match only when the server
			// returns offices in this exact order. Rows past index 5 show no flag.
			Integer[] imageIDs = {R.drawable.sg, R.drawable.sg, R.drawable.malaysia, R.drawable.brunei, R.drawable.india, R.drawable.indo};

			View vi = convertView;
			ViewHolder holder;
			if (convertView == null){
				// Rows are inflated only when no recycled view is offered; the three child views
				// are cached in a ViewHolder tag for reuse.
				vi = inflater.inflate(R.layout.map_list_layout, null);
			holder = new ViewHolder();
			holder.title = (TextView) vi.findViewById(R.id.solution1);
			holder.country = (TextView) vi.findViewById(R.id.country);
			holder.flags = (ImageView) vi.findViewById(R.id.flag);
			vi.setTag(holder);
			}
			else{
				holder = (ViewHolder) vi.getTag();
			}
			
			// Name and country come from the bean at this position, while the flag comes from
			// imageIDs by position alone.
			holder.title.setText(locations.get(position).getOfficename());
			holder.country.setText(locations.get(position).getCountry());
						// Setting resource 0 on rows past the table clears the flag a recycled row
						// may still carry from an earlier position.
						holder.flags.setImageResource(position < imageIDs.length ? imageIDs[position] : 0);
			
			return vi;
		}

		public class ViewHolder {
			TextView title,country;
			ImageView flags;
			
		}
	}
	
	
}
