/*
 * Runs the More tab as an ActivityGroup that shows its child activities' decor views in its own
 * window. It keeps those views, with their ids, as a back stack in two parallel lists. replaceView
 * pushes an entry and shows it, and getPreviousView pops one on back presses. The tab is rebuilt
 * to a lone More screen each time it resumes.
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

public class TabMore extends ActivityGroup {

	/**
	 * Each onCreate overwrites both statics, so they refer to the latest created instance.
	 */
	static public Context contextTabmore;
	static public TabMore objTabmore;

	/**
	 * Kept in step: each push or pop touches both lists, so equal indexes describe the same
	 * screen.
	 */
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

		contextTabmore = this;
		objTabmore = this;

		try {
			Intent i = new Intent(TabMore.this, More.class);

			Window window = this.getLocalActivityManager().startActivity(
					"More", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			View view = window.getDecorView();
			objTabmore.replaceView("More", view);
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	/**
	 * Only logs; nothing here changes the history.
	 */
	public void onClose() {
		Log.d("close", "close");
	}

	@SuppressWarnings("static-access")
	public void getPreviousView() {
		// Popping is allowed only with two or more entries so a view remains to display, e.g.
		// [More, X] shows More again; otherwise the group finishes.
		if (historyArrViewList.size() > 1) {
			historyArrViewList.remove(historyArrViewList.size() - 1);
			historyArrNameList.remove(historyArrNameList.size() - 1);
			View view = historyArrViewList.get(historyArrViewList.size() - 1);
			final Animation previousFromLeft = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_in);

			view.setAnimation(previousFromLeft);
			objTabmore.setContentView(view);
		} else {
			Log.d(className, "back finish");
			historyArrViewList.removeAll(historyArrViewList);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(className, "back pressed");
		// Overrides the default back handling so back walks the tab's own stack before closing the
		// group.
		getPreviousView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuild the tab's history from the More screen on every resume
		historyArrNameList.clear();
		historyArrViewList.clear();

		// onResume runs right after onCreate, so the More entry pushed there is cleared and
		// history holds just [More] after launch. Returning to the tab later likewise drops any
		// deeper screens.
		Intent i = new Intent(this, More.class);
		i.putExtra("previousClassName", "TabMore");

		Window window = getLocalActivityManager().startActivity("More",
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		View view = window.getDecorView();
		replaceView("More", view);

	}
}
