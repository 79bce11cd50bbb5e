/*
 * Shows a list of news titles fetched as JSON and, when one is tapped, opens the full item inside
 * the hosting tab. onCreate finds the views, sets the click listeners and starts DoInBackgrd. That
 * task shows a progress dialog, parses the downloaded array into news_Ary off the UI thread, then
 * in onPostExecute styles the header and attaches NewsArrayAdapter. Item taps and the map icon
 * hand an embedded activity's decor view to TabMore.objTabmore, which also handles back presses.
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
import com.fenmefen.pellezo.util.NewsClass;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsList extends Activity {


	private Context context;
	TextView newsTxt;
	TextView news1;
	TextView news2;
	ImageView icon;
	RelativeLayout r2;
	ImageView map;
	String text;
	String description;
	ListView list;
	/**
	 * Filled only by the background task and read by the adapter and the click listener, so list
	 * positions match indexes here one-to-one.
	 */
	private ArrayList<NewsClass> news_Ary = new ArrayList<NewsClass>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);	
		context=this;
		list = (ListView) findViewById(R.id.listView1);
		r2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		icon = (ImageView) findViewById(R.id.imageView1);
		newsTxt = (TextView) findViewById(R.id.textView1);

		map = (ImageView) findViewById(R.id.map);
		// Opens the location screen inside the same tab: the activity is started through the tab's
		// LocalActivityManager under the id "LocationClass", and its decor view replaces the
		// current content.
		map.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(NewsList.this, LocationClass.class);
				intent.putExtra("GroupName", "TabMore");
				View view = TabMore.objTabmore.getLocalActivityManager()
						.startActivity("LocationClass",
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				TabMore.objTabmore.replaceView("LocationClass", view);
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped item's title and description, using position as a direct index
				// into news_Ary because the adapter shows that list in order.
				Intent intent = new Intent(NewsList.this, NewsDetail.class);
				intent.putExtra("description",news_Ary.get(position).getDescription());
				intent.putExtra("title",news_Ary.get(position).getTitle());
				View view1 = TabMore.objTabmore.getLocalActivityManager()
						.startActivity("NewsDetail",
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				TabMore.objTabmore.replaceView("NewsDetail", view1);
			}

		});
		
		// Loading starts on every onCreate, and the list stays empty until onPostExecute sets the
		// adapter.
		new DoInBackgrd(getString(R.string.news_url)).execute();
	}

	/**
	 * Hands back navigation to the tab host so it restores the previous embedded view instead of
	 * finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		 TabMore.objTabmore.getPreviousView();
	}

	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private String url;
		private ProgressDialog processDialog;

         public DoInBackgrd(String url) {
        	 this.url = url;
		}

		protected void onPreExecute() {
			// The dialog is shown on the parent activity because this activity runs embedded
			// inside a tab host. Cancelling only hides the dialog: onCancel is empty, so the
			// download continues.
			processDialog = ProgressDialog.show(NewsList.this.getParent(), "",
					getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}

			public void onCancel(DialogInterface dialog) {
			}

			protected Void doInBackground(Void... params) {
				JSONfunctions obj = new JSONfunctions();
				String json = obj.getJSONfromURL(url);
				try {
					// The response must be a top-level JSON array of objects that each have Title
					// and Description. On a JSONException the loop stops, but items added before
					// the failing one stay in the list.
					JSONArray JAry = new JSONArray(json);
					for(int i=0;i<JAry.length();i++)
					{
						JSONObject jobj = JAry.getJSONObject(i);
						
						text = jobj.getString("Title");
						description = jobj.getString("Description");
						
							news_Ary.add(new NewsClass(text,description));

					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Void result) {

				// The check is needed because the user may already have cancelled the dialog.
				if (processDialog.isShowing()) {
					processDialog.dismiss();
				}
				r2.setBackgroundResource(R.drawable.heading_bg);
				icon.setBackgroundResource(R.drawable.newshare);
				newsTxt.setText("News List");
				list.setBackgroundResource(R.drawable.frame);
		         // The adapter is attached only here, on the UI thread, after doInBackground has
		         // finished adding to news_Ary.
		         list.setAdapter(new NewsArrayAdapter(NewsList.this, news_Ary));
		 		list.setTextFilterEnabled(true);

			}

	}
	private class NewsArrayAdapter extends BaseAdapter {

		Activity activity;
		ArrayList<NewsClass> news;
		LayoutInflater inflater;

		public NewsArrayAdapter(Activity activity, ArrayList<NewsClass> newsList) {
			super();
			this.news = newsList;
			this.activity = activity;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return news.size();
		}

		public Object getItem(int position) {
			return news.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated only when convertView is null, and its TextView is cached in a
		 * ViewHolder tag so that recycled rows skip findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
					convertView = inflater.inflate(R.layout.list_news_layout,
							null);
					holder = new ViewHolder();

					holder.title = (TextView) convertView
								.findViewById(R.id.title);

					 convertView.setTag(holder);
					 
				}
				
				else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.title.setText(news_Ary.get(position).getTitle());
			
			return convertView;
		}

		public class ViewHolder {
			TextView title;
		}

	}
}
