// Stand-in for the Appnext SDK's interstitial: there is no ad network here, so no ad ever loads.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

public class Interstitial {

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void showAd() {
		Log.i("Appnext", "showAd");
	}

	public void setOnAdErrorCallback(OnAdError callback) {
	}
}
