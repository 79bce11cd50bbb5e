/*
 * Drives the Products, Solutions and Customers tabs against the local feed server. Each test
 * switches to a tab, reads the rows of its list once the feed fills it, taps rows to go deeper,
 * and checks what each screen shows. AppHost.screen fails unless the screen is the group's current
 * activity and its decor view is on show, so a screen opened outside its tab fails. Back presses
 * must return to the screen beneath, in the same group.
 */
package com.fenmefen.pellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pellezo.android.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Products, Solutions and Customers tabs. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTabsTest {

	MainTabActivity tabs;

	@Before
	public void launch() throws Exception {
		// Each test gets a fresh tab screen started directly, without the splash screen;
		// AppHost.tabs also makes sure the feed server answers.
		tabs = AppHost.tabs();
	}

	/**
	 * Builds a new row view for the position, not the one on screen, and returns its image view;
	 * the picture arrives later, so callers wait with AppHost.downloaded.
	 */
	static ImageView thumb(ListView list, int position) {
		return (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.imageView1);
	}

	/** Checks that the screen's map icon opens the office map in its tab and back returns. */
	static void mapIconStaysInTab(ActivityGroup group, android.app.Activity screen) {
		// AppHost.screen throws unless this tap made LocationClass the group's current, visible
		// screen, so a map opened outside the tab fails here.
		screen.findViewById(R.id.map).performClick();
		AppHost.screen(group, LocationClass.class).onBackPressed();
		assertTrue(AppHost.showing(group, screen));
	}

	@Test
	public void productsOpenTheirCategoryAndProductPages() throws Exception {
		ActivityGroup group = AppHost.tab(tabs, "TabProducts");
		Product product = AppHost.screen(group, Product.class);
		// Rows are compared in feed order; rows gathers every visible non-empty text of each row,
		// so a row with a second text would add an entry and break the equality.
		assertEquals(Arrays.asList("RFID Hardware", "Barcode Scanners", "Self-Check Kiosks"), AppHost.rows(product.lv));
		// Passes only once the view holds a bitmap 48 pixels wide, the width of the server's
		// pictures; after 20 seconds idleUntil fails the test.
		AppHost.downloaded(thumb(product.lv, 0));
		// The shadow records the HTML last handed to loadDataWithBaseURL without rendering it, so
		// the intro text is looked for inside that string.
		assertTrue(shadowOf(product.descriptionweb).getLastLoadDataWithBaseURL().data
				.contains("Hardware and software for libraries, hospitals and retail."));

		AppHost.tapRow(product.lv, 0);
		ProductSubListHardware hardware = AppHost.screen(group, ProductSubListHardware.class);
		assertEquals(Arrays.asList("RFID Security Gate", "RFID Staff Station"), AppHost.rows(hardware.list));
		assertEquals("RFID Hardware", hardware.title.getText().toString());
		AppHost.downloaded(hardware.imageView);
		mapIconStaysInTab(group, hardware);

		AppHost.tapRow(hardware.list, 0);
		ProductDetail detail = AppHost.screen(group, ProductDetail.class);
		// The name and page are read only after relative turns visible, which the test takes as
		// the sign the detail has loaded.
		AppHost.idleUntil(() -> detail.relative.getVisibility() == View.VISIBLE);
		assertEquals("RFID Security Gate", detail.product_nametxt.getText().toString());
		assertTrue(detail.image.getSettings().getJavaScriptEnabled());
		String page = shadowOf(detail.image).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("http://www.company.example/images/product1.png"));
		assertTrue(page.contains("Detects unchecked items at the exit."));
		// This product has a video link, so the video row must be visible and the no-video row
		// invisible; the next test checks the reverse.
		assertEquals(View.VISIBLE, detail.video_layout.getVisibility());
		assertEquals(View.INVISIBLE, detail.no_video_layout.getVisibility());

		// The expected data is the docs viewer URL with the PDF address percent-encoded as its url
		// parameter, e.g. ':' as %3A and '/' as %2F.
		detail.pdf_layout.performClick();
		assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fwww.company.example%2Fpdf%2Fproduct-11.pdf",
				AppHost.started().getDataString());
		// Robolectric's getNextStartedActivity removes the intent it returns, so this call sees
		// the video intent, not the PDF one again.
		detail.video_layout.performClick();
		Intent video = AppHost.started();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.youtube.example/watch?v=gate", video.getDataString());
		mapIconStaysInTab(group, detail);

		// Two backs in a row check that the group steps one screen at a time: detail to sub-list,
		// then sub-list to the product list.
		detail.onBackPressed();
		assertTrue(AppHost.showing(group, hardware));
		hardware.onBackPressed();
		assertTrue(AppHost.showing(group, product));
	}

	@Test
	public void aProductWithoutVideoShowsTheNoVideoRow() throws Exception {
		ActivityGroup group = AppHost.tab(tabs, "TabProducts");
		AppHost.tapRow(AppHost.screen(group, Product.class).lv, 0);
		AppHost.tapRow(AppHost.screen(group, ProductSubListHardware.class).list, 1);
		ProductDetail detail = AppHost.screen(group, ProductDetail.class);
		AppHost.idleUntil(() -> detail.relative.getVisibility() == View.VISIBLE);
		assertEquals("RFID Staff Station", detail.product_nametxt.getText().toString());
		assertEquals(View.INVISIBLE, detail.video_layout.getVisibility());
		assertEquals(View.VISIBLE, detail.no_video_layout.getVisibility());
	}

	@Test
	public void aCategoryWithNoProductsShowsAnEmptyList() throws Exception {
		ActivityGroup group = AppHost.tab(tabs, "TabProducts");
		AppHost.tapRow(AppHost.screen(group, Product.class).lv, 2);
		ProductSubListHardware hardware = AppHost.screen(group, ProductSubListHardware.class);
		// Waits for an adapter only, not for rows: the expected count is zero, and waiting for
		// rows would time out.
		AppHost.idleUntil(() -> hardware.list.getAdapter() != null);
		assertEquals("Self-Check Kiosks", hardware.title.getText().toString());
		assertEquals(0, hardware.list.getAdapter().getCount());
	}

	@Test
	public void softwareListOpensProductDetailInTheProductsTab() throws Exception {
		TabProducts group = (TabProducts) AppHost.tab(tabs, "TabProducts");
		Product product = AppHost.screen(group, Product.class);
		// None of the three product rows leads to the software list, so the test opens it as the
		// app's screens do: start it in the group under its class name with CLEAR_TOP, then
		// replaceView with its decor view.
		View view = group.getLocalActivityManager().startActivity("ProductSubListSoftware",
				new Intent(product, ProductSubListSoftware.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		group.replaceView("ProductSubListSoftware", view);
		ProductSubListSoftware software = AppHost.screen(group, ProductSubListSoftware.class);
		assertEquals(Arrays.asList("ERP Suite", "CRM Suite"), AppHost.rows(software.list));

		AppHost.tapRow(software.list, 1);
		ProductDetail detail = AppHost.screen(group, ProductDetail.class);
		AppHost.idleUntil(() -> detail.relative.getVisibility() == View.VISIBLE);
		assertEquals("CRM Suite", detail.product_nametxt.getText().toString());
		detail.onBackPressed();
		assertTrue(AppHost.showing(group, software));
	}

	@Test
	public void solutionsOpenTheirDetailWithTheIconDownloaded() throws Exception {
		ActivityGroup group = AppHost.tab(tabs, "TabSolutions");
		Solutions solutions = AppHost.screen(group, Solutions.class);
		assertEquals(Arrays.asList("Library RFID", "Hospital Management"), AppHost.rows(solutions.lv));
		AppHost.downloaded(thumb(solutions.lv, 1));

		AppHost.tapRow(solutions.lv, 1);
		SolutionsDetail detail = AppHost.screen(group, SolutionsDetail.class);
		AppHost.downloaded(detail.imageicon);
		assertEquals("Hospital Management", detail.product_nametxt.getText().toString());
		String page = shadowOf(detail.image).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("http://www.company.example/images/solution2.png"));
		assertTrue(page.contains("Patients, wards and billing in one system."));
		mapIconStaysInTab(group, detail);

		detail.onBackPressed();
		assertTrue(AppHost.showing(group, solutions));
	}

	@Test
	public void customersOpenTheirTestimonialAndStayInTheCustomersTab() throws Exception {
		ActivityGroup group = AppHost.tab(tabs, "TabOurcustomers");
		Ourcustomers customers = AppHost.screen(group, Ourcustomers.class);
		assertEquals(Arrays.asList("National Library Board", "Royal Brunei Hospital"), AppHost.rows(customers.lv));
		AppHost.downloaded(thumb(customers.lv, 0));
		assertTrue(shadowOf(customers.descriptionweb).getLastLoadDataWithBaseURL().data
				.contains("Our customers across South East Asia and India."));

		// Row 1 is tapped so that the title proves the detail follows the tapped row, not the
		// first one.
		AppHost.tapRow(customers.lv, 1);
		CustomerDetail detail = AppHost.screen(group, CustomerDetail.class);
		AppHost.idleUntil(() -> detail.categoryTxt.getText().length() > 0);
		assertEquals("Royal Brunei Hospital", detail.categoryTxt.getText().toString());
		assertTrue(detail.description.getSettings().getJavaScriptEnabled());
		String page = shadowOf(detail.description).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("http://www.company.example/images/client2.png"));
		assertTrue(page.contains("The HMS went live in three months."));
		mapIconStaysInTab(group, detail);

		detail.onBackPressed();
		assertTrue(AppHost.showing(group, customers));
	}
}
