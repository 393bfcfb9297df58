/*
 * Opens the app with a start button that leads to the wallpaper screen, an instructions dialog, a
 * share button, and two rows of store links to other apps built from two parallel arrays. It also
 * holds the static values the other activities read: the ad IDs, the publisher name, and the
 * preference keys that record whether the rating and more-apps prompts were answered. If a store
 * or share intent fails to launch, an ad is shown instead.
 */
package us.zenvabex.cooler.fun4everyone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartActivity extends Activity {

	public final static String PUB = "Fun4Everyone";//Publisher name in the Google Play
	public final static boolean showNewApps = true;
	public static String starta = "YOUR_STARTAPP_APP_ID";//APP ID
	public static String appne = "YOUR_APPNEXT_PLACEMENT_ID";//APP ID
	/**
	 * Keys in the app's private preferences that SelectFanActivity reads and sets; with a new key
	 * getBoolean returns false, so changing these would make both prompts appear again.
	 */
	public static String PREFS1 = "Ahvd";//Dont Modify
	public static String PREFS2 = "Bsedf";//Dont Modify
	SharedPreferences prefs;
	ImageView start;
	ImageView instructions;
	ImageView share;
	LinearLayout ads,ads2, adsInfo;
	Context context = this;
	Interstitial interstitial_Ad;

	/**
	 * Matched by index with adDrawables: entry i is the store package opened by the image
	 * adDrawables[i], so both arrays must keep the same length and order.
	 */
	String[] adPackages = { 
			"us.free.digital.thermometer.measure.temperature.electronic",//PUT THE PACKAGE NAME OF YOUR FIRST APP HERE
			"us.nightvision.free.night.fun4everyone",//SECOND
			"us.bigzoom.camera.megazoom.fun4everyone.free",//THIRD
			"us.flash.alert.flashalerts.calls.sms",
			"us.fun4everyone.ufo.photo.editor.free",
			"us.breathalyzer.alcohol.tester.joke.breathalyser",
			"us.fun4everyone.fake.phone.call.incoming.caller",
			"us.phone.speed.booster.clearram.fun4everyone"
	};
	int[] adDrawables = {
			R.drawable.thermo,
			R.drawable.nightivison,
			R.drawable.zoom,
			R.drawable.flashcall,
			R.drawable.ufo,
	    R.drawable.breathalyzer,
	    R.drawable.fakecall,
	    R.drawable.booster
	};


	/**
	 * Shows the Appnext interstitial when it has loaded, otherwise a StartApp ad, and reloads
	 * Appnext either way; below API 14 only StartApp is used.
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
	public  void onBackPressed() {
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The SDK is initialised before showSplash and before any StartAppAd call in this
		// activity.
		StartAppSDK.init(this, starta, true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_start);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			interstitial_Ad = new Interstitial(this, appne);
			interstitial_Ad.loadAd();
			interstitial_Ad.setOnAdErrorCallback(new OnAdError(){
				@Override
				public void adError(String s) {
					StartAppAd.showAd(context);
				}
			});
		}
		prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		start = findViewById(R.id.imageView1);
		instructions = findViewById(R.id.imageView2);
		share = findViewById(R.id.imageView3);
		ads = findViewById(R.id.ads);
		ads2 = findViewById(R.id.ads2);
		adsInfo = findViewById(R.id.adsInfo);
		
		for (int i = 0; i < adDrawables.length; i++) {
			ImageView im = new ImageView(this);
			im.setImageResource(adDrawables[i]);
			// A width of 0 with weight 1 splits each row's width equally among its images; the
			// height is 210 pixels.
			im.setLayoutParams(new LinearLayout.LayoutParams(0, 210, 1.0f));
			// A final copy of i for the click listener, which opens the store page of the package
			// with the same index.
			final int index = i;
			im.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						Intent in = new Intent(Intent.ACTION_VIEW);
						in.setData(Uri.parse("market://details?id="+ adPackages[index]));
						startActivity(in);
					} catch (Exception e) {
						ads();
					}
				}
			});
			// With 8 packages the split point is 8/2 = 4, so images 0 to 3 go in the first row and
			// 4 to 7 in the second; with an odd count such as 7, the split is 3 and the extra
			// image goes in the second row.
			if(i < adPackages.length/2)
			ads.addView(im);
			else
			ads2.addView(im);
		}

		start.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SelectFanActivity.class));
			}
		});
		instructions.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("INSTRUCTIONS").setMessage("Select fan background and stay cool!")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ads();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
			}
		});
		share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The shared text is the store link for this app's own package, with the app
					// name as the subject.
					String shareBody = "market://details?id="+ context.getPackageName();
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					// The chooser shows the system's list of targets for plain-text sharing.
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
				} catch (Exception e) {
					ads();
				}
			}
		});
	}
}
