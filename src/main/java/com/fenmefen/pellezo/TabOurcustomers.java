/*
 * Runs the Ourcustomers tab as an ActivityGroup that embeds child activity windows in its own
 * content. onCreate starts the Ourcustomers child and pushes its decor view. replaceView records
 * each shown view with its id in parallel lists, and back presses pop that stack through
 * getPreviousView until only one entry remains, at which point the group finishes.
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

public class TabOurcustomers extends ActivityGroup {

	/**
	 * Reset to the newest instance on every onCreate.
	 */
	static public Context contextourcustomers;
	static public TabOurcustomers objTabOurcustomers;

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

		contextourcustomers = this;
		objTabOurcustomers = this;

		try {
			Intent i = new Intent(TabOurcustomers.this, Ourcustomers.class);
			i.putExtra("previousClassName", "TabOurcustomers");

			Window window = objTabOurcustomers.getLocalActivityManager()
					.startActivity("Ourcustomers",
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			View view = window.getDecorView();
			objTabOurcustomers.replaceView("Ourcustomers", view);

		} catch (Exception e) {
			// A failure here leaves the history empty, so a later back press goes straight to
			// finish.
			e.printStackTrace();
		}
	}

	/**
	 * Pushes onto both lists before showing the view, so the top of the stack always matches what
	 * is on screen.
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
		// Requires two or more entries because one must remain after the pop; e.g. [Ourcustomers,
		// X] returns to Ourcustomers with a slide-in, while one entry ends the group.
		if (historyArrViewList.size() > 1) {
			historyArrViewList.remove(historyArrViewList.size() - 1);
			historyArrNameList.remove(historyArrNameList.size() - 1);
			View view = historyArrViewList.get(historyArrViewList.size() - 1);
			final Animation previousFromLeft = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_in);

			view.setAnimation(previousFromLeft);
			objTabOurcustomers.setContentView(view);
		} else {
			Log.d(className, "in back finish");
			historyArrViewList.removeAll(historyArrViewList);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(className, "back pressed");
		// Back never falls through to the default behaviour; getPreviousView decides between
		// popping and finishing.
		getPreviousView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
