/*
 * Shows one service whose fields come in through Intent extras. The "description" extra is shown
 * as HTML in a WebView, the category as text, and the image is downloaded from the URL in the
 * "image" extra. onCreate loads the HTML, wires the map icon and starts a background task. That
 * task decodes the image into the bm field, and onPostExecute, on the UI thread, sets the image,
 * the category text and the heading background.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellezo.android.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ServicesDetail extends Activity {
	
	TextView categoryTxt;
	String product,category,imageicon;
	ImageView image,map;
	Bitmap bm;
	WebView description;
	RelativeLayout r2;
	WebSettings webSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_detail);
		
		// The keys match those Services puts when a row is tapped; product holds HTML.
		product= getIntent().getExtras().getString("description");
		category= getIntent().getExtras().getString("category");
		imageicon= getIntent().getExtras().getString("image");
		
		description=(WebView) findViewById(R.id.product);
		webSettings=description.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		// This color is replaced by the transparent background set after the HTML is loaded.
		description.setBackgroundColor(Color.parseColor("#efeef0"));
		
		categoryTxt=(TextView) findViewById(R.id.textView1);
		image=(ImageView) findViewById(R.id.imageView1);
		
		map=(ImageView) findViewById(R.id.map);
		
		/* Map Images */
		
		map.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View arg0) {
  				Intent k=new Intent(ServicesDetail.this,LocationClass.class);				
  				k.putExtra("GroupName", "TabMore");
  				View view = TabMore.objTabmore.getLocalActivityManager().startActivity("LocationClass", k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
  				TabMore.objTabmore.replaceView("LocationClass", view);	
  			}
  		});
        
        
        r2=(RelativeLayout) findViewById(R.id.relativeLayout2);
		
		// The HTML loads at once, before the image task starts.
		description.loadDataWithBaseURL(null, product, "text/html", "utf-8", null);
		description.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		System.out.println(product);
        new PerFormBackGroundTask().execute();
	}
	
	@Override
	public void onBackPressed() {
		 TabMore.objTabmore.getPreviousView();
	}
		
	
	
	public class PerFormBackGroundTask extends AsyncTask<Void, Void, Void> {
		 int l;
		private ProgressDialog processDialog;    
		private String url;	
		ProgressDialog progressdialog=new ProgressDialog(ServicesDetail.this);

		@Override
		protected void onPreExecute() {
			processDialog = ProgressDialog.show(ServicesDetail.this.getParent(),"", getString(R.string.loading), true);
			processDialog.setCancelable(true);
		}
				
        @Override
        protected Void doInBackground(Void... params) {

        	 try {
                 // A null or malformed imageicon throws MalformedURLException, which is an
                 // IOException, so it is caught below and bm stays null.
                 URL imgURL = new URL(imageicon);
                 URLConnection conn = imgURL.openConnection();
                 conn.connect();
                 InputStream is = conn.getInputStream();
                 BufferedInputStream bis = new BufferedInputStream(is, 25);
                 // decodeStream returns null when the bytes are not a decodable image, which the
                 // branch below reports.
                 bm = BitmapFactory.decodeStream(bis);
                 bis.close();
                 if(bm != null) {
                     System.err.println("Image Height: "+bm.getHeight());
                     System.err.println("Image Width: "+bm.getWidth());
                 } else {
                     System.err.println("bm is null!!!");
                 }
             } catch (IOException e) {
                 e.printStackTrace();
             }
        	 
             return null;
        }
       
        protected void onPostExecute(Void result) {
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
			
			// If the download failed, bm is null and the ImageView is left empty. The category
			// text and background are still applied.
			image.setImageBitmap(bm);
			categoryTxt.setText(category);
			
			
			r2.setBackgroundResource(R.drawable.heading_bg);
			
        }
	}


}
