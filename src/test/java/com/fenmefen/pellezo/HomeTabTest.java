package com.fenmefen.pellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.ViewGroup;

import com.pellezo.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	MainTabActivity tabs;
	ActivityGroup group;
	PellezoHome home;

	@Before
	public void openHome() throws Exception {
		tabs = AppHost.tabs();
		group = AppHost.tab(tabs, "TabHome");
		home = AppHost.home(tabs);
	}

	@Test
	public void aSlideOpensItsOwnPdfInTheDocsViewer() {
		ViewGroup secondPage = (ViewGroup) home.mSwipeView.getChildContainer().getChildAt(1);
		secondPage.getChildAt(0).findViewById(R.id.imageView1).performClick();

		Intent viewer = AppHost.started();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("http://docs.google.com/gview?embedded=true&url=http://www.company.example/pdf/brochure-erp.pdf",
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
}
