// Stand-in for the StartApp SDK's set-up call: there is no ad network here to set up.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
