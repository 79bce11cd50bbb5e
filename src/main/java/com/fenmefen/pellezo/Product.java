/*
 * Shows product categories with icons below an HTML introduction, and opens a category's item list
 * when one is tapped. onCreate resets product_Ary, prepares the WebView and listeners, and starts
 * DoInBackgrd. That task parses the List array into ProductClass entries and wraps the top-level
 * Description in HTML; onPostExecute then attaches ProductArrayAdapter and loads the HTML. Screens
 * open as embedded activities through TabProducts.objTabProducts, which also handles back presses.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmefen.pellezo.util.Imageloadersmall;
import com.fenmefen.pellezo.util.JSONfunctions;
import com.fenmefen.pellezo.util.ProductClass;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product extends Activity {

	private ArrayList<String> name_Ary = new ArrayList<String>();
	private ArrayList<String> id_Ary = new ArrayList<String>();
	private ArrayList<String> image_Ary = new ArrayList<String>();
	Activity activity;
	ListView lv;
	ImageView map;


	/**
	 * Scratch values for the record being parsed. Each is copied into a new ProductClass before
	 * the next iteration overwrites it.
	 */
	String id;
	String name;
	String image;
	private Context context;
	WebView descriptionweb;
	WebSettings webSettings;

	RelativeLayout r1, r2, r3;
	String description;
	Imageloadersmall imageLoadersmall; 

	private ArrayList<ProductClass> product_Ary = new ArrayList<ProductClass>();
	TextView softwaretxt;

	TextView hardwaretxt;
	ImageView software_icon;

	ImageView hardware_icon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each creation starts with an empty list, so records from an earlier load are not shown
		// twice.
		product_Ary = new ArrayList<ProductClass>();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		context = this;
		activity = this;
		// Replaces the activity itself with the tab's shared context, which is then used by the
		// image loader below and by the progress dialog.
		context=TabProducts.contextproducts;
		imageLoadersmall = new Imageloadersmall(context);

		r3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		map = (ImageView) findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(Product.this, LocationClass.class);
				intent.putExtra("GroupName", "TabProducts");
				View view = TabProducts.objTabProducts
						.getLocalActivityManager()
						.startActivity(
								"LocationClass",
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				TabProducts.objTabProducts.replaceView("LocationClass", view);
			}
		});

		descriptionweb = (WebView) findViewById(R.id.description);
		descriptionweb.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		webSettings = descriptionweb.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);

		lv = (ListView) findViewById(R.id.listView1);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent in = new Intent(Product.this, ProductSubListHardware.class);
				// The sub-list screen receives the tapped row's category id, title and icon URL.
				// Position indexes product_Ary directly because the adapter shows that list in
				// order.
				in.putExtra("id", product_Ary.get(position).getCategoryId());
				in.putExtra("title", product_Ary.get(position).getCategoryTitle());
				in.putExtra("icon", product_Ary.get(position).getImage());

				View view1 = TabProducts.objTabProducts
						.getLocalActivityManager()
						.startActivity(
								"ProductSubListHardware",
								in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				TabProducts.objTabProducts.replaceView("ProductSubListHardware", view1);

			}
		});

		// The URL comes from the product string resource, and results appear only once
		// onPostExecute sets the adapter.
		new DoInBackgrd(getString(R.string.product))
				.execute();

	}

	/**
	 * Back goes to the tab host's previous view instead of finishing this embedded activity.
	 */
	@Override
	public void onBackPressed() {

		TabProducts.objTabProducts.getPreviousView();
	}

	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		private String url;
		private ProgressDialog processDialog;

		public DoInBackgrd(String url) {
			this.url = url;
		}

		protected void onPreExecute() {
			// Uses the tab context stored in onCreate rather than this activity. The dialog can be
			// cancelled, but onCancel is empty, so loading continues.
			processDialog = ProgressDialog.show(context, "", getString(R.string.loading), true);
			processDialog.setCancelable(true);

		}

		public void onCancel(DialogInterface dialog) {

		}

		protected Void doInBackground(Void... params) {
			JSONObject p_json = null;
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);
			try {
				// The response must be an object with a List array and a Description string, and
				// each record in the array must hold category_id, Categorytitle and Image. A
				// missing key throws JSONException, which is only printed. Records parsed before
				// it remain, and the HTML is built only after the full list has parsed.
				p_json = new JSONObject(json);
				JSONArray ListArr = p_json.getJSONArray("List");
				for (int i = 0; i < ListArr.length(); i++) {
					JSONObject ListArrObj = ListArr.getJSONObject(i);
					id = ListArrObj.getString("category_id");
					name = ListArrObj.getString("Categorytitle");
					image = ListArrObj.getString("Image");
					product_Ary.add(new ProductClass(id, name, image));

					System.out.println(id + "\n" + name + "\n" + image);
				}
				// Wrap the page description in styled HTML for the WebView
				description = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1' /><style type='text/css'>"
						+ "body{background-color:transparent;font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:left;}"
						+ "P{margin:0px;padding:0px}"
						+ "</style></head><body>"
						+ "<div style='width:270px; float:left; padding:4px 10px 10px 10px;'><div style='width:262px; float:left; text-align:left;font-size:18px; font-family:Helvetica; font-weight:normal;color:#000000;'>"
						+ p_json.getString("Description")
						+ "</div><div style='width:270px; float:left; '><p style='font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:justify; line-height:18px; margin:5px 0 0 0; padding:0px 0px 17px 0px;;'></p></div></div></body></html>";
				System.out.println(description);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Checked first because the user may already have dismissed the cancelable dialog.
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
			// The adapter is attached on the UI thread once all parsing in doInBackground has
			// finished.
			lv.setAdapter(new ProductArrayAdapter(Product.this,product_Ary));
			lv.setTextFilterEnabled(true);
			descriptionweb.loadDataWithBaseURL(null, description, "text/html",
					"utf-8", null);

			r3.setBackgroundResource(R.drawable.box);

		}

	}

	private class ProductArrayAdapter extends BaseAdapter {

		Activity activity;
		ArrayList<ProductClass> products;
		LayoutInflater inflater;
		Imageloadersmall imageLoader;


		public ProductArrayAdapter(Activity activity,
				ArrayList<ProductClass> productsList) {
			super();
			this.products = productsList;
			this.activity = activity;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Row icons are loaded through a loader bound to the application context, separate
			// from the activity's own imageLoadersmall.
			imageLoader=new Imageloadersmall(activity.getApplicationContext());
		}

		public int getCount() {
			return products.size();
		}

		public Object getItem(int position) {
			return products.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is inflated only when convertView is null, and its title and icon views are cached
		 * in a ViewHolder tag. Both are rebound on every call, since a recycled row still holds
		 * the previous row's content.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_layout2, null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView
						.findViewById(R.id.solution1);
				holder.thumb = (ImageView) convertView
						.findViewById(R.id.imageView1);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(products.get(position).getCategoryTitle());
			// Tags the icon view with this row's image URL before the loader is asked to display
			// it.
			holder.thumb.setTag(products.get(position).getImage());
				
			imageLoader.DisplayImage(products.get(position).getImage(), activity,
			           holder.thumb);

			return convertView;
		}

		public class ViewHolder {
			TextView title;
			ImageView thumb;

		}

	}

}
