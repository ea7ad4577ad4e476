/*
 * Launch screen with a Start button into ListActivity, a rate button that opens the app's store
 * page, a native ad, and a grid of promoted apps fetched as JSON. setup shows the static appList
 * at once when it is already filled, fetches when online, or shows the list saved in default
 * SharedPreferences when offline, and registers a receiver that retries after connectivity
 * returns. AppListLoader splits the fetched entries between appList (this grid) and extraAppList
 * (Exit_Activity's grid) and saves both as Gson JSON. The remoteLoaded flag tells the delayed
 * retry whether a fetch has already returned data.
 */
package holiday.onlinedrivinglicence.Splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.NativeExpressAdView;

import holiday.onlinedrivinglicence.ListActivity;
import holiday.onlinedrivinglicence.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppItem;
import unnamed.AdHelper;
import unnamed.JsonFetcher;

public class Splash extends Activity {

	/**
	 * Static so they outlive this activity and Exit_Activity can read them; AppListLoader clears
	 * both before each fetch.
	 */
	public static ArrayList<AppItem> appList = new ArrayList<AppItem>();
	public static ArrayList<AppItem> extraAppList = new ArrayList<AppItem>();

	/**
	 * JSON field names: DATA_KEY holds the array, the other four are read from each of its
	 * entries.
	 */
	static String DATA_KEY = "data";
	static String AD_LINK_KEY = "ad_link";
	static String AD_ICON_KEY = "ad_icon";
	static String INSTALL_KEY = "btn_install";
	static String ACC_LINK_KEY = "acc_link";
	/**
	 * SharedPreferences keys for the saved Gson copies of appList and extraAppList.
	 */
	public static String APP_LIST_MAIN_KEY = "applistmain";
	public static String APP_GRID_BACK_KEY = "appgridback";
	private ImageView startButton;
	private ImageView rateButton;
	private Exit_Activity.AppGridAdapter appAdapter;
	BroadcastReceiver networkReceiver;

	boolean networkPending = false;
	/**
	 * remoteLoaded turns true when a fetch returns a non-null object and is reset by the receiver;
	 * retryLoad only acts while it is false.
	 */
	boolean remoteLoaded = false;
	GridView gridView ;
	/**
	 * Parses the JSON stored under key into a new list on every call; with nothing stored,
	 * getString yields null and Gson returns null for it, so callers must null-check.
	 */
	public static ArrayList<AppItem> loadAppList(Context context, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Gson gson = new Gson();
		String json = prefs.getString(key, null);
		Type type = new TypeToken<ArrayList<AppItem>>() {
		}.getType();
		return gson.fromJson(json, type);
	}

