package com.fenmefen.pellezo.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake of TabHost, so the framework's own code starts each tab's activity. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
