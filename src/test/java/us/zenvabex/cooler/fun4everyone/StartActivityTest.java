package us.zenvabex.cooler.fun4everyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final StartActivity activity = Robolectric.setupActivity(StartActivity.class);

	/** True when the app asked StartApp, the fallback of every ads(), for an ad. */
	static boolean adAsked() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp"))
			if (item.msg.startsWith("showAd"))
				return true;
		return false;
	}

	@Test
	public void launchShowsButtonsAndLinksInOrderOfAdPackages() {
		for (int id : new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3 })
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		LinearLayout ads = activity.findViewById(R.id.ads);
		LinearLayout ads2 = activity.findViewById(R.id.ads2);
		assertEquals(4, ads.getChildCount());
		assertEquals(4, ads2.getChildCount());
		for (int i = 0; i < 8; i++) {
			(i < 4 ? ads : ads2).getChildAt(i % 4).performClick();
			Intent in = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, in.getAction());
			assertEquals("market://details?id=" + activity.adPackages[i], in.getDataString());
		}
	}
}
