/*
 * Runs the Products tab as an ActivityGroup whose content is the decor view of a hosted child
 * activity. onCreate launches the Product child and pushes its view. replaceView keeps a back
 * stack of shown views and their ids in two parallel lists, and getPreviousView pops it on back
 * presses, finishing the group when only one entry is left.
 */
package com.fenmefen.pellezo;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pellezo.android.R;

import java.util.ArrayList;

public class TabProducts extends ActivityGroup {

	/**
	 * Overwritten by each onCreate, so they hold the most recently created instance.
	 */
	static public Context contextproducts;
	static public TabProducts objTabProducts;

	public ArrayList<String> historyArrNameList = new ArrayList<String>();
	public ArrayList<View> historyArrViewList = new ArrayList<View>();

	public String className = this.getClass().getSimpleName();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Log.d("classname", className);

		contextproducts = this;
		objTabProducts = this;

		try {

			Intent i = new Intent(TabProducts.this, Product.class);
			i.putExtra("previousClassName", "TabProducts");
			Window window = objTabProducts.getLocalActivityManager()
					.startActivity("Product",
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			View view = window.getDecorView();
			objTabProducts.replaceView("Product", view);

		} catch (Exception e) {
			// If launching the child throws, no entry is pushed and the stack stays empty.
			e.printStackTrace();
		}
	}

	/**
	 * Adds to both lists together, keeping their indexes aligned for later pops.
	 */
	public void replaceView(String strActivityId, View v) {
		try {
			Log.d(className, "ReplaceView");
			Log.d("strActivityId : ", strActivityId);
			historyArrViewList.add(v);
			historyArrNameList.add(strActivityId);

			setContentView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getPreviousView() {

		// The size check keeps one view after the pop: [Product, X] shows Product again with the
		// slide animation; one entry finishes the group.
		if (historyArrViewList.size() > 1) {
			historyArrViewList.remove(historyArrViewList.size() - 1);
			historyArrNameList.remove(historyArrNameList.size() - 1);
			View view = historyArrViewList.get(historyArrViewList.size() - 1);
			final Animation previousFromLeft = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_in);

			view.setAnimation(previousFromLeft);
			objTabProducts.setContentView(view);
		} else {
			Log.d(className, "in back finish");
			historyArrViewList.removeAll(historyArrViewList);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(className, "back pressed");
		// Routes back presses through the tab's own stack instead of the default behaviour.
		getPreviousView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
