/*
 * Runs the fan screen. The power button starts a background ticker thread. Every sleepTime
 * milliseconds the ticker posts a call to FanSurface.runFun with currentSpeed on the UI thread.
 * The three speed buttons change that pair of shared fields while the ticker keeps running.
 * Power-off shows an ad, stops the ticker and drops it, so each power-on starts a new thread.
 * While the power is off, the speed buttons only open a dialog whose OK button shows an ad.
 */
package us.zenvabex.cooler.fun4everyone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class FanActivit extends Activity{

	private ImageView fan1;
	private ImageView fan2;
	private ImageView fan3;
	private FanSurface fanSurface;
	private ImageView startStop;
	/**
	 * Set to true just before the ticker starts and to false on power-off or destroy; the ticker
	 * loop runs only while it is true.
	 */
	private volatile boolean running = false;
	/**
	 * Power state as the buttons see it; it is read and written only on the UI thread.
	 */
	private boolean spinning = false;
	private Thread spinThread;
	private SharedPreferences prefs;
	private Context context = this;
	/**
	 * Degrees added per tick; it is read each time a posted runnable runs, so a speed button takes
	 * effect without restarting the ticker.
	 */
	private int currentSpeed = 0;
	/**
	 * Milliseconds the ticker sleeps between steps, read before every sleep; 30 ms with speed 8
	 * gives about 8 / 0.030 ≈ 267 degrees per second, before scheduling delays.
	 */
	private int sleepTime = 30;
	Interstitial interstitial_Ad;

	/**
	 * Shows the Appnext interstitial if it has loaded, otherwise a StartApp ad, and asks Appnext
	 * for the next ad either way; below API 14 interstitial_Ad is never created, so only the
	 * StartApp path runs there.
	 */
	private void ads() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (interstitial_Ad.isAdLoaded()) {
				interstitial_Ad.showAd();
				interstitial_Ad.loadAd();
			} else {
				StartAppAd.showAd(this);
				interstitial_Ad.loadAd();
			}
		} else 
			StartAppAd.showAd(this);

	}
	@Override
	public void onBackPressed() {
		// The back press goes to the StartApp SDK first, then the activity finishes as usual.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The ticker thread must not outlive the screen.
		running = false;
		if (spinThread != null)
			spinThread.interrupt();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, because the platform throws if
		// it is called after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The SDK is initialised with the shared app ID from StartActivity before showSplash and
		// before any other StartAppAd call in this activity.
		StartAppSDK.init(this, StartActivity.starta, true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_fan);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			interstitial_Ad = new Interstitial(this, StartActivity.appne);
			interstitial_Ad.loadAd();
			// If the interstitial fails to load, a StartApp ad is shown instead; context is used
			// because this inside the callback refers to the callback.
			interstitial_Ad.setOnAdErrorCallback(new OnAdError(){
				@Override
				public void adError(String s) {
					StartAppAd.showAd(context);
				}
			});
		}
		prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		fanSurface = findViewById(R.id.previ);
		startStop = findViewById(R.id.imageView1);
		startStop.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Power-on always starts at the first speed, 8 degrees every 30 ms, whatever speed
				// was chosen before power-off.
				if (!spinning) {

					startStop.setImageResource(R.drawable.poweron);
					fan1.setImageResource(R.drawable.oneon);
					currentSpeed = 8;
					sleepTime = 30;
					spinning = true;

					// Power-off sets spinThread back to null, so each power-on creates exactly one
					// new ticker.
					if (spinThread == null) {
						running = true;
						spinThread = new Thread() {
							@Override
							public void run() {
								try {
									// running is volatile, so the loop sees the stop written
									// from the UI thread.
									while (running) {
										// An interrupt during this sleep jumps to the catch below
										// and ends the loop; this is how power-off and onDestroy
										// stop the ticker mid-sleep.
										Thread.sleep(sleepTime);
										runOnUiThread(new Runnable() {

											public void run() {
												fanSurface.runFun(currentSpeed);
											}
										});
									}
								} catch (InterruptedException e) {
								}
							}
						};
						spinThread.start();
					}
				} else {

					// The ad is shown before the fan state is reset.
					ads();

					currentSpeed = 0;
					startStop.setImageResource(R.drawable.poweroff);
					fan1.setImageResource(R.drawable.one);
					fan2.setImageResource(R.drawable.two);
					fan3.setImageResource(R.drawable.three);
					spinning = false;
					// Clearing running and interrupting the old thread ends it at once, so a quick
					// power-on can't find it still ticking beside the new one.
					running = false;
					spinThread.interrupt();
					spinThread = null;
				}
			}
		});

		// The power listener above uses these fields, but it only runs on a click, after onCreate
		// has returned, so they are set by then.
		fan1 = findViewById(R.id.imageView2);
		fan2 = findViewById(R.id.imageView3);
		fan3 = findViewById(R.id.imageView4);

		fan1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// All three speed buttons follow the same pattern. With the power off they open
				// this dialog. With the power on they set a speed and a delay and light only their
				// own image.
				if (!spinning) {
					new AlertDialog.Builder(context).setTitle("No power").setMessage("Please TURN ON the power to set the fan speed!")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ads();
								}
							}).setIcon(android.R.drawable.ic_dialog_alert).show();
				} else {

					// Speed 1: 8 degrees every 30 ms, about 267 degrees per second.
					currentSpeed = 8;
					sleepTime = 30;

					startStop.setImageResource(R.drawable.poweron);
					fan1.setImageResource(R.drawable.oneon);
					fan2.setImageResource(R.drawable.two);
					fan3.setImageResource(R.drawable.three);
				}
			}
		});
		fan2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (!spinning) {
					new AlertDialog.Builder(context).setTitle("No power").setMessage("Please TURN ON the power to set the fan speed!")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ads();
								}
							}).setIcon(android.R.drawable.ic_dialog_alert).show();
				} else {

					// Speed 2: 10 degrees every 20 ms, about 500 degrees per second.
					currentSpeed = 10;
					sleepTime = 20;

					startStop.setImageResource(R.drawable.poweron);
					fan1.setImageResource(R.drawable.one);
					fan2.setImageResource(R.drawable.twoon);
					fan3.setImageResource(R.drawable.three);
				}
			}
		});
		fan3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (!spinning) {
					new AlertDialog.Builder(context).setTitle("No power").setMessage("Please TURN ON the power to set the fan speed!")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ads();
								}
							}).setIcon(android.R.drawable.ic_dialog_alert).show();
				} else {

					// Speed 3: 15 degrees every 10 ms, about 1500 degrees per second, the fastest
					// setting.
					currentSpeed = 15;
					sleepTime = 10;

					startStop.setImageResource(R.drawable.poweron);
					fan1.setImageResource(R.drawable.one);
					fan2.setImageResource(R.drawable.two);
					fan3.setImageResource(R.drawable.threeon);
				}
			}
		});

	}
}
