/*
 * Shows the customer list, with each client's name and picture, below an HTML introduction taken
 * from the same JSON response, and opens a testimonial screen when a customer is tapped. onCreate
 * prepares a transparent WebView with smaller text, sets the map and list listeners, and runs
 * DoInBackgrd. Its doInBackground parses the List array into Customers_Ary and wraps the top-level
 * Description in an HTML template. onPostExecute then attaches CustomersArrayAdapter, loads the
 * HTML and styles the header. Navigation goes through TabOurcustomers.objTabOurcustomers, which
 * swaps embedded activity views and handles back presses.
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

import com.fenmefen.pellezo.util.CustomersClass;
import com.fenmefen.pellezo.util.ImageLoaderCustomer;
import com.fenmefen.pellezo.util.Imageloadersmall;
import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ourcustomers extends Activity {

	/**
	 * Scratch fields that are overwritten for each record during parsing. After the loop only the
	 * last record's values remain here, while every record keeps its own copy in its
	 * CustomersClass.
	 */
	private String company_name;
	private String id;
	private String client_name;
	private String client_image;
	private String country_name;
	private String testimonail;
	private String added_date;
	private String modified_date;
	private String published;
	private String isdeleted;
	private String position;
	private String description;
	ListView lv;
	ImageView map;
	RelativeLayout r2,r3;
	WebSettings webSettings;
	WebView descriptionweb;
	TextView categoryTxt;
	ImageView image;

	Imageloadersmall imageLoadersmall;
	/**
	 * Only the background task appends to this list, and list positions match indexes here, which
	 * the item click listener depends on.
	 */
	private ArrayList<CustomersClass> Customers_Ary = new ArrayList<CustomersClass>();
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customers);	
		context = this;
		
		imageLoadersmall = new Imageloadersmall(context);
		r3 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		r2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		descriptionweb = (WebView) findViewById(R.id.description);
		categoryTxt = (TextView) findViewById(R.id.textView1);

		image = (ImageView) findViewById(R.id.imageView1);
		// A transparent background lets the layout show through behind the loaded HTML, whose body
		// style is also transparent.
		descriptionweb.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		webSettings = descriptionweb.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);

		map = (ImageView) findViewById(R.id.map);

		// Starts the location screen as an embedded activity with the id "LocationClass" and puts
		// its decor view into the tab.
		map.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(Ourcustomers.this, LocationClass.class);
				intent.putExtra("GroupName", "TabOurcustomers");
				View view = TabOurcustomers.objTabOurcustomers.getLocalActivityManager()
						.startActivity("LocationClass",
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				TabOurcustomers.objTabOurcustomers.replaceView("LocationClass", view);
			}
		});
		lv=(ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The detail screen receives the testimonial under the key description, the client
				// name under category and the image URL under image.
				Intent in = new Intent(Ourcustomers.this, CustomerDetail.class);
				in.putExtra("description", Customers_Ary.get(position)
						.getTestimonial());
				in.putExtra("category", Customers_Ary.get(position)
						.getClient_name());
				in.putExtra("image", Customers_Ary.get(position)
						.getClient_image());

				View view1 = TabOurcustomers.objTabOurcustomers.getLocalActivityManager()
						.startActivity("CustomerDetail",
								in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				TabOurcustomers.objTabOurcustomers.replaceView("CustomerDetail", view1);

			}
		});
		
		// Each onCreate starts a new fetch, and the list shows nothing until onPostExecute runs.
		new DoInBackgrd(getString(R.string.customers_url)).execute();
	}
	
	/**
	 * Lets the tab host step back to its previous view rather than finishing this embedded
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		 TabOurcustomers.objTabOurcustomers.getPreviousView();
	}

	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private String url;
		private ProgressDialog processDialog;

         public DoInBackgrd(String url) {
        	 this.url = url;
		}

		protected void onPreExecute() {
			// Shown on the parent activity because this one is embedded in a tab host. The dialog
			// can be cancelled, but onCancel is empty, so the task keeps running.
			processDialog = ProgressDialog.show(Ourcustomers.this.getParent(), "",
					getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}

			public void onCancel(DialogInterface dialog) {
			}

			protected Void doInBackground(Void... params) {
				JSONObject p_json = null;
				JSONfunctions obj = new JSONfunctions();
				String json = obj.getJSONfromURL(url);
				try {
					// Expects an object holding a List array of customer records and a top-level
					// Description string. Any missing key throws JSONException, which is only
					// printed. Records added before the failure stay in Customers_Ary, and the
					// HTML is built only after the whole list has parsed.
					p_json = new JSONObject(json);
					JSONArray ListArr = p_json.getJSONArray("List");
					for (int i = 0; i < ListArr.length(); i++) {
						JSONObject ListArrObj = ListArr.getJSONObject(i);
						id = ListArrObj.getString("Id");
						client_image = ListArrObj.getString("ClientImage");
						client_name = ListArrObj.getString("ClientName");
						company_name = ListArrObj.getString("CompanyName");
						country_name = ListArrObj.getString("CountryName");
						testimonail = ListArrObj.getString("Testimonial");
						added_date = ListArrObj.getString("AddedDate");
						modified_date = ListArrObj.getString("ModifiedDate");
						published = ListArrObj.getString("Published");
						isdeleted = ListArrObj.getString("IsDeleted");
						position = ListArrObj.getString("Position");
						Customers_Ary.add(new CustomersClass(id, client_name,
								company_name, country_name, testimonail,
								client_image, added_date, modified_date,
								published, isdeleted, position, description));
						System.out.println(id + "\n" + client_name + "\n"
								+ company_name);

					}
					// Wrap the page description in styled HTML for the WebView
					description = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1' /><style type='text/css'>" +
							"body{background-color:transparent;font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:left;}" +
							"P{margin:0px;padding:0px}" +
							"</style></head><body>"+
							"<div style='width:270px; float:left; padding:4px 10px 10px 10px;'><div style='width:262px; float:left; text-align:left;font-size:18px; font-family:Helvetica; font-weight:normal;color:#000000;'>"
							+ p_json.getString("Description")
							+ "</div><div style='width:270px; float:left; '><p style='font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:justify; line-height:18px; margin:5px 0 0 0; padding:0px 0px 17px 0px;;'></p></div></div></body></html>";
					System.out.println(description);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Void result) {

				if (processDialog.isShowing()) {
					processDialog.dismiss();
				}
				 // Runs on the UI thread after doInBackground returns, so the adapter receives the
				 // completed list.
				 lv.setAdapter(new CustomersArrayAdapter(Ourcustomers.this,Customers_Ary));
				 lv.setTextFilterEnabled(true);
				 // Loads the HTML built in doInBackground straight from the string, with no base
				 // URL for relative links.
				 descriptionweb.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                 image.setBackgroundResource(R.drawable.customers);
                 r2.setBackgroundResource(R.drawable.heading_bg);
         		categoryTxt.setText("Customers");

                 r3.setBackgroundResource(R.drawable.box);

			}

	}
	
	
	/**
	 * Turns the list it is given into rows showing a name and a thumbnail, with the image loader
	 * built on the application context.
	 */
	private class CustomersArrayAdapter extends BaseAdapter {

		Activity activity;
		ArrayList<CustomersClass> customers;
		LayoutInflater inflater;
		ImageLoaderCustomer imageLoader;

		public CustomersArrayAdapter(Activity activity, ArrayList<CustomersClass> customersList) {
			super();
			this.customers = customersList;
			this.activity = activity;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader=new ImageLoaderCustomer(activity.getApplicationContext());
		}

		public int getCount() {
			return customers.size();
		}

		public Object getItem(int position) {
			return customers.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is inflated only when no recycled view is passed in, and its title and thumbnail
		 * views are cached in a ViewHolder tag so recycled rows skip the lookups. Both views are
		 * rebound on every call because a recycled row may still show another customer.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
					   convertView = inflater.inflate(R.layout.customer_list_icon,
						null);
					holder = new ViewHolder();

					holder.title = (TextView) convertView
							.findViewById(R.id.solution1);
					holder.thumb = (ImageView) convertView
								.findViewById(R.id.imageView1);

					convertView.setTag(holder);
					 
				}
				
				else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.title.setText(customers.get(position).getClient_name());
		
				// Tags the thumbnail with this row's image URL before DisplayImage is asked to
				// fill it.
				holder.thumb.setTag(customers.get(position).getClient_image());
					
				imageLoader.DisplayImage(customers.get(position).getClient_image(), activity,
				           holder.thumb);
			
			return convertView;
		}

		public class ViewHolder {
			TextView title;
			ImageView thumb;
		
		}

	}
	
}
