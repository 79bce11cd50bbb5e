/*
 * Runs the home tab as an ActivityGroup that hosts child activities inside its own window and
 * keeps a back stack of their decor views. onCreate starts the PellezoHome child through the local
 * activity manager and hands its view to replaceView, which pushes the view and its id onto two
 * parallel lists and shows it. getPreviousView pops that stack on back presses and finishes the
 * group once one entry is left.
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

public class TabHome extends ActivityGroup {

	/**
	 * Each onCreate overwrites both statics, so they point at the most recently created group.
	 */
	static public Context contextTabHome;
	static public TabHome objTabHome;
	/**
	 * Parallel stacks: index i of the name list holds the id whose decor view sits at index i of
	 * the view list.
	 */
	public ArrayList<String> historyArrNameList = new ArrayList<String>();
	public ArrayList<View> historyArrViewList = new ArrayList<View>();

	public String className = this.getClass().getSimpleName();

	/** Called when the activity is first created. */
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.d("classname", className);

		contextTabHome = this;
		objTabHome = this;

		try {

			Intent i = new Intent(TabHome.this, PellezoHome.class);

			// Reusing the id "PellezoHome" with CLEAR_TOP lets the local activity manager reuse or
			// recreate that child rather than stack a second copy.
			Window window = this.getLocalActivityManager().startActivity(
					"PellezoHome", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			View view = window.getDecorView();

			objTabHome.replaceView("PellezoHome", view);

		} catch (Exception e) {
			// If starting the child fails, nothing is pushed, so the history stays empty and the
			// next back press finishes the group.
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	public void firstTab(Context context, Intent intent) {

		// Resets the history so PellezoHome becomes the only entry, e.g. [PellezoHome, X, Y]
		// becomes [PellezoHome].
		historyArrViewList.clear();
		historyArrNameList.clear();

		Window window = this.getLocalActivityManager().startActivity(
				"PellezoHome", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		View view = window.getDecorView();
		historyArrNameList.add("PellezoHome");
		historyArrViewList.add(view);

		setContentView(view);
	}

	@SuppressWarnings("static-access")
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

	@SuppressWarnings("static-access")
	public void getPreviousView() {

		// At least two entries are needed so that one view is left to show. With [PellezoHome, X],
		// X is dropped and PellezoHome is shown again; with a single entry the group finishes
		// instead.
		if (historyArrViewList.size() > 1) {
			historyArrViewList.remove(historyArrViewList.size() - 1);
			historyArrNameList.remove(historyArrNameList.size() - 1);
			View view = historyArrViewList.get(historyArrViewList.size() - 1);
			final Animation previousFromLeft = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_in);

			view.setAnimation(previousFromLeft);

			objTabHome.setContentView(view);
		} else {
			Log.d(className, "finish");
			historyArrViewList.removeAll(historyArrViewList);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(className, "back pressed");
		getPreviousView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
