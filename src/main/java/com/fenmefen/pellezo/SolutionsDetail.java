/*
 * Shows one solution picked in Solutions: its title, an HTML page built from the image and
 * description extras, and its icon downloaded as a bitmap. onCreate reads the extras and starts
 * PerFormBackGroundTask. That task fetches the icon on a worker thread into bm2, then fills every
 * view at once in onPostExecute. The screen lives in the TabSolutions group, so back and the map
 * button go through that group's view swapping rather than through the activity stack.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class SolutionsDetail extends Activity {

	
	TextView product_nametxt, descriptiontxt;
	ImageView imageicon,map;
	/**
	 * Filled from the intent extras in onCreate: images and description hold HTML pages, title
	 * holds plain text, and image_pos holds the icon URL.
	 */
	String images, description, title, image_pos;
	Bitmap bm,bm2;
	WebView image,descriptionweb;
	RelativeLayout r2;
	WebSettings webSettings;

	
	RelativeLayout pdf_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solution_detail);

		product_nametxt = (TextView) findViewById(R.id.product_name);

		// getExtras is dereferenced directly, so the starting intent must carry extras; Solutions
		// supplies all four keys.
		image_pos = getIntent().getExtras().getString("icon");
		image = (WebView) findViewById(R.id.imageView);
		
		map=(ImageView)findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SolutionsDetail.this,LocationClass.class);
				intent.putExtra("GroupName", "TabSolutions");
				
				View view = TabSolutions.objTabSolutions.getLocalActivityManager().startActivity("LocationClass", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabSolutions.objTabSolutions.replaceView("LocationClass", view);
			}
		});
		
		
		
		// Transparent so the layout's own background shows behind the HTML, whose description page
		// also sets a transparent body.
		image.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		
		webSettings = image.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		imageicon = (ImageView) findViewById(R.id.imageicon);

		images = getIntent().getExtras().getString("image");
		description = getIntent().getExtras().getString("description");
		title = getIntent().getExtras().getString("title");

		r2 = (RelativeLayout) findViewById(R.id.relativeLayout2);

		// Every view except the map button stays empty until this task's onPostExecute runs.
		new PerFormBackGroundTask().execute();

	}

	/**
	 * Back asks the tab group to show its previous view instead of finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		TabSolutions.objTabSolutions.getPreviousView();
	}
	
	/**
	 * Downloads the icon, then fills the screen. The spinner is shown on the parent tab group
	 * activity, because this activity runs embedded in it.
	 */
	public class PerFormBackGroundTask extends AsyncTask<Void, Void, Void>{

		int l;

		private ProgressDialog processDialog;

		private String url;

		ProgressDialog progressdialog = new ProgressDialog(SolutionsDetail.this);

		
		@Override
		protected void onPreExecute() {

			processDialog = ProgressDialog.show(SolutionsDetail.this.getParent(), "",getString(R.string.loading), true);
			processDialog.setCancelable(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				// A malformed URL throws MalformedURLException, which is an IOException. It is
				// caught below like a network failure, and bm2 keeps its previous value, which is
				// null on a fresh screen.
				URL imgURL = new URL(image_pos);
				URLConnection conn = imgURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is, 25);
				// decodeStream returns null, rather than throwing, when the bytes are not an
				// image.
				bm2 = BitmapFactory.decodeStream(bis);
				bis.close();
				if (null != bm2) {
					System.err.println("Image Height: "
							+ bm2.getHeight());
					System.err.println("Image Width: "
							+ bm2.getWidth());
				} else
					System.err.println("bm2 is null!!!");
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
			product_nametxt.setText(title);
			// Both pages go in as one string with no base URL, so the image page's img src must be
			// an absolute URL to load.
			image.loadDataWithBaseURL(null,images+description, "text/html", "utf-8", null);
	        r2.setBackgroundResource(R.drawable.heading_bg);
	        
	        // When the download fails, bm2 is null and the icon view is left without an image.
	        imageicon.setImageBitmap(bm2);

	}
		
		
		
	}
	
	
	/**
	 * Runs the same icon download as PerFormBackGroundTask, but with no dialog and no
	 * onPostExecute, so it only sets bm2 and updates no view.
	 */
	public class DoInBackgrnd extends AsyncTask<Void, Void, Void> {

		int l;

		private ProgressDialog processDialog;

		private String url;

		ProgressDialog progressdialog = new ProgressDialog(SolutionsDetail.this);

		
		@Override
		protected void onPreExecute() {

			

		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				URL imgURL = new URL(image_pos);
				URLConnection conn = imgURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is, 25);
				bm2 = BitmapFactory.decodeStream(bis);
				bis.close();
				if (null != bm2) {
					System.err.println("Image Height: "
							+ bm2.getHeight());
					System.err.println("Image Width: "
							+ bm2.getWidth());
				} else
					System.err.println("bm2 is null!!!");
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}
	
	

}
