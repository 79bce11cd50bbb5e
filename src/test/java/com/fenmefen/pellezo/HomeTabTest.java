/*
 * Tests the Home tab once its feed has loaded. A swipe page opens its own PDF in the docs viewer,
 * and a news or announcement row opens its detail inside the Home group, from which back returns
 * to Home. Back sent to the group steps back without finishing it, and rows tapped before the feed
 * arrives open nothing.
 */
package com.fenmefen.pellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.ViewGroup;

import com.pellezo.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	MainTabActivity tabs;
	ActivityGroup group;
	PellezoHome home;

	@Before
	public void openHome() throws Exception {
		// Setup waits until the second news headline shows, so every test starts from a filled
		// Home screen.
		tabs = AppHost.tabs();
		group = AppHost.tab(tabs, "TabHome");
		home = AppHost.home(tabs);
	}

	@Test
	public void aSlideOpensItsOwnPdfInTheDocsViewer() {
		// Index 1 is the second swipe page, so the expected PDF must be that page's own, not the
		// first page's.
		ViewGroup secondPage = (ViewGroup) home.mSwipeView.getChildContainer().getChildAt(1);
		secondPage.getChildAt(0).findViewById(R.id.imageView1).performClick();

		Intent viewer = AppHost.started();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fwww.company.example%2Fpdf%2Fbrochure-erp.pdf",
				viewer.getDataString());
	}

	@Test
	public void newsRowOpensNewsDetailAndBackReturnsHome() {
		home.r5.performClick();
		NewsDetail detail = AppHost.screen(group, NewsDetail.class);
		assertEquals("RFID gate wins award", detail.title.getText().toString());
		assertEquals("The RFID library gate was named product of the year.",
				shadowOf(detail.description).getLastLoadDataWithBaseURL().data);

		detail.onBackPressed();
		assertTrue(AppHost.showing(group, home));
	}

	@Test
	public void announcementRowOpensAnnouncementDetailAndBackReturnsHome() {
		home.r7.performClick();
		AnnouncementDetail detail = AppHost.screen(group, AnnouncementDetail.class);
		assertEquals("Support line hours extended to 10 pm",
				shadowOf(detail.description).getLastLoadDataWithBaseURL().data);

		detail.onBackPressed();
		assertTrue(AppHost.showing(group, home));
	}

	@Test
	public void backOnTheHomeGroupStepsBackAndKeepsTheTabOpen() {
		home.r5.performClick();
		AppHost.screen(group, NewsDetail.class);

		// Back sent to the group, not to the screen, must still step back one screen and must not
		// finish the group.
		group.onBackPressed();
		assertTrue(AppHost.showing(group, home));
		assertFalse(group.isFinishing());
	}

	@Test
	public void rowsTappedWhileTheFeedLoadsOpenNothing() throws Exception {
		List<Runnable> downloads = new ArrayList<>();
		// Queuing AsyncTask runnables instead of running them leaves the feed download pending, so
		// exactly one task waits and Home stays unfilled.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		TabHome loading = (TabHome) AppHost.tabs().getLocalActivityManager().getActivity("TabHome");
		PellezoHome loadingHome = (PellezoHome) loading.getLocalActivityManager().getActivity("PellezoHome");
		assertEquals(1, downloads.size());

		loadingHome.r4.performClick();
		loadingHome.r7.performClick();
		assertTrue(AppHost.showing(loading, loadingHome));
	}
}
