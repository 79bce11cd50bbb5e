package com.fenmefen.pellezo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellezo.android.R;

/**
 * Shows one news item: its title, and its description as HTML in a WebView.
 */
public class NewsDetail extends Activity {
	TextView title;
	WebView description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_detail);

		title = (TextView) findViewById(R.id.title);
		description = (WebView) findViewById(R.id.description);
		description.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

		// getExtras() is null when the opener gave no extras, so every opener must put title and
		// description.
		title.setText(getIntent().getExtras().getString("title"));
		// With no base URL, the description is read as HTML in UTF-8.
		description.loadDataWithBaseURL(null, getIntent().getExtras().getString("description"), "text/html",
				"utf-8", null);
		// The page is made transparent so the layout's background shows behind it.
		description.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	public void onBackPressed() {
		// PellezoHome opens this screen in TabHome, NewsList in TabMore.
		if (getParent() instanceof TabMore) {
			TabMore.objTabmore.getPreviousView();
		} else {
			TabHome.objTabHome.getPreviousView();
		}
	}
}
