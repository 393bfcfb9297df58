// Stand-in for the StartApp SDK's ads: there is no ad network here, so each call only logs that an
// ad was asked for.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

	public static void showAd(Context context) {
		Log.i("StartApp", "showAd " + context.getClass().getSimpleName());
	}

	public static void onBackPressed(Activity activity) {
		Log.i("StartApp", "onBackPressed " + activity.getClass().getSimpleName());
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.i("StartApp", "showSplash " + activity.getClass().getSimpleName());
	}
}
