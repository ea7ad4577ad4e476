package holiday.onlinedrivinglicence.Splash;

import android.preference.PreferenceManager;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import holiday.onlinedrivinglicence.FeedServer;
import holiday.onlinedrivinglicence.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	HttpServer server;

	@Before
	public void clearLists() {
		Splash.appList.clear();
		Splash.extraAppList.clear();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	Splash start() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		GridView grid = splash.findViewById(R.id.gridView1);
		FeedServer.idleUntil(() -> grid.getAdapter() != null);
		return splash;
	}

	@Test
	public void onlineStartShowsSixAppsAndKeepsTheRestForExit() throws Exception {
		server = FeedServer.serve(FeedServer.apps(8));
		Splash splash = start();

		GridView grid = splash.findViewById(R.id.gridView1);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("http://app/5", Splash.appList.get(5).getLink());
		assertEquals("http://app/7", Splash.extraAppList.get(1).getLink());
		assertEquals(6, Splash.loadAppList(splash, Splash.APP_LIST_MAIN_KEY).size());
		assertEquals("App 6", Splash.loadAppList(splash, Splash.APP_GRID_BACK_KEY).get(0).getName());
	}
}
