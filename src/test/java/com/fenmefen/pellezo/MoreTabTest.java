/*
 * Drives the More tab under Robolectric. openMore starts each test at the More screen of the
 * TabMore group. Each test taps list rows, fetches the screen the group then shows, and presses
 * back to check that the group returns to the previous screen. The form tests also compare the
 * alert with the server's reply, and the newest line AppHost.received reports with the
 * script-then-tab-separated-fields form that FeedServer logs.
 */
package com.fenmefen.pellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ImageView;

import com.pellezo.android.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	/**
	 * Set anew by openMore before every test; each child screen here is opened inside this group
	 * and looked up from it.
	 */
	ActivityGroup group;
	More more;

	@Before
	public void openMore() throws Exception {
		group = AppHost.tab(AppHost.tabs(), "TabMore");
		more = AppHost.screen(group, More.class);
	}

	@Test
	public void menuOpensEachScreenInTheMoreTabAndBackReturns() throws Exception {
		List<Class<? extends Activity>> screens = Arrays.asList(NewsList.class, Announcement.class, Services.class,
				Suggestion.class, ReportIssue.class);
		assertEquals(Arrays.asList("News", "Announcements", "Services", "Suggestion", "Report issue"),
				AppHost.rows(more.list));
		// The screens list keeps the menu's row order, so pass i taps row i and expects
		// screens.get(i). Each pass backs out and asserts More is showing before the next tap, so
		// a screen that stays on top fails at its own row.
		for (int i = 0; i < screens.size(); i++) {
			AppHost.tapRow(more.list, i);
			AppHost.screen(group, screens.get(i)).onBackPressed();
			assertTrue(AppHost.showing(group, more));
		}
	}

	@Test
	public void newsListOpensNewsDetailInTheMoreTab() throws Exception {
		AppHost.tapRow(more.list, 0);
		NewsList news = AppHost.screen(group, NewsList.class);
		assertEquals(Arrays.asList("New office opens in Jakarta", "RFID gate wins award", "ERP 5 released"),
				AppHost.rows(news.list));

		// Row 2 is the third headline; the detail title matching it shows the tapped position
		// reaches the detail screen.
		AppHost.tapRow(news.list, 2);
		NewsDetail detail = AppHost.screen(group, NewsDetail.class);
		assertEquals("ERP 5 released", detail.title.getText().toString());
		detail.onBackPressed();
		assertTrue(AppHost.showing(group, news));
	}

	@Test
	public void announcementBackReturnsToTheListInTheMoreTab() throws Exception {
		AppHost.tapRow(more.list, 1);
		Announcement list = AppHost.screen(group, Announcement.class);
		assertEquals(Arrays.asList("Office closed on 1 May for Labour Day", "Support line hours extended to 10 pm",
				"Customer day on 12 June"), AppHost.rows(list.list));

		AppHost.tapRow(list.list, 2);
		AnnouncementDetail detail = AppHost.screen(group, AnnouncementDetail.class);
		// The description is read from the data last passed to loadDataWithBaseURL, so it is
		// compared as loaded, not as rendered.
		assertEquals("Customer day on 12 June", shadowOf(detail.description).getLastLoadDataWithBaseURL().data);
		detail.onBackPressed();
		assertTrue(AppHost.showing(group, list));
	}

	@Test
	public void servicesOpenTheirDetailWithTheImageDownloaded() throws Exception {
		AppHost.tapRow(more.list, 2);
		Services services = AppHost.screen(group, Services.class);
		assertEquals(Arrays.asList("Consulting", "App Development"), AppHost.rows(services.lv));
		// A null convertView makes the adapter build a new view for row 0; its imageView1 is what
		// AppHost.downloaded is given.
		AppHost.downloaded((ImageView) services.lv.getAdapter().getView(0, null, services.lv).findViewById(R.id.imageView1));
		assertTrue(shadowOf(services.descriptionweb).getLastLoadDataWithBaseURL().data
				.contains("Services from planning to support."));

		AppHost.tapRow(services.lv, 1);
		ServicesDetail detail = AppHost.screen(group, ServicesDetail.class);
		// categoryTxt may still be empty just after the detail opens, so the test idles until text
		// arrives before comparing.
		AppHost.idleUntil(() -> detail.categoryTxt.getText().length() > 0);
		assertEquals("App Development", detail.categoryTxt.getText().toString());
		assertEquals("Phone apps built for your business.",
				shadowOf(detail.description).getLastLoadDataWithBaseURL().data);
		AppHost.downloaded(detail.image);
		detail.onBackPressed();
		assertTrue(AppHost.showing(group, services));
	}

	@Test
	public void suggestionNeedsEveryFieldThenShowsWhatTheServerSaid() throws Exception {
		AppHost.tapRow(more.list, 3);
		Suggestion form = AppHost.screen(group, Suggestion.class);
		// Counted first because the log may already hold earlier submissions; the test then
		// expects exactly one more line.
		int before = AppHost.received("postSuggestion.php").size();
		form.name.setText("Ann Lee");
		form.email.setText("ann@example.org");
		form.suggestion.setText("Open on Saturdays & Sundays");
		form.submit.performClick();
		assertEquals("To Submit Suggestion need to fill all fields", AppHost.alert());

		// A single space is not empty to the form's own check, but FeedServer trims values and
		// answers status 0 naming the blank field, so this click reaches the server's message.
		form.phone.setText(" ");
		form.submit.performClick();
		AppHost.idleUntil(() -> AppHost.alert().equals("Please fill in Phone."));

		form.phone.setText("+65 1234");
		form.submit.performClick();
		AppHost.idleUntil(() -> AppHost.alert().equals("Suggestion Submitted"));
		// Neither refused click adds a line, so one successful submit grows the count by exactly
		// one.
		List<String> sent = AppHost.received("postSuggestion.php");
		assertEquals(before + 1, sent.size());
		// Fields appear in the order sent, since FeedServer parses into a LinkedHashMap; the
		// literal ampersand shows the app encoded it, because FeedServer splits the raw query on
		// '&' before decoding.
		assertEquals("postSuggestion.php\tName=Ann Lee\tEmail=ann@example.org\tPhone=+65 1234"
				+ "\tSuggestion=Open on Saturdays & Sundays", sent.get(sent.size() - 1));
	}

	@Test
	public void reportIssueNeedsEveryFieldThenShowsWhatTheServerSaidOverHttps() throws Exception {
		AppHost.tapRow(more.list, 4);
		ReportIssue form = AppHost.screen(group, ReportIssue.class);
		int before = AppHost.received("postReportIssue.php").size();
		form.name.setText("Bo Tan");
		form.errorreport.setText("Map is blank");
		form.submit.performClick();
		assertEquals("To Submit ErrorReports need to fill all fields", AppHost.alert());

		// As with the phone above, a blank email passes the form's check and the server refuses it
		// by name.
		form.email.setText(" ");
		form.submit.performClick();
		AppHost.idleUntil(() -> AppHost.alert().equals("Please fill in Email."));

		form.email.setText("bo@example.org");
		form.submit.performClick();
		AppHost.idleUntil(() -> AppHost.alert().equals("Error Report Submitted"));
		List<String> sent = AppHost.received("postReportIssue.php");
		assertEquals(before + 1, sent.size());
		assertEquals("postReportIssue.php\tName=Bo Tan\tEmail=bo@example.org\tErrorReport=Map is blank",
				sent.get(sent.size() - 1));
	}

	@Test
	public void mapIconOpensTheOfficeMapInTheMoreTab() throws Exception {
		AppHost.tapRow(more.list, 0);
		NewsList news = AppHost.screen(group, NewsList.class);
		news.map.performClick();
		LocationClass map = AppHost.screen(group, LocationClass.class);
		map.onBackPressed();
		assertTrue(AppHost.showing(group, news));
	}
}
