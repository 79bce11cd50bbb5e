package com.fenmefen.pellezo.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake of TabHost.TabSpec, so the framework's own code starts each tab's activity. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
