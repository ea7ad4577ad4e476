package holiday.onlinedrivinglicence;

import android.widget.GridView;

import holiday.onlinedrivinglicence.Splash.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppItem;

/**
 * The start, not a test: runs Splash in Robolectric against AdHelper.appListUrl (the feed stand-in),
 * waits for the feed and prints what Splash shows. `mvn -q test -Dtest=StartSplash`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSplash {

	@Test
	public void start() throws InterruptedException {
		GridView grid = FeedServer.startSplash().findViewById(R.id.gridView1);
		int shown = grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
		System.out.println("Splash grid: " + shown + " apps");
		for (AppItem app : Splash.appList) {
			System.out.println("  " + app.getName() + ": " + app.getLink());
		}
		System.out.println("Kept for the exit screen: " + Splash.extraAppList.size() + " apps");
	}
}
