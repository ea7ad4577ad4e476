/*
 * Drives ListActivity in Robolectric. Each menu image, clicked on a new activity, must start
 * WebNewActivity with its position extra and finish the menu, and back or home must also leave it.
 * The banner check relies on two things: AdHelper.adView holds the last banner built, and
 * AdView.loadAd calls its listener at once unless destroy has run.
 */
package holiday.onlinedrivinglicence;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import holiday.onlinedrivinglicence.Splash.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	/**
	 * IMAGES and POSITIONS are parallel arrays, so IMAGES[i] must send POSITIONS[i] and both need
	 * 11 entries. Position 6 is skipped, so dl_app at index 6 sends 7.
	 */
	static final int[] IMAGES = { R.id.LL_apply, R.id.mock_test_licence, R.id.ll_test, R.id.ll_test_cancel,
			R.id.edit_ll_app, R.id.print_ll, R.id.dl_app, R.id.dl_test_appoinment, R.id.dl_app_status,
			R.id.dl_test_cancel, R.id.free_payment };
	static final int[] POSITIONS = { 0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11 };

	static ListActivity menu() {
		return Robolectric.buildActivity(ListActivity.class).setup().get();
	}

	@Test
	public void eachImageOpensItsPageAndTheBannerGoesWithTheMenu() {
		for (int i = 0; i < IMAGES.length; i++) {
			// Each image gets a new menu, because every click finishes the activity it was made
			// on.
			ListActivity menu = menu();
			menu.findViewById(IMAGES[i]).performClick();
			Intent page = shadowOf(menu).getNextStartedActivity();
			assertEquals(WebNewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(POSITIONS[i], page.getIntExtra("position", -1));
			assertTrue(menu.isFinishing());
		}

		ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).setup();
		RelativeLayout container = controller.get().findViewById(R.id.adViewContainer_Banner);
		// The container's first child must be the very banner AdHelper stored last.
		assertSame(AdHelper.adView, container.getChildAt(0));
		controller.destroy();
		boolean[] loaded = { false };
		AdHelper.adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loaded[0] = true;
			}
		});
		// This load comes after destroy. AdView only reports a load while not destroyed, so loaded
		// staying false shows that destroying the menu destroyed its banner.
		AdHelper.adView.loadAd(new AdRequest.Builder().build());
		assertFalse("a destroyed banner loads no more", loaded[0]);
	}

	@Test
	public void backOpensSplashAndHomeFinishes() {
		ListActivity menu = menu();
		menu.onBackPressed();
		assertEquals(Splash.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		menu = menu();
		shadowOf(menu).clickMenuItem(android.R.id.home);
		assertTrue(menu.isFinishing());
	}
}
