/*
 * Lists the hardware products of one category inside the products tab. onCreate reads the "id",
 * "title" and "icon" extras, builds the request URL from a resource plus the id, and starts
 * PerFormBackGroundTask. The task parses product ids and names into two parallel lists and
 * separately downloads the category icon. onPostExecute then sets the title, the icon and the list
 * adapter. Tapping a row looks up the id at the same position and opens ProductDetail in the same
 * tab through TabProducts.objTabProducts, while ProductListArrayAdapter renders each name with the
 * list_layout_product layout.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSubListHardware extends Activity {

	String url, category_id, category_title, image, product_name, product_image,id,products,description,categoryidtxt,idpos,title_pos,image_pos,imagetxt,nameTxt;
	LayoutInflater linflater;
	ListView list;
	ImageView imageView,map;
	TextView title;
	RelativeLayout r2;
	Bitmap bm;
	private Context context;
	ArrayAdapter<String> adapter;
    // Empty until a product is read, so the list can be built from any reply.
    String[] strProduct = {};
    String productAry;

	/**
	 * The task appends to this list and to id_Ary in step, one entry each per product, so index i
	 * in both refers to the same product and to row i of the list.
	 */
	private ArrayList<String> product_nameAry = new ArrayList<String>();
	private ArrayList<String> id_Ary = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.product_sub_list_hardware);

		Bundle extras = getIntent().getExtras();
		idpos = extras.getString("id");
		
		// The category id passed by the caller is appended to the hardware URL resource unchanged.
		url=getString(R.string.hardware_url)+idpos;
		
		title_pos = extras.getString("title");
		image_pos= extras.getString("icon");
		
		list = (ListView) findViewById(R.id.listView1);
		title = (TextView) findViewById(R.id.textView1);
		imageView=(ImageView)findViewById(R.id.imageView1);
		r2=(RelativeLayout) findViewById(R.id.relativeLayout2);
		//-----------Map-----------------------//
				map = (ImageView) findViewById(R.id.map);
				map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent in = new Intent(ProductSubListHardware.this, LocationClass.class);
						in.putExtra("GroupName", "TabProducts");
						View view = TabProducts.objTabProducts.getLocalActivityManager()
						.startActivity("LocationClass", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
						TabProducts.objTabProducts.replaceView("LocationClass", view);
					}
				});	


		list.setDivider(null);

		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    	 Intent in = new Intent(ProductSubListHardware.this, ProductDetail.class);

		    	 // The tapped position indexes id_Ary directly; this works because the rows come
		    	 // from product_nameAry, which was filled in the same order.
		    	 in.putExtra("id", id_Ary.get(arg2));
		    	 View view = TabProducts.objTabProducts.getLocalActivityManager()
		    				.startActivity("ProductDetail", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
		    				.getDecorView();

		    			TabProducts.objTabProducts.replaceView("ProductDetail", view);
		     }
		     });  

		// Started last, so the list, title, image and layout fields are all set before
		// onPostExecute uses them.
		new PerFormBackGroundTask(url).execute();

	}
	
	public void onBackPressed() {
		
		TabProducts.objTabProducts.getPreviousView();
		
	}

	public class PerFormBackGroundTask extends AsyncTask<Void, Void, Void> {
		
		private String url;
		ProgressDialog progressdialog = new ProgressDialog(ProductSubListHardware.this);
		int l;
		private ProgressDialog processDialog;
		
		public PerFormBackGroundTask(String pUrl) {
			this.url = pUrl;
		}
		
		@Override
		protected void onPreExecute() {
			// The dialog is shown on the parent activity, the tab host that embeds this one. It is
			// cancelable, which is why onPostExecute checks that it is still showing.
			this.processDialog = ProgressDialog.show(getParent(), "", getString(R.string.loading), true);
            this.processDialog.setCancelable(true);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);
			try {
				// Expects an object whose "List" array's first element holds an "Image" string and
				// a "ProductArray" of product objects. A different shape throws, and the exception
				// is only printed.
				JSONObject p_json = new JSONObject(json);
				
				JSONObject ListArrObj = p_json.getJSONArray("List").getJSONObject(0);
				categoryidtxt = ListArrObj.getString("Image");
				
				
				JSONArray productAry = ListArrObj.getJSONArray("ProductArray");
				
				for (int s=0; s<productAry.length(); s++) {
					
					JSONObject jobj2 = productAry.getJSONObject(s);
					id = jobj2.getString("Id");
					id_Ary.add(jobj2.getString("Id"));
					product_image = jobj2.getString("product_image");
					product_name = jobj2.getString("product_name");
					product_nameAry.add(jobj2.getString("product_name"));
					// Rebuilt after every product, so strProduct always matches product_nameAry.
					// If ProductArray is empty, it keeps its initial empty array.
					strProduct = product_nameAry.toArray(new String[product_nameAry.size()]);
					
					System.out.println(id + "-----" + product_image + "-----"
							+ product_name);
				}
				
				System.out.println(""+categoryidtxt+"\n"+nameTxt+"\n"+imagetxt);
				
				// Read after the loop, so a missing top-level "Description" throws only after the
				// products are collected, and the list is still shown.
				description = p_json.getString("Description");
				
				System.out.println(description);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			// The icon download has its own try block, so a network failure leaves bm null without
			// affecting the parsed list.
			try {
				URL imgURL = new URL(image_pos);
				URLConnection conn = imgURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is, 25);
				// decodeStream returns null for data it cannot decode; that null then clears the
				// ImageView in onPostExecute.
				bm = BitmapFactory.decodeStream(bis);
				// Closing the buffered stream also closes the connection's input stream it wraps.
				bis.close();
				if (bm != null) {
					System.err.println("Image Height: " + bm.getHeight());
					System.err.println("Image Width: " + bm.getWidth());
				} else {
					System.err.println("bm is null!!!");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (processDialog.isShowing()) {
				processDialog.dismiss();
            }
			
			title.setText(title_pos);
			r2.setBackgroundResource(R.drawable.heading_bg);

			// The adapter receives the array as it stands once the task has finished; an empty
			// array gives an empty list.
			list.setAdapter(new ProductListArrayAdapter(ProductSubListHardware.this, strProduct));

			
			list.setTextFilterEnabled(true);

			imageView.setImageBitmap(bm);

		}
	}

	public class ProductListArrayAdapter extends ArrayAdapter<String> {

		private final Activity context;

		private final String[] text1;

		public ProductListArrayAdapter(Activity context, String[] text1) {
			// The base class gets the same array, so its item count is text1's length.
			super(context, R.layout.list_layout_product, text1);

			this.context = context;

			this.text1 = text1;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;

			// reuse views
			if (rowView == null) {
				// A null convertView means there is no row to recycle. A new row is inflated, and
				// its title TextView is cached in the row's tag, so recycled rows skip
				// findViewById.
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.list_layout_product, null);
				// configure view holder
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) rowView
						.findViewById(R.id.title);
				rowView.setTag(viewHolder);

			}

			// fill data
			ViewHolder holder = (ViewHolder) rowView.getTag();
			holder.textView.setText(text1[position]);

			return rowView;
		}

		public class ViewHolder {

			public TextView textView;

		}
	}
}
