/*
 * Shows the More tab's menu: a list of five labels mapped by position to five screen classes, plus
 * a map image. Tapping a row or the map starts the chosen activity in the static TabMore group's
 * LocalActivityManager with CLEAR_TOP. The row's id is the class's simple name and the map's is
 * "LocationClass", and replaceView then swaps in that activity's decor view, so the screen opens
 * inside the tab. Back is handed to the group's getPreviousView.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.pellezo.android.R;

/**
 * The More tab's first screen: a menu of the screens that open inside TabMore.
 */
public class More extends Activity {

	/**
	 * items and screens are parallel arrays: position 2 shows "Services" and opens Services.class,
	 * so both must keep the same length and order.
	 */
	static final String[] items = { "News", "Announcements", "Services", "Suggestion", "Report issue" };
	static final Class<?>[] screens = { NewsList.class, Announcement.class, Services.class, Suggestion.class,
			ReportIssue.class };

	ListView list;
	ImageView map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		map = (ImageView) findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(More.this, LocationClass.class);
				intent.putExtra("GroupName", "TabMore");
				View view = TabMore.objTabmore.getLocalActivityManager().startActivity("LocationClass",
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView("LocationClass", view);
			}
		});

		list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(More.this, screens[position]);
				String activityId = screens[position].getSimpleName();
				View view1 = TabMore.objTabmore.getLocalActivityManager().startActivity(activityId,
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView(activityId, view1);
			}
		});
	}

	@Override
	public void onBackPressed() {
		TabMore.objTabmore.getPreviousView();
	}
}
