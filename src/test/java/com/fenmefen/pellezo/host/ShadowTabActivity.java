package com.fenmefen.pellezo.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Replaces Robolectric's fake of TabActivity, so the framework's own code starts each tab's activity. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {
}
