/*
 * Exit screen opened from Splash's back key while online: it shows a grid of promoted apps, opens
 * a tapped app's link through an ACTION_VIEW intent, and lets the user confirm leaving or go back
 * to Splash. The grid reads the lists Splash fills, preferring the static in-memory extraAppList
 * and falling back to the copy Splash saved under APP_GRID_BACK_KEY. AppGridAdapter, which Splash
 * also uses for its own grid, binds each AppItem's name, icon and install image into a list item,
 * loading the images with Picasso.
 */
package holiday.onlinedrivinglicence.Splash;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import holiday.onlinedrivinglicence.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ExitAdLoader;
import unnamed.AppItem;

public class Exit_Activity extends Activity {

	TextView noButton;

	private GridView gridView;
	AppGridAdapter adapter;
	TextView yesButton;

	/**
	 * Returns true only when an active network is connected or connecting; no active network, or
	 * any exception during the lookup, gives false.
	 */
	public boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public void onBackPressed() {
		// back is disabled on the exit screen
	}
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setContentView(R.layout.activity_back);

		yesButton=(TextView)findViewById(R.id.btnyes);
		noButton=(TextView)findViewById(R.id.btnno);

		gridView = (GridView) findViewById(R.id.list_exit);

		ExitAdLoader.load(this);

		// for Ads

		try {
			// The in-memory list is used when Splash has parsed at least one entry past the first
			// six; otherwise the saved list is read, and loadAppList returns null when nothing was
			// stored, hence the null check.
			if (Splash.extraAppList.size() >= 1) {

				adapter = new AppGridAdapter(this, Splash.extraAppList);
				gridView.setAdapter(adapter);
				// The shuffle runs on the same list object the adapter just received, so the grid
				// and its click lookups both see the new order; it also reorders
				// Splash.extraAppList for any later reader.
				Collections.shuffle(Splash.extraAppList);

			} else if (Splash.loadAppList(getApplicationContext(), Splash.APP_GRID_BACK_KEY) != null && Splash.loadAppList(getApplicationContext(),
					Splash.APP_GRID_BACK_KEY).size() > 0) {

				// loadAppList parses the stored JSON afresh on each call, so this adapter gets its
				// own list, separate from the two lists built for the check above.
				adapter = new AppGridAdapter(this,
						Splash.loadAppList(getApplicationContext(), Splash.APP_GRID_BACK_KEY));
				gridView.setAdapter(adapter);
			}
		} catch (Exception e) {

		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Without a connection the tap only shows a toast. If both lists were empty no
				// adapter was set, the lookup on adapter throws, and the empty catch ignores the
				// tap.
				if (isOnline()) {
					try {

						// Clicks index the list the grid shows, the in-memory or the saved one.
						Uri uri = Uri.parse(adapter.items.get(
								position).getLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);

					} catch (Exception e) {
					}
				} else {
					Toast.makeText(Exit_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				try {
					// finishAffinity finishes this activity and those below it in the task with
					// the same affinity; the ACTION_CLOSE broadcast then goes out to any
					// registered receiver before this screen finishes.
					finishAffinity();
					sendBroadcast(new Intent("ACTION_CLOSE"));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {
					Intent i = new Intent(Exit_Activity.this, Splash.class);
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing Splash in the task to the top and
					// finishes everything above it; if there is none, a new Splash starts.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static class AppGridAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<AppItem> items;

		public AppGridAdapter(Context context, ArrayList<AppItem> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the AppItem; both grid click handlers read items
			// directly instead of calling this.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView icon;
			TextView name;
			ImageView installButton;

			private ViewHolder() {
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row carries its ViewHolder as its tag; a new row gets a fresh holder
			// attached before the holder's fields are filled below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.splash_adview_listitem,
						null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The three views are looked up again on every call, recycled row or not, then filled
			// from the item at this position.
			holder.icon = (ImageView) convertView.findViewById(R.id.appicon);
			holder.name = (TextView) convertView.findViewById(R.id.appname);
			holder.installButton = (ImageView) convertView.findViewById(R.id.install);
			holder.name.setText(items.get(position).getName());
			// Picasso loads both images asynchronously from the item's URLs into this row's
			// ImageViews.
			Picasso.with(context).load(
					items.get(position).getIconUrl()).into(holder.icon);
			Picasso.with(context).load(
					items.get(position).getInstallUrl()).into(holder.installButton);
			return convertView;
		}

	}
}
