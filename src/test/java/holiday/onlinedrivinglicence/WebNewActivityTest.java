/*
 * Checks that WebNewActivity maps each position extra to a header and to a page under one site,
 * and keeps followed links inside its WebView. It must also show the banner AdHelper built last,
 * and return to ListActivity by its back view, the back key or the home item. With no extra it
 * loads the first page, and position 6 gets neither a header nor a page.
 */
package holiday.onlinedrivinglicence;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebNewActivityTest {

	static final String SITE = "https://parivahan.gov.in/";
	/**
	 * Each row holds the position, the header text and the path added to SITE. Position 6 has no
	 * row, matching the position the menu skips.
	 */
	static final String[][] PAGES = {
			{ "0", "Apply New Learner Licence", "sarathiservice/newLLDet.do" },
			{ "1", "LL Mock Test", "sarathiservice/stalllogin.do" },
			{ "2", "Learner Licence Test", "sarathiservice/authenticationaction.do" },
			{ "3", "Learner Licence Test Cancel", "slots/cancellationLLSlotBooking.do?id=sarllcan" },
			{ "4", "Edit LL Application", "sarathiservice/confirmOrAdd_enterApplDetails.do?linkValue=confirmApplication" },
			{ "5", "Print Learner Licence", "sarathiservice/printlearerslicenceinstruction.do" },
			{ "7", "New Driving Learner App", "sarathiservice/newDLDet.do" },
			{ "8", "DL Test Appoinment", "slots/dlslotbook.do" },
			{ "9", "DL App Status", "sarathiservice/applViewStatus.do" },
			{ "10", "DL Test Cancel", "slots/cancellationDLSlotBooking.do?id=sardlcan" },
			{ "11", "Online Free Payment", "payments/" } };

	/**
	 * A null position leaves the extra off, which tests the default.
	 */
	static WebNewActivity page(Integer position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewActivity.class);
		if (position != null) {
			intent.putExtra("position", position);
		}
		return Robolectric.buildActivity(WebNewActivity.class, intent).setup().get();
	}

	static String header(WebNewActivity page) {
		return ((TextView) page.findViewById(R.id.headertxt)).getText().toString();
	}

	static String loaded(WebNewActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
	}

	@Test
	public void eachPositionShowsItsHeaderAndLoadsItsPage() {
		for (String[] expected : PAGES) {
			WebNewActivity page = page(Integer.valueOf(expected[0]));
			assertEquals(expected[1], header(page));
			assertEquals(SITE + expected[2], loaded(page));
		}
		// Without an extra the page is the one for position 0, so the default position is 0.
		assertEquals(SITE + PAGES[0][2], loaded(page(null)));

		WebNewActivity six = page(6);
		// For position 6 the header stays empty and nothing is loaded.
		assertEquals("", header(six));
		assertNull(loaded(six));
	}

	@Test
	public void aFollowedLinkLoadsInTheSameView() {
		WebView view = page(8).findViewById(R.id.wv);
		// The client returns true and loads the followed URL into the same view, so no other
		// activity is started.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, SITE + "other"));
		assertEquals(SITE + "other", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void backViewBackKeyAndHomeReturnToTheMenu() {
		// Three exits, each on a new page: way 0 uses the back view, way 1 the back key and way 2
		// the home item.
		for (int way = 0; way < 3; way++) {
			WebNewActivity page = page(2);
			// The adView container's first child must be the banner AdHelper stored last.
			assertSame(AdHelper.adView, ((RelativeLayout) page.findViewById(R.id.adView)).getChildAt(0));
			if (way == 0) {
				page.findViewById(R.id.back).performClick();
			} else if (way == 1) {
				page.onBackPressed();
			} else {
				shadowOf(page).clickMenuItem(android.R.id.home);
			}
			assertEquals(ListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			assertTrue(page.isFinishing());
		}
	}
}
