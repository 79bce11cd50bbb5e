/*
 * Renders one announcement's HTML, taken from the description extra, in a WebView with smaller
 * text and a transparent background under a fixed heading, and sends Back to the tab group that
 * opened it.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellezo.android.R;

public class AnnouncementDetail extends Activity {
	String titleTxt,descriptiontxt;
	WebView description;
	TextView title;
	WebSettings webSettings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_detail);

		description = (WebView)findViewById(R.id.heading);
		title = (TextView)findViewById(R.id.title);
		webSettings = description.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws.
		descriptiontxt = this.getIntent().getExtras().getString("description");
		titleTxt = this.getIntent().getExtras().getString("title");
		description.loadDataWithBaseURL(null,descriptiontxt, "text/html", "utf-8", null);
		// Transparent, so the layout's background shows behind the text.
		description.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		title.setText("Announcements");
	}

	public void onBackPressed() {
		 // Back steps the group of the tab that opened this screen: PellezoHome opens it in
		 // TabHome, Announcement in TabMore.
		 if (getParent() instanceof TabMore) {
			 TabMore.objTabmore.getPreviousView();
		 } else {
			 TabHome.objTabHome.getPreviousView();
		 }
	}
}
