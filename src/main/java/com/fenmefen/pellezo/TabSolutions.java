/*
 * Runs the Solutions tab as an ActivityGroup that shows hosted child activities inside its own
 * window. onCreate starts the Solutions child and pushes its decor view. replaceView records every
 * view shown, with its id, in parallel lists, and back presses pop one entry at a time through
 * getPreviousView, finishing the group when a single entry remains.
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

public class TabSolutions extends ActivityGroup {

	/**
	 * Reassigned in each onCreate, so they track the latest instance.
	 */
	static public Context contextsolutions;
	static public TabSolutions objTabSolutions;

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

		contextsolutions = this;
		objTabSolutions = this;

		try {

			Intent i = new Intent(TabSolutions.this, Solutions.class);
			i.putExtra("previousClassName", "Solutions");

			Window window = this.getLocalActivityManager().startActivity(
					"Solutions", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			View view = window.getDecorView();
			objTabSolutions.replaceView("Solutions", view);

		} catch (Exception e) {
			// A failed start pushes nothing, leaving the history empty so back finishes at once.
			e.printStackTrace();
		}
	}

	/**
	 * Keeps both lists the same length, so the last index names the view currently shown.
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

		// Pops only when two or more entries exist, so one view is left to show; e.g. [Solutions,
		// X] returns to Solutions, and one entry closes the group.
		if (historyArrViewList.size() > 1) {
			historyArrViewList.remove(historyArrViewList.size() - 1);
			historyArrNameList.remove(historyArrNameList.size() - 1);
			View view = historyArrViewList.get(historyArrViewList.size() - 1);
			final Animation previousFromLeft = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_in);

			view.setAnimation(previousFromLeft);
			objTabSolutions.setContentView(view);
		} else {
			Log.d(className, "in back finish");
			historyArrViewList.removeAll(historyArrViewList);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(className, "back pressed");
		// Back is handled by the tab's stack rather than the default behaviour.
		getPreviousView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
