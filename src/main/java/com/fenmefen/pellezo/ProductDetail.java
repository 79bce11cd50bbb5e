/*
 * Shows one product's details inside the products tab. onCreate reads the "id" extra, builds the
 * detail URL from a string resource and starts PerFormBackGroundTask. The task fetches and parses
 * the JSON on a worker thread into the activity's String fields. onPostExecute then runs on the UI
 * thread: it puts the name in a TextView, renders an image page plus a description page in one
 * WebView, and shows either the video layout or the no-video layout. The PDF and video click
 * handlers read product_pdf and video_link when tapped, so they see whatever the task stored.
 * Navigation goes through the static TabProducts.objTabProducts, which swaps activity views within
 * the tab instead of stacking activities.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail extends Activity {

	/**
	 * The background task writes these, and the UI thread and the click handlers read them
	 * afterwards; each stays null until the task assigns it.
	 */
	String id_name, product_image, product_name, product_pdf, description,
			video_link, id,detail_url;
	TextView product_nametxt;
	Bitmap bm;
	WebView image;
	RelativeLayout relative,pdf_layout;
	RelativeLayout visible, video_layout, no_video_layout;
	ProgressDialog progressBar;
	WebView web, descriptiontxt;
	ImageView youtube, map,no_youtube;
	TextView youtubeTxt1,youtubeTxt2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.product_detail);

		Bundle extras = getIntent().getExtras();
		 // The caller must pass an "id" extra; if the intent carried no extras at all, getExtras()
		 // returns null and this line throws.
		 id = extras.getString("id");

		 product_nametxt=(TextView)findViewById(R.id.product_name);
		 pdf_layout=(RelativeLayout)findViewById(R.id.pdf_layout);

		 video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		 no_video_layout = (RelativeLayout) findViewById(R.id.no_video_layout);
         relative=(RelativeLayout)findViewById(R.id.relative);
		 youtube = (ImageView) findViewById(R.id.youtube);
		  no_youtube = (ImageView) findViewById(R.id.no_youtube);
		 relative = (RelativeLayout) findViewById(R.id.relative);

		 
		 
		 //-----------Map-----------------------//
			map = (ImageView) findViewById(R.id.map);
			map.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(ProductDetail.this, LocationClass.class);
					in.putExtra("GroupName", "TabProducts");
					// Starts LocationClass in the tab's LocalActivityManager and puts its decor
					// view in place of this screen, so the map opens inside the same tab.
					View view = TabProducts.objTabProducts.getLocalActivityManager()
					.startActivity("LocationClass", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					TabProducts.objTabProducts.replaceView("LocationClass", view);
				}
			});	
			
		 
		 image= (WebView) findViewById(R.id.imageView);
		 image.setBackgroundResource(android.R.color.transparent);
		 // The page header's script scales the product image.
		 image.getSettings().setJavaScriptEnabled(true);
		 
		 System.out.println(id);
		 // The id is appended to the resource URL unchanged; for example, id "12" gives the
		 // resource string followed by "12".
		 detail_url=getString(R.string.detail_url)+id;
		 System.out.println(detail_url);
		 
		 pdf_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
		          // The PDF address is percent-encoded because it travels as the url query
		          // parameter of a web document viewer; product_pdf is null until the task has
		          // parsed it.
		          intent.setData(Uri.parse("http://docs.google.com/gview?embedded=true&url="+Uri.encode(product_pdf)));
		          startActivity(intent);
			}
		});
		 
		
		// onPostExecute writes straight into the views found above, so they are looked up before
		// the fetch starts.
		new PerFormBackGroundTask(detail_url).execute();
	}
	
	/**
	 * Back is handed to the tab host, which shows its previous view rather than finishing this
	 * activity.
	 */
	public void onBackPressed() {
		
		TabProducts.objTabProducts.getPreviousView();
		
	}

	public class PerFormBackGroundTask extends AsyncTask<Void, Void, Void> {
		
		private String url;
		
		ProgressDialog progressdialog = new ProgressDialog(ProductDetail.this);
		int l;
		private ProgressDialog processDialog;
		
		public PerFormBackGroundTask(String pUrl) {
			this.url = pUrl;
		}
		
		@Override
		protected void onPreExecute() {
			// The dialog is shown on the parent activity, the tab host that embeds this one. It is
			// cancelable, so the user can dismiss it with back while the request runs.
			this.processDialog = ProgressDialog.show(getParent(), "", getString(R.string.loading), true);
            this.processDialog.setCancelable(true);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);
			
			try {
				// Expects an array whose first element is an array whose first element is the
				// array of product objects, e.g. [[[{...}]]]. Any other shape throws
				// JSONException, which is only printed, and the fields keep their earlier values.
				JSONArray jAry = new JSONArray(json);
				JSONArray jAry2 = jAry.getJSONArray(0);
				
				JSONArray jAry3 = jAry2.getJSONArray(0);

				// Each iteration overwrites the same fields, so when there are several objects,
				// the last one is what gets displayed.
				for (int j = 0; j < jAry3.length(); j++) {

					JSONObject jobj = jAry3.getJSONObject(j);
					
					id_name = jobj.getString("Id");
					// Builds a page with the image URL in a 305px-wide centred block;
					// HTML-escaping the URL stops a quote in it from ending the src attribute.
					product_image = "<html><head><style>BODY{padding:0px;margin:0px}</style><script type='text/javascript' src='http://ajax.googleapis.com/ajax/libs/jquery/1.6.2/jquery.min.js'></script>"+
									"<script type='text/javascript'>"+
									"function valFunction() { "+
									"$(document).ready(function() {"+
									"$('#val img').each(function() {"+
									"var maxWidth = 300;"+
									"var maxHeight = 150;"+
									"var ratio = 0;"+
									"var width = $(this).width();"+
									"var height = $(this).height();"+
									"if(width > maxWidth){"+	
									"ratio = maxWidth / width;"+
									"$(this).css('width', maxWidth);"+
									"$(this).css('height', height * ratio);"+
									"height = height * ratio;"+
									"$(this).css('display', 'block');"+
									"}"+
									"if(height > maxHeight){"+
									"ratio = maxHeight / height;"+
									"$(this).css('height', maxHeight);"+
									"$(this).css('width', width * ratio);"+
									"width = width * ratio;"+
									"$(this).css('display', 'block');"+
									"}"+
								"});"+
							"});"+
						"}"+
					"</script></head><body onLoad='javascript:valFunction()' >"+ 
					" <DIV style='float:left;width:305px;padding-left:10px'>"+
					"<p style='text-align:center'><img src='"+TextUtils.htmlEncode(jobj.getString("product_image"))+"'></p></DIV></body></html>";
					product_name = jobj.getString("product_name");
					product_pdf = jobj.getString("product_pdf");
					
					// The description text is inserted as received into the bold heading div; the
					// transparent body lets the WebView background show behind it.
					description ="<html><head><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1' />"+
								"<style type='text/css'>body{background-color:transparent;font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:left;}" +"P{margin:0px;padding:0px}"+
								"</style></head><body><div style='width:270px; float:left; padding:4px 10px 10px 10px;'>"+
								"<div style='width:262px; float:left; text-align:left;font-size:18px; font-family:Helvetica; font-weight:bold;color:#FFFFFF;'>"+
								jobj.getString("description")+"</div><div style='width:270px; float:left; '>"+
								"<p style='font-size:12px; font-family:Georgia; color:#b3b3b3; text-align:justify; line-height:18px; " +
								"margin:5px 0 0 0; padding:0px 0px 17px 0px;;'></p></div></div></body></html>";
					// getString throws if "VideoLink" is absent, which ends the loop and leaves
					// video_link null or at a value from an earlier object.
					video_link = jobj.getString("VideoLink");

					System.out.println(id_name + "\n" + product_name + "\n"
							+ product_pdf + "\n" + video_link);
				}
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}

			

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The user may already have cancelled the dialog, so it is dismissed only while still
			// showing.
			if (processDialog.isShowing()) {
				processDialog.dismiss();
            }
			
			product_nametxt.setText(product_name);
			 
			 // Both pages are joined and loaded into the one WebView with no base URL; Java string
			 // concatenation turns any null field into the text "null".
			 image.loadDataWithBaseURL(null, product_image+description,"text/html", "utf-8", null);
			
			relative.setVisibility(View.VISIBLE);
			
			
			 // An empty or missing link, for example after a failed parse, shows the no-video
			 // placeholder instead.
			 if(video_link == null || video_link.equals("")){
				 
				 System.out.println("Am the video linkggg "+video_link); 
				
				 video_layout.setVisibility(View.INVISIBLE);
				 no_video_layout.setVisibility(View.VISIBLE);
			 }
			 else{
				 
				 video_layout.setVisibility(View.VISIBLE);
				 no_video_layout.setVisibility(View.INVISIBLE);
				 
				 // The listener is attached only when a non-empty link exists, so Uri.parse in the
				 // handler never receives null from here.
				 video_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
				          intent.setData(Uri.parse(video_link));
				          startActivity(intent);
				
					}
				});
				
			
			}

		}
	}
}
