/*
 * Shows one customer entry inside the TabOurcustomers tab group: the category as heading text and
 * a WebView holding an image header followed by the description HTML, both passed in by the
 * launching intent. onCreate reads the extras, sets up views and builds the header string, then
 * starts PerFormBackGroundTask, whose onPostExecute fills the views on the UI thread. The map icon
 * and Back both navigate within TabOurcustomers.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellezo.android.R;

public class CustomerDetail extends Activity {
	String product,category,imageicon,product_image;
	WebView description;
	TextView categoryTxt;
	ImageView map,image;
	Bitmap bm;
	WebSettings webSettings;
	RelativeLayout r2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_detail);
		// The description extra is HTML appended after the image header, and the image extra
		// becomes the header's img src.
		product = this.getIntent().getExtras().getString("description");
		category = this.getIntent().getExtras().getString("category");
		imageicon = this.getIntent().getExtras().getString("image");
		description = (WebView)findViewById(R.id.product);
		webSettings = description.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		// The page header's script scales the image.
		webSettings.setJavaScriptEnabled(true);
		// Light grey while loading; onPostExecute switches the WebView to transparent once content
		// is set.
		description.setBackgroundColor(Color.parseColor("#efeef0"));
		categoryTxt = (TextView)findViewById(R.id.textView1);
		image = (ImageView)findViewById(R.id.imageView1);
		
		map = (ImageView)findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It = new Intent(CustomerDetail.this, LocationClass.class);
				It.putExtra("GroupName", "TabOurcustomers");
				View view = TabOurcustomers.objTabOurcustomers.getLocalActivityManager().
						startActivity("LocationClass", It.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabOurcustomers.objTabOurcustomers.replaceView("LocationClass", view);
			}
		});
		r2 = (RelativeLayout)findViewById(R.id.relativeLayout2);
		
		// Page header that scales images down to at most 300x150 once loaded
		product_image = "<html><head><style>BODY{padding:0px;margin:0px}</style>"+
		"<script type='text/javascript' src='https://ajax.googleapis.com/ajax/libs/jquery/1.6.2/jquery.min.js'></script>"+
				"<script type='text/javascript'>"+
				"function valFunction() { " +
							"$(document).ready(function() {" +
							"$('#val img').each(function() {" +
								"var maxWidth = 300;" +
								"var maxHeight = 150;" +
								"var ratio = 0;" +
								"var width = $(this).width();" +
								"var height = $(this).height();" +
								
								"if(width > maxWidth){" +
									"ratio = maxWidth / width;" +
									"$(this).css('width', maxWidth);" +
									"$(this).css('height', height * ratio);" +
									"height = height * ratio;" +
									"$(this).css('display', 'block');" +
								"}" +
								 
								"if(height > maxHeight){" +
									"ratio = maxHeight / height;" +
									"$(this).css('height', maxHeight);" +
									"$(this).css('width', width * ratio);" +
									"width = width * ratio;" +
									"$(this).css('display', 'block');" +
								"}" +
							"});" +
							
					"});" +
		"}" +

"</script></head>"+
		"<body onLoad='javascript:valFunction()' >"+
				" <DIV style='float:left;width:305px;padding-left:10px'><p style='text-align:center'><img src='"+TextUtils.htmlEncode(String.valueOf(imageicon))+"'></p></DIV></body></html>";	
		
	// product_image is now complete: htmlEncode escapes quotes and angle brackets so the image
	// value stays inside the src attribute, and a missing image extra becomes the text "null". On
	// load the script scales, for example, a 400x100 image to 300x75 and a 200x300 image to
	// 100x150.
	new PerFormBackGroundTask().execute();
	}

	@Override
	public void onBackPressed() {
		 TabOurcustomers.objTabOurcustomers.getPreviousView();
	}
	public class PerFormBackGroundTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressdialog = new ProgressDialog(CustomerDetail.this);
		private ProgressDialog processDialog;
		private String url;
		int l;

		protected void onPreExecute() {
			// Shown on the parent activity, since this one is embedded in the tab group.
			processDialog = ProgressDialog.show(CustomerDetail.this.getParent(), "", getString(R.string.loading), true);
			processDialog.setCancelable(true);
		
		
		}

		@Override
		protected Void doInBackground(Void... params) {
			// No background work is done, so onPostExecute follows right away and the loading
			// dialog shows only briefly.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (processDialog.isShowing()) {
          		processDialog.dismiss();
          	}
			categoryTxt.setText(category);
			image.setBackgroundResource(R.drawable.customers_hdpi);
			r2.setBackgroundResource(R.drawable.heading_bg);
			// The header comes first so the image sits above the description; with a null base
			// URL, relative URLs have no base to resolve against.
			description.loadDataWithBaseURL(null, product_image+product, "text/html", "utf-8", null);
			description.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}

	}

	
}
