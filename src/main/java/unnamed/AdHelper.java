package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * The app list's address, the network check and the ads of every screen.
 */
public class AdHelper {

	/**
	 * Where Splash fetches its app list. By default the feed stand-in on this machine.
	 */
	public static String appListUrl = "http://127.0.0.1:8000/applist.json";

	/**
	 * The last banner shown. ListActivity destroys it.
	 */
	public static AdView adView;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static void showBannerAd(Activity activity, RelativeLayout container) {
		adView = new AdView(activity);
		container.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadAdView(Activity activity, RelativeLayout container) {
		showBannerAd(activity, container);
	}

	/**
	 * The native ad's container stays hidden until the ad has loaded.
	 */
	public static void showNativeAd(Activity activity, final LinearLayout container, NativeExpressAdView nativeAd) {
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				container.setVisibility(View.VISIBLE);
			}
		});
		nativeAd.loadAd(new AdRequest.Builder().build());
	}

	public static void showInterstitialAd(Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
