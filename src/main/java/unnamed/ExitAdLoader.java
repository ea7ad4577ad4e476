package unnamed;

import android.app.Activity;

/**
 * The exit screen's ad: an interstitial.
 */
public class ExitAdLoader {

	public static void load(Activity activity) {
		AdHelper.showInterstitialAd(activity);
	}
}