	private void openMarket() {

		if (AdHelper.isNetworkConnected(Splash.this)) {
			String market_uri = "market://details?id=" + getPackageName();
			try {
				Uri uri = Uri.parse(market_uri);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e1) {
					Toast.makeText(getApplicationContext(),
							"Unable to find market app", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(getApplicationContext(),
					"No Internet Connection Available", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Must run after setContentView because initGridView looks up gridView1. Three cases: an
	 * appList already filled by an earlier fetch is shown at once; an empty one starts a fetch
	 * when online; offline, the saved list is shown if one exists, else the grid stays empty.
	 */
	private void setup() {
		networkPending = true;
		initGridView();
		if (appList.size() == 0) {
			if (AdHelper.isNetworkConnected(this)) {
				new AppListLoader(AdHelper.appListUrl,
						this).execute();
			} else {
				remoteLoaded = false;
				if (loadAppList(this, APP_LIST_MAIN_KEY) != null) {
					System.out.println("DD-"
							+ loadAppList(this, APP_LIST_MAIN_KEY));
					showSavedAppList(this);
				}
			}
		} else {
			showAppList(this);
		}

		// Listens for wifi state and connectivity changes. CONNECTIVITY_ACTION is a sticky
		// broadcast, so onReceive can run soon after registration with the current state;
		// onDestroy unregisters this receiver, so setup must have run first.
		networkReceiver = new NetworkChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, intentFilter);

	}

	public class NetworkChangeReceiver extends BroadcastReceiver {
		boolean firstEvent = true;

		@Override
		public void onReceive(final Context context, final Intent intent) {
			Log.d("Network Available ", "Flag No 11");
			// firstEvent only affects the first delivery, which sets networkPending; the
			// availability check below runs on every event, the first included.
			if (firstEvent) {
				firstEvent = false;
				networkPending = true;
				Log.d("Network Available ", "Flag No 22");
			}
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiCheck = conMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo dataCheck = conMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// devices without wifi or mobile radio return null here
			if ((wifiCheck != null && wifiCheck.isAvailable()) || (dataCheck != null && dataCheck.isAvailable())) {
				Log.d("Network Available ", "Flag No 1");
				// A retry needs both an available wifi or mobile radio and an active connected
				// network. retryLoad only schedules work 4 seconds ahead, so remoteLoaded is reset
				// to false here before that delayed check runs, unless a fetch finishes with data
				// in between.
				if (isNetworkAvailable(context)) {
					Log.d("Network Available ", "Flag No 2");
					retryLoad(context);
					networkPending = false;
					remoteLoaded = false;

				}
			}
		}

	}

	/**
	 * Fetches the app list with JsonFetcher off the main thread, then on the main thread parses it
	 * into the static lists and updates the grid. execute() gets no arguments; the URL comes from
	 * the constructor.
	 */
	class AppListLoader extends AsyncTask<String, Void, JSONObject> {

		String url;
		JSONArray jsonItems = new JSONArray();
		Context context;

		AppListLoader(String url, Context ctx) {
			this.url = url;
			this.context = ctx;
		}

		protected JSONObject fetchJson(String... params) {

			return new JsonFetcher().fetch(url);
		}

		@Override
		protected JSONObject doInBackground(String... parms) {
			return fetchJson(parms);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the fetch, so both lists stay empty while it is in
			// flight and are refilled only from this fetch's result.
			appList.clear();
			extraAppList.clear();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			parseAppList(json);
		}

		protected void parseAppList(JSONObject json) {
			if (json != null) {
				// Set before parsing, so a response whose data array is missing or malformed still
				// counts as loaded when retryLoad checks.
				remoteLoaded = true;
				try {
					jsonItems = json.getJSONArray(DATA_KEY);
					for (int i = 0; i < jsonItems.length(); i++) {
						AppItem item = new AppItem();
						JSONObject jsonObj = jsonItems.getJSONObject(i);
						String appLink = jsonObj.getString(AD_LINK_KEY);
						String accLink = jsonObj.getString(ACC_LINK_KEY);
						String iconUrl = jsonObj.getString(AD_ICON_KEY);
						String btnInstall = jsonObj.getString(INSTALL_KEY);
						item.setAdLink(appLink);
						item.setAccLink(accLink);
						item.setIconUrl(iconUrl);
						item.setInstallUrl(btnInstall);

						// the first six apps go to the splash grid, the rest to the exit screen
						if (i < 6) {
							// Entries at index 0 to 5 go to appList, 6 and above to extraAppList;
							// for example 10 entries give 6 and 4. Each list is saved after every
							// add, so the stored copy matches what has been parsed so far, also
							// when a JSONException ends the loop midway.
							appList.add(item);
							saveAppList(context, appList, APP_LIST_MAIN_KEY);
						} else if (i > 5) {

							extraAppList.add(item);
							saveAppList(context, extraAppList, APP_GRID_BACK_KEY);

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A failed fetch shows the saved list, as setup does offline.
			if (json == null && loadAppList(context, APP_LIST_MAIN_KEY) != null) {
				// Only a null result falls back to the saved list; a non-null one shows appList
				// even if parsing added nothing.
				showSavedAppList(context);
			} else {
				showAppList(context);
			}

		}

	}

	/**
	 * Same test as Exit_Activity.isOnline, but exceptions from the lookup are not caught here.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	void showAppList(Context context) {
		// The adapter keeps a reference to the static appList itself, not a copy.
		appAdapter = new Exit_Activity.AppGridAdapter(context, appList);
		gridView.setAdapter(appAdapter);

	}

	void showSavedAppList(Context context) {
		// Shows a freshly parsed saved list; loadAppList must not return null here, which both
		// shown callers check before calling.
		appAdapter = new Exit_Activity.AppGridAdapter(context, loadAppList(Splash.this,
				APP_LIST_MAIN_KEY));
		gridView.setAdapter(appAdapter);

	}

	void saveAppList(Context context, ArrayList<AppItem> appList, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		Gson gson = new Gson();
		// The whole list is rewritten under key; commit writes synchronously on the calling
		// thread, which for every shown caller is the main thread.
		String json = gson.toJson(appList);
		editor.putString(key, json);
		editor.commit();
	}

	private void initGridView() {
		// The listener reads appAdapter at tap time, so it follows whichever adapter showAppList
		// or showSavedAppList set last. Before either has run appAdapter is null, and the empty
		// catch swallows the resulting exception.
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (AdHelper.isNetworkConnected(Splash.this)) {
					try {
						// Clicks index the list the grid shows, appList or the saved one.
						Uri uri = Uri.parse(appAdapter.items.get(position).getLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);

					} catch (Exception e) {
					}
				} else {
					Toast.makeText(Splash.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void retryLoad(final Context context) {
		System.out.println("SA-okok");
		// The Handler binds to the main thread's Looper, since the receiver runs there, so the
		// check runs 4000 ms later on the main thread. By then a fetch that returned data has set
		// remoteLoaded and stops another fetch; otherwise an empty appList starts a new loader and
		// a filled one is just shown again.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!remoteLoaded) {
					if (isNetworkAvailable(context)) {
						try {
							if (appList.size() == 0) {
								new AppListLoader(AdHelper.appListUrl,
										context).execute();
							} else {
								showAppList(context);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}, 4000);

	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Online, back opens Exit_Activity; offline, a dialog that cannot be dismissed by
		// cancelling asks for confirmation instead.
		if (AdHelper.isNetworkConnected(Splash.this)) {
			Intent i = new Intent(Splash.this, Exit_Activity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);

			builder.setTitle("Exit");
			builder.setMessage("Are You Sure You Want to Exit?")
					.setCancelable(false)
					.setPositiveButton(
							"Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int id) {


									try {
										// Same exit sequence as Exit_Activity's yes button.
										finishAffinity();
										sendBroadcast(new Intent("ACTION_CLOSE"));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();

			alert.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// The Facebook SDK is initialized before activateApp logs the app activation through it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		AdHelper.showNativeAd(this, (LinearLayout) findViewById(R.id.adviewer), (NativeExpressAdView) findViewById(R.id.adView1));


		startButton = (ImageView) findViewById(R.id.img_start);
		rateButton = (ImageView) findViewById(R.id.img_rate);
		// Assigned here and again in initGridView, both times from gridView1.
		gridView = (GridView) findViewById(R.id.gridView1);

		setup();


		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The interstitial call comes first, then ListActivity starts on top; Splash is
				// not finished, so it stays below in the stack.
				AdHelper.showInterstitialAd(Splash.this);
				startActivity(new Intent(getApplicationContext(), ListActivity.class));

			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AdHelper.isNetworkConnected(Splash.this)) {
					openMarket();
				} else {
					Toast.makeText(Splash.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in setup.
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

}
