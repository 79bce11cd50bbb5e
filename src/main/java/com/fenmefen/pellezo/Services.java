/*
 * Loads a list of services and a description from a JSON feed whose address is a string resource,
 * then shows the entries in a ListView and the description in a WebView. onCreate wires the views
 * and starts one background task. Its doInBackground fills Services_Ary and builds an HTML page,
 * and onPostExecute, on the UI thread, attaches the adapter, loads the page and sets the box
 * background. Tapping a row passes that entry's fields to ServicesDetail, which TabMore starts in
 * place, as it does LocationClass from the map icon.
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
import com.fenmefen.pellezo.util.ServicesClass;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Services extends Activity {
	
	/**
	 * Filled only on the worker thread and handed to the adapter after the parse; the row click
	 * indexes it by list position, so rows follow the feed's order.
	 */
	private ArrayList<ServicesClass> Services_Ary = new ArrayList<ServicesClass>();
	/**
	 * category, image and product are overwritten for each feed entry; description is set once
	 * after the loop.
	 */
	String category,image,product,description;
	private Context context;
	Imageloadersmall imageLoadersmall;
	WebView descriptionweb;
	ListView lv;
	WebSettings webSettings;
	RelativeLayout r3;
	ImageView map;

    @Override
    public void onCreate(Bundle savedInstanceState) 
      {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.services);
          context=this;
          imageLoadersmall=new Imageloadersmall(context);
          
          r3=(RelativeLayout) findViewById(R.id.relativeLayout3);
          descriptionweb=(WebView) findViewById(R.id.description);      
          
          // Transparent so the layout behind shows through, matching the transparent body in the
          // generated HTML.
          descriptionweb.setBackgroundColor(getResources().getColor(android.R.color.transparent));
          webSettings=descriptionweb.getSettings();
          webSettings.setTextSize(WebSettings.TextSize.SMALLER);
          
          
          /* Map Location */
          map=(ImageView) findViewById(R.id.map);
          
          map.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View arg0) {
 				Intent k=new Intent(Services.this,LocationClass.class);				
 				k.putExtra("GroupName", "TabMore");
 				View view = TabMore.objTabmore.getLocalActivityManager().startActivity("LocationClass", k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
 				TabMore.objTabmore.replaceView("LocationClass", view);	
 			}
 		});
          
        lv=(ListView)findViewById(R.id.listView1);  
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
    				long arg3) { 
    			// arg2 is the tapped row's position. The product text goes out under the key
    			// "description", which ServicesDetail loads as HTML.
    			Intent in=new Intent(Services.this,ServicesDetail.class);
				in.putExtra("description", Services_Ary.get(arg2).getProduct());
				in.putExtra("category", Services_Ary.get(arg2).getCategory());
				in.putExtra("image", Services_Ary.get(arg2).getImage());
    			// Started under the fixed id "ServicesDetail", so TabMore shows that entry's decor
    			// view in place of this list.
    			View view = TabMore.objTabmore.getLocalActivityManager().startActivity("ServicesDetail", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView("ServicesDetail", view);
    			}
    		});      
        
	        // Runs once per onCreate; the list and page stay empty until it finishes.
	        new DoInBackgrd(getString(R.string.services_url)).execute();

	    }


	private class DoInBackgrd extends
			AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private String url;
		private ProgressDialog processDialog;
		public DoInBackgrd(String url) {
			this.url = url;
		}
		
		@Override
		protected void onPreExecute() {
			processDialog = ProgressDialog.show(Services.this.getParent(),"", getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}

		@Override
		public void onCancel(DialogInterface arg0) {
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);
			// A parse error ends the loop. With three entries where the second lacks "image", the
			// first is added, the exception is printed, one row is shown and description is not
			// built.
			try {
				JSONObject p_json = new JSONObject(json);
				JSONArray ListArr = p_json.getJSONArray("List");
				for (int i = 0; i < ListArr.length(); i++) {
					JSONObject ListArrObj = ListArr.getJSONObject(i);
					category = ListArrObj.getString("category");
					image = ListArrObj.getString("image");
					product = ListArrObj.getString("product");
					// The constructor takes category, product, image in that order, unlike the
					// order they are read.
					Services_Ary.add(new ServicesClass
							(category,product,image));
					System.out.println(category+"\n"+product+"\n"+image);
				}				
	    		// The feed's Description value is inserted into the template as is, so any markup
	    		// in it renders as HTML.
	    		description="<html><head><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1' /><style type='text/css'>body{background-color:transparent;font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:left;}P{margin:0px;padding:0px}</style></head><body><div style='width:270px; float:left; padding:4px 10px 10px 10px;'><div style='width:262px; float:left; text-align:left;font-size:18px; font-family:Helvetica; font-weight:normal;color:#000000;'>"+p_json.getString("Description")+"</div><div style='width:270px; float:left; '><p style='font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:justify; line-height:18px; margin:5px 0 0 0; padding:0px 0px 17px 0px;;'></p></div></div></body></html>";
	    		System.out.println(description);
				
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}


		protected void onPostExecute(Void result) {
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
			
			// The adapter is attached only after parsing, so the list never sees a half-filled
			// array being changed.
			lv.setAdapter( new ServicesArrayAdapter(Services.this,Services_Ary));
			lv.setTextFilterEnabled(true);
			
			// A null base URL means relative links in the description have no base to resolve
			// against.
			descriptionweb.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
            
            r3.setBackgroundResource(R.drawable.box);
			
		}
	}
	
	
	/**
	 * Shows each ServicesClass as a row with its category text and image, keeping looked-up views
	 * in a ViewHolder stored on the row's tag.
	 */
	private class ServicesArrayAdapter extends BaseAdapter {
		ArrayList<ServicesClass> services;		
		Activity activity;		
		LayoutInflater inflater;
		
		Imageloadersmall imageLoader;

		public ServicesArrayAdapter(Activity activity,
				ArrayList<ServicesClass> servicesList) {
			this.services = servicesList;			
			this.activity = activity;
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This adapter has its own image loader built from the application context, separate
			// from the activity's imageLoadersmall.
			imageLoader = new Imageloadersmall(activity.getApplicationContext());

		}

		public int getCount() {
			return services.size();
		}

		public Object getItem(int position) {		
			return services.get(position);
		}

		public long getItemId(int position) {
			
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {			
			View vi = convertView;
			ViewHolder holder=null;  
		    // A recycled row keeps its holder in its tag, so the views are not looked up again;
		    // the text and image are rewritten below for every position, so no earlier entry's
		    // data remains.
		    if(convertView==null){  
		        vi = inflater.inflate(R.layout.list_layout2, null);  
		        
		        holder=new ViewHolder();  		        
		        holder.title=(TextView)vi.findViewById(R.id.solution1);
		        holder.thumb=(ImageView)vi.findViewById(R.id.imageView1);		                  
		                      
		        vi.setTag(holder);  
		    }	
		    else{  
		        holder=(ViewHolder)vi.getTag();  
		        }
		 			
			holder.title.setText(services.get(position).getCategory());				
			// The image URL is stored as the thumbnail's tag before DisplayImage is asked to load
			// it.
			holder.thumb.setTag(services.get(position).getImage());
			imageLoader.DisplayImage(services.get(position).getImage(), activity, holder.thumb);            
            return vi;
		}
		
		public class ViewHolder{							
			TextView title;	
			ImageView thumb;
			
		}	
		
	}
	
	
		
	@Override
	public void onBackPressed() {
		 // Back returns to TabMore's previous view instead of finishing this embedded activity.
		 TabMore.objTabmore.getPreviousView();
	}
	
}
