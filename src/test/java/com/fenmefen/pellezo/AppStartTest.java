/*
 * Checks a cold start through AppHost.launch: the splash screen leads to a five-tab screen opened
 * on Home. Once its feed loads, Home shows three swipe pages and the two news and two announcement
 * headlines of the feed.
 */
package com.fenmefen.pellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensTheTabsOnHomeWithTheHomeFeed() throws Exception {
		MainTabActivity tabs = AppHost.launch();
		assertEquals(5, tabs.getTabHost().getTabWidget().getTabCount());
		assertEquals("TabHome", tabs.getTabHost().getCurrentTabTag());

		PellezoHome home = AppHost.home(tabs);
		assertEquals(3, home.mSwipeView.getPageCount());
		assertEquals("New office opens in Jakarta", home.news1.getText().toString());
		assertEquals("RFID gate wins award", home.news2.getText().toString());
		assertEquals("Office closed on 1 May for Labour Day", home.announce1.getText().toString());
		assertEquals("Support line hours extended to 10 pm", home.announce2.getText().toString());
		// texts walks only visible views of the whole tab screen, so this passes only if the Home
		// indicator label is on show.
		assertTrue(AppHost.texts(tabs.getWindow().getDecorView()).contains("Home"));
	}
}
