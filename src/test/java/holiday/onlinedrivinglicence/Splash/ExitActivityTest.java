/*
 * Checks Exit_Activity when it is opened the way Splash opens it: eight apps are served, Splash
 * loads them, and Splash's back press gives the intent that builds this screen. Its grid lists
 * Splash.extraAppList, or a copy saved earlier when that list is empty. Tapping a row needs a
 * network, and the yes and no buttons leave in different ways.
 */
package holiday.onlinedrivinglicence.Splash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import holiday.onlinedrivinglicence.FeedServer;
import holiday.onlinedrivinglicence.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit screen as Splash opens it: back, online, after the feed has arrived. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

	HttpServer server;
	Exit_Activity exit;

	@Before
	public void openFromSplash() throws Exception {
		// Of eight apps, Splash keeps six for its own grid and leaves the last two for this
		// screen, which gives the count of 2 below.
		server = FeedServer.serve(FeedServer.apps(8));
		Splash splash = FeedServer.startSplash();
		splash.onBackPressed();
		// Building from Splash's started intent keeps the extras and flags Splash put on it.
		exit = Robolectric.buildActivity(Exit_Activity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static GridView grid(Exit_Activity exit) {
		return exit.findViewById(R.id.list_exit);
	}

	@Test
	public void gridShowsTheExtraAppsOrTheCachedOnes() throws Exception {
		assertEquals(2, grid(exit).getAdapter().getCount());
		View row = grid(exit).getAdapter().getView(0, null, grid(exit));
		assertEquals(Splash.extraAppList.get(0).getName(),
				((TextView) row.findViewById(R.id.appname)).getText().toString());
		ImageView icon = row.findViewById(R.id.appicon);
		ImageView install = row.findViewById(R.id.install);
		// The icon and install images arrive from the feed server in the background, so the looper
		// runs until both drawables are set, for 10 s at most.
		FeedServer.idleUntil(() -> icon.getDrawable() != null && install.getDrawable() != null);
		assertNotNull(icon.getDrawable());
		assertNotNull(install.getDrawable());

		// With the in-memory list emptied, a screen built without Splash's intent still shows two
		// rows, so they can only come from what was saved during setup.
		Splash.extraAppList.clear();
		Exit_Activity cached = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		assertEquals(2, grid(cached).getAdapter().getCount());
		grid(cached).performItemClick(null, 1, 1);
		// Row 1 of the saved pair is the feed's app at index 7.
		assertEquals("http://app/7", shadowOf(cached).getNextStartedActivity().getDataString());
	}

	@Test
	public void tappingARowOpensItsLinkOnlyOnline() {
		grid(exit).performItemClick(null, 1, 1);
		Intent view = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Splash.extraAppList.get(1).getLink(), view.getDataString());

		// Without an active network, the tap starts nothing and only shows the toast.
		shadowOf(exit.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		grid(exit).performItemClick(null, 1, 1);
		assertNull(shadowOf(exit).getNextStartedActivity());
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void yesQuitsNoReturnsToSplashAndBackStays() {
		// Back must leave the exit screen open; only the buttons close it.
		exit.onBackPressed();
		assertFalse(exit.isFinishing());

		exit.findViewById(R.id.btnno).performClick();
		Intent splash = shadowOf(exit).getNextStartedActivity();
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		// No returns with CLEAR_TOP, so activities above an existing Splash are cleared instead of
		// a new Splash being stacked on them.
		assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(exit.isFinishing());

		// A new screen is needed, since the first one is already finishing after No.
		Exit_Activity again = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		again.findViewById(R.id.btnyes).performClick();
		assertTrue(again.isFinishing());
	}
}
