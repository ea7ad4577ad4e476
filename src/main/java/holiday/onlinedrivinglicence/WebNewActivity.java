/*
 * Shows one online licence service page in a WebView, chosen by the integer "position" extra that
 * ListActivity sends. onCreate configures the WebView and loads a banner ad, then maps the
 * position to a header title and a URL. The system back key, the header's back view and the Up
 * item each start a new ListActivity and finish this screen. SslWebViewClient keeps link
 * navigation inside the WebView and leaves certificate errors to the default handling.
 */
package holiday.onlinedrivinglicence;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AdHelper;

public class WebNewActivity extends Activity {

	public WebView webView1 ;

	private TextView txtView;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webnew);

		Intent intent = getIntent();

		// A missing extra defaults to 0, the new learner licence page.
		position = intent.getIntExtra("position", 0);

		webView1 = (WebView) findViewById(R.id.wv);
		// Set before any loadUrl call, so the first page and every link followed from it go
		// through this client.
		webView1.setWebViewClient(new SslWebViewClient(this));


		webView1.getSettings().setLoadsImagesAutomatically(true);
		// JavaScript is on for the service pages; wide viewport with overview mode scales a
		// desktop-width page down to the screen width.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		webView1.getSettings().setLoadWithOverviewMode(true);
		webView1.getSettings().setUseWideViewPort(true);


		txtView = (TextView) findViewById(R.id.headertxt);


		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);


		AdHelper.loadAdView(this, adContainer);


		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sends the header back view down the same path as the system back key.
						onBackPressed();
					}
				});
		// Each position matches a value sent by ListActivity.onClick; a value with no branch here,
		// such as 6, loads no page and leaves the header text unchanged.
		if (position == 0) {
			txtView.setText("Apply New Learner Licence");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/newLLDet.do");


		} else if (position == 1) {
			txtView.setText("LL Mock Test");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/stalllogin.do");
		} else if (position == 2) {
			txtView.setText("Learner Licence Test");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/authenticationaction.do");
		} else if (position == 3) {
			txtView.setText("Learner Licence Test Cancel");
			webView1.loadUrl("https://parivahan.gov.in/slots/cancellationLLSlotBooking.do?id=sarllcan");
		} else if (position == 4) {
			txtView.setText("Edit LL Application");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/confirmOrAdd_enterApplDetails.do?linkValue=confirmApplication");
		} else if (position == 5) {
			txtView.setText("Print Learner Licence");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/printlearerslicenceinstruction.do");
		} else if (position == 7) {
			txtView.setText("New Driving Learner App");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/newDLDet.do");
		} else if (position == 8) {
			txtView.setText("DL Test Appoinment");
			webView1.loadUrl("https://parivahan.gov.in/slots/dlslotbook.do");
		} else if (position == 9) {
			txtView.setText("DL App Status");
			webView1.loadUrl("https://parivahan.gov.in/sarathiservice/applViewStatus.do");
		} else if (position == 10) {
			txtView.setText("DL Test Cancel");
			webView1.loadUrl("https://parivahan.gov.in/slots/cancellationDLSlotBooking.do?id=sardlcan");
		} else if (position == 11) {
			txtView.setText("Online Free Payment");
			webView1.loadUrl("https://parivahan.gov.in/payments/");
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
				// Same path as the back key.
				startActivity(new Intent(WebNewActivity.this, ListActivity.class));
				finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onBackPressed() {
		// ListActivity finished itself when it opened this screen, so it has to be started again
		// instead of returned to.
		startActivity(new Intent(WebNewActivity.this, ListActivity.class));
		finish();


	}
	class SslWebViewClient extends WebViewClient {

		WebNewActivity activity;

		private SslWebViewClient(WebNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Certificate errors are handled by the platform, which cancels the load
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this same view and returning true keeps every followed link
			// inside the app instead of handing it to a browser.
			view.loadUrl(url);
			return true;
		}
	}

}
