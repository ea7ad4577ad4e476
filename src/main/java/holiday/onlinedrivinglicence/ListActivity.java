/*
 * Shows a menu of tappable images, one per online licence service, and turns a tap into a launch
 * of WebNewActivity carrying an integer "position" that picks the page to load. onCreate loads the
 * banner ad and wires each image to this activity's onClick, which finishes the menu after each
 * launch, so WebNewActivity starts a new ListActivity when the user goes back. Back from the menu
 * returns to Splash, and onDestroy releases the ad view shared through AdHelper.
 */
package holiday.onlinedrivinglicence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import holiday.onlinedrivinglicence.Splash.Splash;

import unnamed.AdHelper;

public class ListActivity extends Activity implements View.OnClickListener {
	/**
	 * Each id looked up for these must exist in list_activity: findViewById returns null
	 * otherwise, and the setOnClickListener call right after it throws.
	 */
	public ImageView applyImage, mockTestImage,llTestImage,llTestCancelImage, editAppImage,printImage, dlAppImage, dlTestAppointmentImage,dlAppStatusImage,dlTestCancelImage, freePaymentImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);

		// for Ads
		RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
		// The banner goes into adViewContainer_Banner; the matching cleanup is the
		// AdHelper.adView.destroy() call in onDestroy.
		AdHelper.showBannerAd(this, adViewContainer);

		applyImage = (ImageView) findViewById(R.id.LL_apply);
		applyImage.setOnClickListener(this);

		mockTestImage = (ImageView) findViewById(R.id.mock_test_licence);
		mockTestImage.setOnClickListener(this);

		llTestImage = (ImageView) findViewById(R.id.ll_test);
		llTestImage.setOnClickListener(this);

		llTestCancelImage = (ImageView) findViewById(R.id.ll_test_cancel);
		llTestCancelImage.setOnClickListener(this);

		editAppImage = (ImageView) findViewById(R.id.edit_ll_app);
		editAppImage.setOnClickListener(this);

		printImage = (ImageView) findViewById(R.id.print_ll);
		printImage.setOnClickListener(this);

		/* Lisence*/
		dlAppImage = (ImageView) findViewById(R.id.dl_app);
		dlAppImage.setOnClickListener(this);

		dlTestAppointmentImage = (ImageView) findViewById(R.id.dl_test_appoinment);
		dlTestAppointmentImage.setOnClickListener(this);

		dlAppStatusImage = (ImageView) findViewById(R.id.dl_app_status);
		dlAppStatusImage.setOnClickListener(this);

		dlTestCancelImage = (ImageView) findViewById(R.id.dl_test_cancel);
		dlTestCancelImage.setOnClickListener(this);
		/*Payment*/
		freePaymentImage = (ImageView) findViewById(R.id.free_payment);
		freePaymentImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent serves every branch and only the position extra differs. The numbers are the
		// keys WebNewActivity.onCreate matches: learner licence services use 0 to 5, driving
		// licence and payment services 7 to 11, so changing one side means changing the other. A
		// view id with no case starts nothing.
		Intent nextActivity = new Intent(ListActivity.this, WebNewActivity.class);

		switch (v.getId()) {

		case R.id.LL_apply:
			nextActivity.putExtra("position", 0);
			startActivity(nextActivity);
			// finish() takes the menu off the back stack, which is why WebNewActivity's back
			// handling starts a fresh ListActivity instead of returning to this one.
			finish();

			break;
		case R.id.mock_test_licence:
			nextActivity.putExtra("position", 1);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.ll_test:
			nextActivity.putExtra("position", 2);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.ll_test_cancel:
			nextActivity.putExtra("position", 3);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.edit_ll_app:
			nextActivity.putExtra("position", 4);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.print_ll:
			nextActivity.putExtra("position", 5);
			startActivity(nextActivity);
			finish();

			break;


		case R.id.dl_app:
			nextActivity.putExtra("position", 7);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.dl_test_appoinment:
			nextActivity.putExtra("position", 8);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.dl_app_status:
			nextActivity.putExtra("position", 9);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.dl_test_cancel:
			nextActivity.putExtra("position", 10);
			startActivity(nextActivity);
			finish();

			break;
		case R.id.free_payment:
			nextActivity.putExtra("position", 11);
			startActivity(nextActivity);
			finish();

			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button closes the menu; the item is still passed to super, whose result is
		// returned.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back starts Splash explicitly instead of popping the stack, then closes this menu.
		Intent intent = new Intent(getApplicationContext(), Splash.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// AdHelper.adView is a static field, so the null check covers the case where no banner
		// view was ever assigned to it.
		if (AdHelper.adView != null) {
			AdHelper.adView.destroy();
		}
		super.onDestroy();
	}

}
