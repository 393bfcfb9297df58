/*
 * Checks the background picker. The dialog it shows on opening depends on how many times it has
 * been opened and how earlier questions were answered. Picking a background stores its number and
 * opens the fan screen. That history survives new activity instances within one test, so
 * ratingThenMoreAppsThenOnlyAds depends on the order of its visits.
 */
package us.zenvabex.cooler.fun4everyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * NATIVE graphics mode makes canvas drawing produce real pixels, so the colour read back from the
 * bitmap is what FanSurface painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectFanActivityTest {

	private SelectFanActivity visit;

	private AlertDialog visitAndGetQuestion() {
		visit = Robolectric.setupActivity(SelectFanActivity.class);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks the button, runs what the click posted, then gives the intent started by the latest
	 * visit, or null when none was started.
	 */
	private Intent answer(AlertDialog question, int button) {
		question.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(visit).getNextStartedActivity();
	}

	@Test
	public void ratingThenMoreAppsThenOnlyAds() {
		assertEquals(null, visitAndGetQuestion());

		AlertDialog question = visitAndGetQuestion();
		assertEquals("Question", shadowOf(question).getTitle());
		assertEquals(null, answer(question, DialogInterface.BUTTON_NEGATIVE));
		assertTrue(StartActivityTest.adAsked());

		// After the rating is declined, the next visit asks the same question again.
		question = visitAndGetQuestion();
		assertEquals("Question", shadowOf(question).getTitle());
		Intent rate = answer(question, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=us.zenvabex.cooler.fun4everyone", rate.getDataString());

		question = visitAndGetQuestion();
		assertEquals("More apps", shadowOf(question).getTitle());
		assertEquals("market://search?q=pub:Fun4Everyone",
				answer(question, DialogInterface.BUTTON_POSITIVE).getDataString());

		// Clearing the log makes adAsked report only on this fifth visit. Getting the earlier
		// dialog object back means this visit showed no dialog of its own.
		ShadowLog.clear();
		assertSame(question, visitAndGetQuestion());
		assertTrue(StartActivityTest.adAsked());
	}

	private int pickAndDrawCorner(int button, int wallp) {
		visit.findViewById(button).performClick();
		// The -1 default tells a missing key apart from a stored choice of 0.
		assertEquals(wallp, visit.getSharedPreferences(visit.getPackageName(), Context.MODE_PRIVATE).getInt("wallp", -1));
		assertEquals(FanActivit.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
		Bitmap corner = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// A new FanSurface, built after the choice is stored, paints the 1x1 bitmap, so its only
		// pixel is the background colour.
		new FanSurface(visit, null).onDraw(new Canvas(corner));
		return corner.getPixel(0, 0);
	}

	@Test
	public void backgroundChoiceIsStoredAndDrawn() {
		visit = Robolectric.setupActivity(SelectFanActivity.class);
		assertEquals(0xffc8e6c9, pickAndDrawCorner(R.id.imageView2, 2));
		// The second pick on the same activity replaces the stored 2 with 0.
		assertEquals(0xffd1d1d1, pickAndDrawCorner(R.id.imageView5, 0));
	}
}
