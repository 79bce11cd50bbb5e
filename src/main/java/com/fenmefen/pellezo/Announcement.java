/*
 * Loads announcements from the URL in the annoncements string resource on a background task,
 * flattens them into one list of strings and shows them in a ListView once loading ends. Tapping a
 * row starts AnnouncementDetail with that row's string, and the map icon starts LocationClass.
 * Both are started inside TabMore's LocalActivityManager and their decor views are handed to
 * TabMore's replaceView, while Back calls TabMore's getPreviousView. The activity and its adapter
 * share one list, so a row's position indexes the same string in both.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Announcement extends Activity {
	ImageView map;
	TextView announceTxt;
	/**
	 * Filled on the worker thread in doInBackground and read on the UI thread only after
	 * onPostExecute has attached the adapter, which holds this same list object.
	 */
	private ArrayList<String> announceAry = new ArrayList<String>();
	ListView list;
	RelativeLayout r2;
	ImageView icon;
	private Context mcontext;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce);
		mcontext = this;
		
		map = (ImageView)findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The GroupName extra names the tab group LocationClass is running in, the same
				// key ListMap reads to choose its group.
				Intent It = new Intent(Announcement.this, LocationClass.class);
				It.putExtra("GroupName", "TabMore");
				View view = TabMore.objTabmore.getLocalActivityManager().
						startActivity("LocationClass", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView("LocationClass", view);
			}
		});
		
		list = (ListView)findViewById(R.id.listView1);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent It = new Intent(Announcement.this, AnnouncementDetail.class);
				// arg2 is the row position; it indexes announceAry directly because the adapter
				// displays this very list, and the whole announcement string becomes the detail
				// screen's HTML.
				It.putExtra("description",announceAry.get(arg2));
				
				View view = TabMore.objTabmore.getLocalActivityManager().
						startActivity("AnnouncementDetail", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView("AnnouncementDetail", view);
			}
			
		});
		
		r2 = (RelativeLayout)findViewById(R.id.relativeLayout2);
		icon = (ImageView)findViewById(R.id.imageView1);
		announceTxt = (TextView)findViewById(R.id.textView1);
		// The string resource is passed as the URL the task fetches.
		new DoInBackgrd(getString(R.string.annoncements)).execute();
	}
	
	@Override
	public void onBackPressed() {
		 TabMore.objTabmore.getPreviousView();
	}
	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener{
		private ProgressDialog processDialog ;
		private String url;
		public DoInBackgrd(final String url){
			this.url = url;
		}
		@Override
		protected void onPreExecute() {
			// Shown on the parent activity because this one is embedded in the tab group and the
			// parent owns the window.
			processDialog = ProgressDialog.show(Announcement.this.getParent(), "", getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}
		@Override
		public void onCancel(DialogInterface arg0) {
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);
			
        	try {
        		// Expects an array of arrays of strings and flattens them in order, e.g.
        		// [["a","b"],["c"]] gives a, b, c; malformed JSON is printed and leaves whatever
        		// was added before the failure.
        		JSONArray AnnounceMentArr = new JSONArray(json);
        		for(int i=0;i<AnnounceMentArr.length();i++){
        			JSONArray innerArr =  AnnounceMentArr.getJSONArray(i);
        			for(int k=0;k<innerArr.length();k++){
        				System.out.println("iuiuiu"+innerArr.getString(k));
                    	announceAry.add(innerArr.getString(k));
        			}
        		}
        		return null;
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (processDialog.isShowing()) {
          		processDialog.dismiss();
          	}
			
			// Heading, icon and frame backgrounds are applied only after loading, so they appear
			// together with the list.
			r2.setBackgroundResource(R.drawable.heading_bg);
			icon.setBackgroundResource(R.drawable.newshare);
			announceTxt.setText("Announcement List");
			list.setBackgroundResource(R.drawable.frame);
			AnnouncementListAdapter Ann_Adap = new AnnouncementListAdapter(Announcement.this, announceAry);
			list.setAdapter(Ann_Adap);
			list.setTextFilterEnabled(true);
		}
		
		
	}
	private class AnnouncementListAdapter extends BaseAdapter {
		ArrayList<String> announceAry;

		Activity activity;
		LayoutInflater inflater;

		public AnnouncementListAdapter(Activity activity,ArrayList<String> announceAry) {
			this.announceAry = announceAry;
			this.activity = activity;

			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return this.announceAry.size();
		}

		@Override
		public Object getItem(int position) {
			return this.announceAry.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered; its TextView is cached in a
			// ViewHolder tag so reused rows skip findViewById.
			if (convertView == null){
				vi = inflater.inflate(R.layout.list_announce_layout, null);
			holder = new ViewHolder();
			holder.title = (TextView) vi.findViewById(R.id.title);
			
			vi.setTag(holder);
			}
			else{
				holder = (ViewHolder) vi.getTag();
			}
			
			holder.title.setText(this.announceAry.get(position));
			
			
			return vi;
		}

		public class ViewHolder {
			TextView title;
		}
	}
}
