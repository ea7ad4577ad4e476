/*
 * Runs Splash against a local feed of eight apps, started fresh for each test, and switches
 * between online and offline by setting the ConnectivityManager's active network. Splash splits a
 * fetched feed into six grid apps in appList and the rest in extraAppList, and saves both under
 * separate keys. It falls back to the saved list when offline or when the fetch fails. The tests
 * also cover the delayed refetch after a connectivity broadcast, the network checks behind links,
 * rate and back, and a malformed entry that cuts the list short.
 */
package holiday.onlinedrivinglicence.Splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import holiday.onlinedrivinglicence.FeedServer;
import holiday.onlinedrivinglicence.ListActivity;
import holiday.onlinedrivinglicence.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	HttpServer server;

	@Before
	public void serveEightApps() throws Exception {
		server = FeedServer.serve(FeedServer.apps(8));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static ConnectivityManager connectivity() {
		// Setting this manager's active network to null is how every test here goes offline.
		return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	}

	static GridView grid(Splash splash) {
		return splash.findViewById(R.id.gridView1);
	}

	@Test
	public void onlineStartShowsSixAppsAndKeepsTheRestForExit() throws Exception {
		Splash splash = FeedServer.startSplash();

		// Indices 0 to 5 fill the grid and indices 6 and 7 go to extraAppList. Both halves are
		// saved as well, and the saved back list starts with App 6.
		assertEquals(6, grid(splash).getAdapter().getCount());
		assertEquals("http://app/5", Splash.appList.get(5).getLink());
		assertEquals("http://app/7", Splash.extraAppList.get(1).getLink());
		assertEquals(6, Splash.loadAppList(splash, Splash.APP_LIST_MAIN_KEY).size());
		assertEquals("App 6", Splash.loadAppList(splash, Splash.APP_GRID_BACK_KEY).get(0).getName());
	}

	@Test
	public void offlineStartShowsTheCachedList() throws Exception {
		// A first online start saves six apps. Clearing appList afterwards leaves only the saved
		// copy for the offline start to show.
		FeedServer.startSplash();
		Splash.appList.clear();
		shadowOf(connectivity()).setActiveNetworkInfo(null);

		GridView grid = grid(Robolectric.buildActivity(Splash.class).setup().get());
		assertEquals(6, grid.getAdapter().getCount());
		TextView name = grid.getAdapter().getView(5, null, grid).findViewById(R.id.appname);
		assertEquals("App 5", name.getText().toString());
	}

	@Test
	public void networkBackFetchesTheFeedFourSecondsLater() throws Exception {
		// The online NetworkInfo is kept so the same object can be restored later.
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		Splash splash = FeedServer.startSplash();
		// Offline, with no list saved in this test, the grid never gets an adapter, so startSplash
		// waits its full 10 s.
		assertNull(grid(splash).getAdapter());

		shadowOf(connectivity()).setActiveNetworkInfo(online);
		splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The fetch is due 4 s after the broadcast. After 3.9 s of looper time, plus a real pause
		// for any background work, the grid must still be empty. The last 100 ms reaches 4 s, and
		// then the fetch runs.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		assertNull(grid(splash).getAdapter());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		FeedServer.idleUntil(() -> grid(splash).getAdapter() != null);
		assertEquals(6, grid(splash).getAdapter().getCount());
	}

	@Test
	public void tappingAGridAppOpensItsLinkOnlyOnline() throws Exception {
		Splash splash = FeedServer.startSplash();
		// Position 2 of the six-item grid is the feed's third app.
		grid(splash).performItemClick(null, 2, 2);
		Intent view = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app/2", view.getDataString());

		shadowOf(connectivity()).setActiveNetworkInfo(null);
		grid(splash).performItemClick(null, 2, 2);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOpensTheMenu() throws Exception {
		Splash splash = FeedServer.startSplash();
		splash.findViewById(R.id.img_start).performClick();
		assertEquals(ListActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateOpensTheMarketPageOnlyOnline() throws Exception {
		Splash splash = FeedServer.startSplash();
		splash.findViewById(R.id.img_rate).performClick();
		Intent market = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Rating opens the market details page for this app's own package.
		assertEquals("market://details?id=holiday.onlinedrivinglicence", market.getDataString());

		shadowOf(connectivity()).setActiveNetworkInfo(null);
		splash.findViewById(R.id.img_rate).performClick();
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensTheExitScreenOnlineAndAsksOffline() throws Exception {
		Splash splash = FeedServer.startSplash();
		splash.onBackPressed();
		Intent exit = shadowOf(splash).getNextStartedActivity();
		assertEquals(Exit_Activity.class.getName(), exit.getComponent().getClassName());
		// Online, back hands over to the exit screen with CLEAR_TOP instead of finishing.
		assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Offline, back opens an Exit dialog instead of the exit screen. Its positive button
		// finishes Splash once the looper has run the click.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		splash.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aBrokenFeedKeepsTheItemsBeforeItAndAFailedOneShowsTheSavedList() throws Exception {
		server.stop(0);
		// The regex removes App 2's btn_install field. Only App 0 and App 1 are then shown, so
		// parsing stops at the first bad entry and keeps the entries before it.
		server = FeedServer.serve(FeedServer.apps(4).replaceFirst("(App 2[^}]*),\"btn_install\":[^}]*", "$1"));
		assertEquals(2, grid(FeedServer.startSplash()).getAdapter().getCount());
		assertEquals("http://app/1", Splash.appList.get(1).getLink());

		// With the server stopped the fetch fails, and the two-app list saved by the previous
		// start is shown instead.
		server.stop(0);
		assertEquals(2, grid(FeedServer.startSplash()).getAdapter().getCount());
	}
}
