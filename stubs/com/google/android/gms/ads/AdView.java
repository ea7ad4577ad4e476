// Stand-in for Google Mobile Ads' banner view: loadAd fetches nothing, shows nothing and tells the
// listener at once that the ad loaded, until destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null && !destroyed) {
			listener.onAdLoaded();
		}
	}

	public void destroy() {
		destroyed = true;
	}
}
