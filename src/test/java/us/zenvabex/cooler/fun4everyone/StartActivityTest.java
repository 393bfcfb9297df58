/*
 * Covers the launch screen's buttons, share intent and store links. It also hosts adAsked, which
 * the other screen tests use to detect an ad request from the lines logged under the StartApp tag.
 * Each test instance starts its own StartActivity, and the last test checks that back finishes
 * each of the three screens.
 */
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
		// Only messages beginning with showAd count, so the onBackPressed and showSplash lines
		// logged under the same tag do not. Logs build up within a test, so a caller clears them
		// when only a later request should count.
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
		// The eight links run in order across both rows. An i below 4 clicks child i of ads, and
		// any other i clicks child i-4 of ads2, so i=5 clicks the second child of ads2 and expects
		// adPackages[5].
		for (int i = 0; i < 8; i++) {
			(i < 4 ? ads : ads2).getChildAt(i % 4).performClick();
			Intent in = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, in.getAction());
			assertEquals("market://details?id=" + activity.adPackages[i], in.getDataString());
		}
	}

	@Test
	public void startOpensThePicker() {
		activity.findViewById(R.id.imageView1).performClick();
		assertEquals(SelectFanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void instructionsDialogButtonAsksForAnAd() {
		activity.findViewById(R.id.imageView2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("INSTRUCTIONS", shadowOf(dialog).getTitle());
		assertEquals("Select fan background and stay cool!", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(adAsked());
	}

	@Test
	public void shareOffersTheStoreLink() {
		activity.findViewById(R.id.imageView3).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Cooler", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=us.zenvabex.cooler.fun4everyone", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void linkWithoutAStoreAsksForAnAd() {
		// With activity checks on, Robolectric throws when no activity resolves an intent, so the
		// market link cannot open and the app is expected to ask for an ad instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		((LinearLayout) activity.findViewById(R.id.ads2)).getChildAt(0).performClick();
		assertTrue(adAsked());
	}

	@Test
	public void backFinishesEveryActivity() {
		for (Class<? extends Activity> type : new Class[] { StartActivity.class, SelectFanActivity.class, FanActivit.class }) {
			Activity screen = Robolectric.setupActivity(type);
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
