/*
 * Gives LocalActivityManager a working child launch under Robolectric. startActivity builds the
 * child with Robolectric.buildActivity, sets the group's activity as its parent, runs it to
 * resumed, and keeps its controller and intent under the id. getActivity and getCurrentActivity
 * read those maps, so the current activity is whichever id startActivity last handled.
 */
package com.fenmefen.pellezo.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of an ActivityGroup: Robolectric cannot launch a child through
 * LocalActivityManager, so this builds each child as Android would, embedded in its group.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	@RealObject
	private LocalActivityManager realObject;

	private final Map<String, ActivityController<? extends Activity>> children = new HashMap<>();
	private final Map<String, Intent> intents = new HashMap<>();
	private String currentId;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<? extends Activity> old = children.get(id);
		if (old != null) {
			// An id is reused when the new intent is filterEquals to the old one, which ignores
			// extras, and CLEAR_TOP is unset; otherwise the old child is torn down and a new one
			// built.
			if (intents.get(id).filterEquals(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
				currentId = id;
				return old.get().getWindow();
			}
			old.pause().stop().destroy();
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		ActivityController<? extends Activity> child = Robolectric.buildActivity(type, intent);
		// mParent is the real manager's parent activity, read by reflection.
		Activity parent = ReflectionHelpers.getField(realObject, "mParent");
		Shadows.shadowOf(child.get()).setParent(parent);
		child.create().start().postCreate(null).resume();
		children.put(id, child);
		intents.put(id, intent);
		currentId = id;
		return child.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> child = children.get(id);
		return child == null ? null : child.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return currentId == null ? null : getActivity(currentId);
	}
}
