/*
 * Shows a list of solutions fetched as a JSON array, and opens a detail screen for the tapped one,
 * all inside the TabSolutions tab group. onCreate wires the map button and the list clicks, then
 * starts DoInBackgrd. That task downloads and parses the array on a worker thread into
 * Solution_Ary, wrapping each description and image in ready-to-render HTML. onPostExecute hands
 * that same list to SolutionsArrayAdapter, so list positions, adapter items and click lookups all
 * index one shared list. Child screens are started through the tab group's local activity manager
 * and swapped in with replaceView, not with startActivity.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmefen.pellezo.util.Imageloadersmall;
import com.fenmefen.pellezo.util.JSONfunctions;
import com.fenmefen.pellezo.util.SolutionsClass;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Solutions extends Activity {

	private Context context;
	ListView lv;
	/**
	 * DoInBackgrd fills this on its worker thread, and the UI thread reads it only after
	 * onPostExecute. Each entry holds the plain title, the description HTML, the image HTML and
	 * the raw icon URL, in that constructor order.
	 */
	private ArrayList<SolutionsClass> Solution_Ary = new ArrayList<SolutionsClass>();
	/**
	 * These lists collect the raw title, image URL and icon URL of each parsed entry, appended in
	 * the same order as Solution_Ary.
	 */
	private ArrayList<String> title_Ary = new ArrayList<String>();
	private ArrayList<String> image_Ary = new ArrayList<String>();
	private ArrayList<String> icon_Ary = new ArrayList<String>();

	/**
	 * Scratch values for the entry being parsed. Each loop pass overwrites them, so the last
	 * entry's values remain afterwards.
	 */
	String title, description, image, icon;

	ImageView map, image1, image2, image3;
	TextView solution1, solution2, solution3;
	Activity activity;

	Imageloadersmall imageLoadersmall;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solutions);
		
		context = this;
		activity=this;
		
		// dialogs are shown in the context of the hosting tab group
		context=TabSolutions.contextsolutions;

		// Built with the tab group's context assigned just above, not with this activity.
		imageLoadersmall=new Imageloadersmall(context);
		
		map=(ImageView)findViewById(R.id.map);
		// Starts LocationClass under the id "LocationClass" in the tab group's local activity
		// manager. It then swaps that window's decor view into the group, so the new screen stays
		// inside the tab.
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Solutions.this,LocationClass.class);
				intent.putExtra("GroupName", "TabSolutions");
				
				View view = TabSolutions.objTabSolutions.getLocalActivityManager().startActivity("LocationClass", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabSolutions.objTabSolutions.replaceView("LocationClass", view);
			}
		});
		

		lv = (ListView) findViewById(R.id.listView1);
		// Forwards the tapped row's four values as extras. SolutionsDetail reads its extras
		// directly, so they must be present. Position indexes Solution_Ary directly, which is
		// valid because the adapter shows that same list.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(Solutions.this,
						SolutionsDetail.class);
				in.putExtra("image", Solution_Ary.get(position).getImage());
				in.putExtra("description", Solution_Ary.get(position)
						.getDescription());
				in.putExtra("title", Solution_Ary.get(position).getTitle());
				in.putExtra("icon", Solution_Ary.get(position).getIcon());
				
				View view1 = TabSolutions.objTabSolutions.getLocalActivityManager().startActivity("SolutionsDetail", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabSolutions.objTabSolutions.replaceView("SolutionsDetail", view1);
				
			}
		});

		// The solutions string resource is used as the URL to fetch. The task finishes after
		// onCreate returns, so the list has no adapter until onPostExecute sets one.
		new DoInBackgrd(getString(R.string.solutions)).execute();
		
	}
	
	/**
	 * Loads the solutions feed in three steps: onPreExecute shows a cancelable spinner,
	 * doInBackground fetches and parses on a worker thread, and onPostExecute dismisses the
	 * spinner and binds the list.
	 */
	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		private String url;
		
		public DoInBackgrd(String url) {
			this.url = url;
		}
		
		@Override
		protected void onPreExecute() {
			processDialog = ProgressDialog
					.show(context, "", getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}
		
		@Override
		public void onCancel(DialogInterface dialog) {

		}
		
		@Override
		protected Void doInBackground(Void... params) {
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);

			JSONArray JAry;
			try {
				// A JSONException leaves the loop, whether it comes from a bad array or from an
				// entry missing Title, Description, Image or Icon. Entries parsed before it stay
				// in Solution_Ary, and the rest are dropped.
				JAry = new JSONArray(json);
				for (int i = 0; i < JAry.length(); i++) {
					JSONObject jobj = JAry.getJSONObject(i);

					title = jobj.getString("Title");
					title_Ary.add(jobj.getString("Title"));
					
					// Wraps the Description text in a page with a transparent body and a
					// 270px-wide column, so it renders over the detail screen's background. The
					// description is inserted as HTML, not escaped.
					description = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1' />"
							+ "<style type='text/css'>"
							+ "body{background-color:transparent;" +
							"font-size:12px; " +
							"font-family:Georgia; " +
							"color:#b3b3b3; " +
							"text-align:left;" +
							"}" +
							"P{margin:0px;padding:0px}"
							+ "</style>"
							+ "</head>"
							+ "<body>"
							+ "<div style='width:270px; float:left; padding:4px 10px 10px 10px;'>"
							+ "<div style='width:262px; float:left; text-align:left;font-size:18px; font-family:Helvetica; font-weight:normal;color:#000000;'>" +jobj.getString("Description")
							+ "</div>"
							+ "<div style='width:270px; float:left; '>"
							+"<p style='font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:justify; line-height:18px; margin:5px 0 0 0; padding:0px 0px 17px 0px;;'></p>"
							+ "</div>"
							+ "</div></body>" + "</html>";
					
					
					// Wraps the image URL, HTML-escaped for the src attribute, in a page whose
					// script shrinks each image to fit 300 by 150 while keeping its shape. A 600
					// by 200 image has width over 300, so ratio 0.5 gives 300 by 100, and 100 is
					// under 150 so the height stays. A 200 by 400 image skips the width step, then
					// ratio 150/400 gives 75 by 150.
					image="<html><head><style>BODY{padding:0px;margin:0px}</style>" + 
							"<script type='text/javascript' src='http://ajax.googleapis.com/ajax/libs/jquery/1.6.2/jquery.min.js'>" + 
							"</script>" + 
							"<script type='text/javascript'>function valFunction() { $(document).ready(function() {" + 
							"$('#val img').each(function() {var maxWidth = 300;var maxHeight = 150;var ratio = 0;var width = $(this).width();" + 
							"var height = $(this).height();if(width > maxWidth){ratio = maxWidth / width;$(this).css('width', maxWidth);" + 
							"$(this).css('height', height * ratio);height = height * ratio;$(this).css('display', 'block');}if(height > maxHeight){" + 
							"ratio = maxHeight / height;$(this).css('height', maxHeight);$(this).css('width', width * ratio);width = width * ratio;" + 
							"$(this).css('display', 'block');}});});}</script>" + 
							"</head>" + 
							"<body onLoad='javascript:valFunction()' >" + 
							" <DIV style='float:left;width:305px;padding-left:10px'>" + 
							"<p style='text-align:center'><img src='"+TextUtils.htmlEncode(jobj.getString("Image"))+"'></p>" + 
							"</DIV>" + 
							"</body>" + 
							"</html>";
					
					// The image list keeps the raw URL, while the SolutionsClass entry gets the
					// wrapped page.
					image_Ary.add(jobj.getString("Image"));

					icon = jobj.getString("Icon");
					icon_Ary.add(jobj.getString("Icon"));

					Solution_Ary.add(new SolutionsClass(title, description,
							image, icon));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The spinner is cancelable, so the user may already have closed it with back; it is
			// dismissed only if still showing.
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}

			// The new adapter is built over Solution_Ary itself, the same list the click handler
			// indexes.
			lv.setAdapter(new SolutionsArrayAdapter(Solutions.this, Solution_Ary));
			lv.setTextFilterEnabled(true);

		}
		
	}
	
	/**
	 * Binds each SolutionsClass to a list_layout2 row that shows its title and its icon, loaded
	 * through Imageloadersmall.
	 */
	private class SolutionsArrayAdapter extends BaseAdapter {

		ArrayList<SolutionsClass> solutions;

		Activity activity;
		LayoutInflater inflater;
		Imageloadersmall imageLoader;


		public SolutionsArrayAdapter(Activity activity,
				ArrayList<SolutionsClass> solutionsList) {
			this.solutions = solutionsList;
			this.activity = activity;
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This loader is built on the application context and is separate from the
			// activity-level imageLoadersmall.
			imageLoader = new Imageloadersmall(activity.getApplicationContext());
		}

		@Override
		public int getCount() {
			return solutions.size();
		}

		@Override
		public Object getItem(int position) {
			return solutions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, since rows carry no other key.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			// Inflates only when no recycled row is given. A recycled row carries its ViewHolder
			// in its tag, so the findViewById lookups happen once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_layout2, null);
				holder = new ViewHolder();

				holder.title = (TextView)convertView.findViewById(R.id.solution1);
				holder.thumb = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Title and icon are set on every call, recycled row or not, so a reused row never
			// keeps the previous item's text.
			holder.title.setText(solutions.get(position)
					.getTitle());
			
			// The thumb is tagged with the icon URL it should show before the load is requested.
			holder.thumb.setTag(solutions.get(position)
					.getIcon());
			
			imageLoader.DisplayImage(solutions.get(position)
					.getIcon(), activity, holder.thumb);
			
			return convertView;
		}

		/**
		 * Caches a row's two child views in the row's tag.
		 */
		public class ViewHolder {

			TextView title;

			ImageView thumb;
		}
	}

}
