/*
 * Drives the fan screen through its power and speed image buttons and checks which drawables light
 * up and how the FanSurface angle moves. Each test instance builds its own resumed activity.
 * Motion is sampled by letting real time pass and then draining the main looper, so the checks
 * look at the sign of the angle, its step size, or whether it has stopped changing, never at an
 * exact value.
 */
package us.zenvabex.cooler.fun4everyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FanActivitTest {

	private final ActivityController<FanActivit> controller = Robolectric.buildActivity(FanActivit.class).setup();
	private final FanActivit activity = controller.get();
	private final FanSurface blades = activity.findViewById(R.id.previ);

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private int image(int id) {
		// Reads back the resource id the shadowed drawable was made from, so the test sees which
		// image a button shows.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Lets the ticker thread run for a while, runs what it posted, and gives the angle. */
	private long angleAfterAWhile() throws InterruptedException {
		// The 200 ms is wall-clock time, so the number of steps taken varies from run to run.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		return blades.anglerotation;
	}

	@Test
	public void powerTurnsTheBladesOnAndOff() throws InterruptedException {
		click(R.id.imageView1);
		assertEquals(R.drawable.poweron, image(R.id.imageView1));
		assertEquals(R.drawable.oneon, image(R.id.imageView2));
		long on = angleAfterAWhile();
		// With the first speed lit, the angle grows by 8 per step, so any number of steps gives a
		// positive multiple of 8.
		assertTrue(on > 0 && on % 8 == 0);

		click(R.id.imageView1);
		assertTrue(StartActivityTest.adAsked());
		assertEquals(R.drawable.poweroff, image(R.id.imageView1));
		assertEquals(R.drawable.one, image(R.id.imageView2));
		long off = angleAfterAWhile();
		// Two samples taken 200 ms apart being equal shows that the angle no longer advances.
		assertEquals(off, angleAfterAWhile());
	}

	@Test
	public void closingTheScreenStopsTheBlades() throws InterruptedException {
		click(R.id.imageView1);
		controller.pause().stop().destroy();
		long closed = angleAfterAWhile();
		assertEquals(closed, angleAfterAWhile());
	}

	@Test
	public void speedButtonsLightTheirImageAndSetTheStep() throws InterruptedException {
		click(R.id.imageView1);
		click(R.id.imageView3);
		assertEquals(R.drawable.twoon, image(R.id.imageView3));
		assertEquals(R.drawable.one, image(R.id.imageView2));
		// Resetting discards the steps already taken at speed one. For example, 16 from those
		// steps plus 30 at speed two would give 46, which fails the multiple-of-10 check.
		blades.anglerotation = 0;
		long step = angleAfterAWhile();
		assertTrue(step > 0 && step % 10 == 0);

		click(R.id.imageView4);
		assertEquals(R.drawable.threeon, image(R.id.imageView4));
		assertEquals(R.drawable.two, image(R.id.imageView3));
		blades.anglerotation = 0;
		step = angleAfterAWhile();
		assertTrue(step > 0 && step % 15 == 0);
		// Turns power back off, which the first test shows stops the angle.
		click(R.id.imageView1);
	}

	@Test
	public void speedWithoutPowerShowsNoPowerDialog() {
		click(R.id.imageView3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No power", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(StartActivityTest.adAsked());
	}
}
