/*
 * Lists the software products inside the products tab. PerFormBackGroundTask fetches the software
 * URL resource, reads an array of categories, and collects the product ids and names of the last
 * category into parallel lists. onPostExecute then shows the names through
 * ProductListArrayAdapter. A tapped row opens ProductDetail with the id at the same position,
 * swapped into the tab via TabProducts.objTabProducts, and back is handed to the tab's previous
 * view.
 */
package com.fenmefen.pellezo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSubListSoftware extends Activity {

	String category_id, category_title, image, product_name, product_image,id,products;
	LayoutInflater linflater;
	ListView list;
	private Context context;
	ArrayAdapter<String> adapter;
    // Empty until a product is read, so the list can be built from any reply.
    String[] strProduct = {};

	private ArrayList<String> product_nameAry = new ArrayList<String>();
	/**
	 * Appended together with product_nameAry, so position i in the list maps to id_Ary entry i.
	 */
	private ArrayList<String> id_Ary = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.product_sub_list_software);

		list = (ListView) findViewById(R.id.listView1);

		list.setDivider(null);

		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    	 Intent in = new Intent(ProductSubListSoftware.this, ProductDetail.class);

		    	 // The row position indexes id_Ary, which lines up with the names because both
		    	 // lists were filled in the same order.
		    	 in.putExtra("id", id_Ary.get(arg2));
		    	 View view = TabProducts.objTabProducts.getLocalActivityManager()
		    				.startActivity("ProductDetail", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
		    				.getDecorView();

		    			TabProducts.objTabProducts.replaceView("ProductDetail", view);
		     }
		     });  

		// No extras are read; the request URL is the resource string alone.
		new PerFormBackGroundTask(getString(R.string.software_url)).execute();

	}
	
	public void onBackPressed() {
		
		TabProducts.objTabProducts.getPreviousView();
		
	}

	public class PerFormBackGroundTask extends AsyncTask<Void, Void, Void> {
		
		private String url;
		ProgressDialog progressdialog = new ProgressDialog(ProductSubListSoftware.this);
		int l;
		private ProgressDialog processDialog;
		
		public PerFormBackGroundTask(String pUrl) {
			this.url = pUrl;
		}
		
		@Override
		protected void onPreExecute() {
			// The dialog is shown on the parent activity, the tab host that embeds this one. It is
			// cancelable, so onPostExecute checks that it is still showing.
			this.processDialog = ProgressDialog.show(getParent(), "", getString(R.string.loading), true);
            this.processDialog.setCancelable(true);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			JSONfunctions obj = new JSONfunctions();
			JSONObject CategoryObj = null;
			String json = obj.getJSONfromURL(url);
			try {
				JSONArray p_json = new JSONArray(json);
				// Each category overwrites the same fields, so CategoryObj ends as the last one;
				// with three categories, for example, only the third one's products are listed.
				for (int k = 0; k < p_json.length(); k++) {


					 CategoryObj = p_json.getJSONObject(k);
					image = CategoryObj.getString("Image");
					category_id = CategoryObj.getString("category_id");
					category_title = CategoryObj.getString("Categorytitle");
					products = CategoryObj.getString("ProductArray");
					
				}
				
				// An empty feed has no entry to list.
				if (CategoryObj == null) return null;
				// Read again as an array from the same object; the getString call above keeps only
				// its text form.
				JSONArray ProductArr = CategoryObj.getJSONArray("ProductArray");
				System.out.println(ProductArr);

				for (int j = 0; j < ProductArr.length(); j++) {
					JSONObject jobj2 = ProductArr.getJSONObject(j);
					id = jobj2.getString("Id");
					id_Ary.add(jobj2.getString("Id"));
					product_image = jobj2.getString("product_image");
					product_name = jobj2.getString("product_name");
					product_nameAry.add(jobj2.getString("product_name"));
					// Rebuilt after every product, so it stays in step with product_nameAry.
					strProduct = product_nameAry.toArray(new String[product_nameAry.size()]);
					
					System.out.println(id + "-----" + product_image + "-----"
							+ product_name);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("ParserError")
		@Override
		protected void onPostExecute(Void result) {
			if (processDialog.isShowing()) {
				processDialog.dismiss();
            }

			// If nothing was parsed, strProduct is still the initial empty array, which gives an
			// empty list.
			list.setAdapter(new ProductListArrayAdapter(ProductSubListSoftware.this, strProduct));

			
			list.setTextFilterEnabled(true);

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
