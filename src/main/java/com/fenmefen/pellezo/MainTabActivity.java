/*
 * Builds the top-level tab screen from the tabs layout with five tabs in a fixed order, Home
 * first, so Home is the tab shown on start. Each tab gets an inflated indicator that shows its
 * label string and icon. Its content is an Intent for its group activity class, so each tab hosts
 * a separate group activity.
 */
package com.fenmefen.pellezo;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellezo.android.R;

/**
 * The tab screen: one tab per group, each with its icon and label.
 */
public class MainTabActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		TabHost tabHost = getTabHost();

		// The tag strings are the keys by which a tab is found again, as in
		// setCurrentTabByTag("TabProducts").
		addTab(tabHost, "TabHome", R.string.tab1, R.drawable.tab_home, TabHome.class);
		addTab(tabHost, "TabProducts", R.string.tab2, R.drawable.tab_products, TabProducts.class);
		addTab(tabHost, "TabSolutions", R.string.tab3, R.drawable.tab_solutions, TabSolutions.class);
		addTab(tabHost, "TabOurcustomers", R.string.tab4, R.drawable.tab_customers, TabOurcustomers.class);
		addTab(tabHost, "TabMore", R.string.tab5, R.drawable.tab_more, TabMore.class);
	}

	private void addTab(TabHost tabHost, String tag, int label, int icon, Class<?> group) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.title)).setText(label);
		((ImageView) indicator.findViewById(R.id.icon)).setImageResource(icon);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, group)));
	}
}
