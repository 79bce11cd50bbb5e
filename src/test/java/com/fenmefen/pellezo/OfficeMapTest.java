/*
 * Checks the office map reached from the map icon of each tab's first screen, using the MapView in
 * this document, which only records centre, zoom, overlays and child views. openMap clicks
 * R.id.map in the group's current activity and idles until zoom 4, taken as the pins being ready.
 * Tests then check the pins and centre, the balloon a pin tap adds, the office list, and the
 * detail's dial, mail and contact intents.
 */
package com.fenmefen.pellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmefen.mapelements.BalloonOverlayView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.pellezo.android.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficeMapTest {

	MainTabActivity tabs;

	@Before
	public void launch() throws Exception {
		tabs = AppHost.tabs();
	}

	/** Opens the map from the first screen of the tab and waits for its pins. */
	LocationClass openMap(ActivityGroup group) throws Exception {
		// Uses whatever the group currently shows, so openMap must be called while the tab's first
		// screen, which carries the map icon, is on top.
		group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.map).performClick();
		LocationClass map = AppHost.screen(group, LocationClass.class);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		// MapView starts at zoom 1 and only MapController.setZoom changes it, so this waits until
		// the screen has set zoom 4.
		AppHost.idleUntil(() -> mapView.getZoomLevel() == 4);
		return map;
	}

	@Test
	public void pinsCentreOnTheLastPinnedOfficeAtZoomFour() throws Exception {
		MapView mapView = (MapView) openMap(AppHost.tab(tabs, "TabHome")).findViewById(R.id.mapView);
		ItemizedOverlay<?> pins = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		assertEquals(5, pins.size());
		// getMapCenter returns the point animateTo last stored, and GeoPoint.equals compares exact
		// integer microdegrees, so the expected point is scaled by 1E6 and truncated by the int
		// cast.
		assertEquals(new GeoPoint((int) (-6.2146 * 1E6), (int) (106.8166 * 1E6)), mapView.getMapCenter());
	}

	@Test
	public void aPinsBalloonOpensItsOwnOfficeInEachTab() throws Exception {
		// Each tab has its own group, so the map and its detail must open inside whichever group
		// started them.
		for (String tag : Arrays.asList("TabHome", "TabProducts", "TabSolutions", "TabOurcustomers", "TabMore")) {
			ActivityGroup group = AppHost.tab(tabs, tag);
			LocationClass map = openMap(group);
			MapView mapView = (MapView) map.findViewById(R.id.mapView);
			ItemizedOverlay<?> pins = (ItemizedOverlay<?>) mapView.getOverlays().get(0);

			// The second pin is Malaysia's: the office before it has no coordinates.
			assertTrue(pins.onTap(pins.getItem(1).getPoint(), mapView));
			// The balloon shown for the tap is expected as the MapView's last child, since a
			// FrameLayout appends new children at the end.
			View balloon = mapView.getChildAt(mapView.getChildCount() - 1);
			assertTrue(balloon instanceof BalloonOverlayView);
			assertEquals(Arrays.asList("Pellezo Malaysia", "Malaysia"), AppHost.texts(balloon));

			balloon.performClick();
			MapDetail detail = AppHost.screen(group, MapDetail.class);
			assertEquals(tag, "Pellezo Malaysia", detail.officenametxt.getText().toString());
			detail.onBackPressed();
			assertTrue(tag, AppHost.showing(group, map));
		}
	}

	@Test
	public void officeListShowsFlagsAndOpensTheDetailWithItsCityInEachTab() throws Exception {
		for (String tag : Arrays.asList("TabHome", "TabProducts", "TabSolutions", "TabOurcustomers", "TabMore")) {
			ActivityGroup group = AppHost.tab(tabs, tag);
			LocationClass map = openMap(group);
			map.list.performClick();
			ListMap list = AppHost.screen(group, ListMap.class);
			ListView rows = list.lv;
			// Each row gives two texts, office then country, as the seventh row below shows, so
			// entries 4 and 5 are row 2, the row whose flag and tap are checked next.
			assertEquals(Arrays.asList("Pellezo Malaysia", "Malaysia"), AppHost.rows(rows).subList(4, 6));
			View row = rows.getAdapter().getView(2, null, rows);
			assertEquals(R.drawable.malaysia,
					shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
			// Passes row 2's view as convertView, so the null flag checks that a recycled row
			// drops Malaysia's flag when the seventh office has none.
			View seventh = rows.getAdapter().getView(6, row, rows);
			assertEquals(Arrays.asList("Pellezo Philippines", "Philippines"), AppHost.texts(seventh));
			assertNull(((ImageView) seventh.findViewById(R.id.flag)).getDrawable());

			AppHost.tapRow(rows, 2);
			MapDetail detail = AppHost.screen(group, MapDetail.class);
			assertEquals(tag, "Kuala Lumpur", detail.citytxt.getText().toString());
			detail.onBackPressed();
			list.onBackPressed();
			assertTrue(tag, AppHost.showing(group, map));
			map.onBackPressed();
		}
	}

	@Test
	public void officeDetailCallsMailsAndAddsTheContact() throws Exception {
		ActivityGroup group = AppHost.tab(tabs, "TabMore");
		LocationClass map = openMap(group);
		map.list.performClick();
		AppHost.tapRow(AppHost.screen(group, ListMap.class).lv, 0);
		MapDetail detail = AppHost.screen(group, MapDetail.class);
		// The first seven texts in layout order: name, address, two place lines, then the phone,
		// fax and email labels.
		assertEquals(Arrays.asList("Pellezo Singapore HQ", "10 Anson Road #20-01", "Singapore", "Singapore",
				"Tel :+65 6221 0000", "Fax :+65 6221 0001", "Email:sg@company.example"),
				AppHost.texts(detail.getWindow().getDecorView()).subList(0, 7));

		detail.call.performClick();
		Intent dial = AppHost.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI carries the Tel value without its label.
		assertEquals("tel:+65 6221 0000", dial.getDataString());

		// No activity answers ACTION_SEND for text/plain yet, so the button shows a dialog instead
		// of starting anything.
		detail.email_button.performClick();
		assertEquals("No Mail Accounts", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// Implicit starts only resolve to activities whose filter has the default category, so the
		// filter carries it along with the action and type the mail intent uses.
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("text/plain");
		// With only this other mail app able to answer, the intent goes out with no component and
		// the system picks the handler.
		ComponentName otherMail = new ComponentName("org.example.mail", "org.example.mail.Compose");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(otherMail);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(otherMail, send);
		detail.email_button.performClick();
		Intent mail = AppHost.started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertNull(mail.getComponent());

		// Once this composer is registered as well, the button targets it by component.
		ComponentName composer = new ComponentName("com.android.email", "com.android.email.activity.MessageCompose");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(composer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(composer, send);
		detail.email_button.performClick();
		mail = AppHost.started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(composer, mail.getComponent());
		assertEquals("sg@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// The postal extra joins the address and city with a comma and space.
		detail.contact.performClick();
		Intent contact = AppHost.started();
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("Pellezo Singapore HQ", contact.getStringExtra("name"));
		assertEquals("+65 6221 0000", contact.getStringExtra("phone"));
		assertEquals("10 Anson Road #20-01, Singapore", contact.getStringExtra("postal"));
		assertEquals("sg@company.example", contact.getStringExtra("email"));
	}
}
