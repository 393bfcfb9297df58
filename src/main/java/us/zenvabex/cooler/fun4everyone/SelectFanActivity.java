/*
 * Lets the user pick one of four background images or none. The choice is stored as "wallp" in the
 * app's private preferences, and then the fan screen opens; its view reads that key. The first
 * launch only records a "first" flag. Later launches ask for a rating until the user chooses to
 * rate, then ask the user to view more apps until they accept, and after both are answered show an
 * ad instead.
 */
package us.zenvabex.cooler.fun4everyone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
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

public class SelectFanActivity extends Activity {

	private ImageView wallpaperButton1;
	private ImageView wallpaperButton2;
	private ImageView wallpaperButton3;
	private ImageView wallpaperButton4;
	private ImageView wallpaperButton5;
	private SharedPreferences prefs;
	private Context context = this;
	Interstitial interstitial_Ad;
	String PREFS1 = "AS";
	String PREFS2 = "SD";

	/**
	 * Shows the Appnext interstitial when it has loaded, otherwise a StartApp ad, and reloads
	 * Appnext either way; below API 14 the interstitial is never created, so only StartApp is
	 * used.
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
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	/**
	 * Takes at most one step per launch: the rating prompt if it is unanswered, otherwise the
	 * more-apps prompt if that is unanswered, otherwise an ad.
	 */
	private void tryAsk() {

		// The answered flags are read and written with StartActivity's keys.
		boolean ratingAsk = prefs.getBoolean(StartActivity.PREFS1, false);
		if (!ratingAsk) {
			ratingAsk();
		} else {
			boolean otherappsAsk = prefs.getBoolean(StartActivity.PREFS2, false);
			if(!otherappsAsk){
				otherAppsAsk();
			}else
			ads();
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must press a button. "no" leaves the flag unset,
	 * so the prompt comes back on the next launch. "RATE!" opens the store page and sets the flag
	 * even if opening fails, and in that case an ad is shown instead.
	 */
	public void ratingAsk() {
		new AlertDialog.Builder(context).setTitle("Question").setCancelable(false).setMessage("Can you help us and rate this app?")
				.setNegativeButton("no", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						ads();
					}
				}).setPositiveButton("RATE!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
							context.startActivity(intent);
						} catch (Exception e) {
							ads();
						}
						Editor e = prefs.edit();
						e.putBoolean(StartActivity.PREFS1, true);
						e.commit();
					}
				}).show();
	}
	/**
	 * Works like ratingAsk but opens a store search for the publisher: only "OK" sets the flag,
	 * whether or not the store opens.
	 */
	public void otherAppsAsk() {
		new AlertDialog.Builder(context).setTitle("More apps").setCancelable(false).setMessage("Install other cool apps!")
				.setNegativeButton("no", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						ads();
					}
				}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://search?q=pub:" + StartActivity.PUB));
							startActivity(intent);
						} catch (Exception e) {
							ads();
						}
						Editor e = prefs.edit();
						e.putBoolean(StartActivity.PREFS2, true);
						e.commit();
					}
				}).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		StartAppSDK.init(this, StartActivity.starta, true);
		setContentView(R.layout.activity_selectfan);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			interstitial_Ad = new Interstitial(this, StartActivity.appne);
			interstitial_Ad.loadAd();
			interstitial_Ad.setOnAdErrorCallback(new OnAdError(){
				@Override
				public void adError(String s) {
					StartAppAd.showAd(context);
				}
			});
		}
		// prefs must be set here, before tryAsk reads it; the interstitial above is also created
		// before tryAsk can reach ads().
		prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		// "first" is false only on the very first launch, so no prompt appears then; commit writes
		// the flag at once so the next launch sees it.
		boolean ask = prefs.getBoolean("first", false);
		if(ask){
			tryAsk();
		}else{
			Editor e = prefs.edit();
			e.putBoolean("first", true);
			e.commit();
		}
		wallpaperButton1 = findViewById(R.id.imageView1);
		wallpaperButton2 = findViewById(R.id.imageView2);
		wallpaperButton3 = findViewById(R.id.imageView3);
		wallpaperButton4 = findViewById(R.id.imageView4);
		wallpaperButton5 = findViewById(R.id.imageView5);

		wallpaperButton1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// commit writes the choice before the fan screen starts, so its FanSurface reads
				// the new value in its constructor.
				prefs.edit().putInt("wallp", 1).commit();
				startActivity(new Intent(getApplicationContext(), FanActivit.class));
			}
		});
		wallpaperButton2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				prefs.edit().putInt("wallp", 2).commit();
				startActivity(new Intent(getApplicationContext(), FanActivit.class));
			}
		});
		wallpaperButton3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				prefs.edit().putInt("wallp", 3).commit();
				startActivity(new Intent(getApplicationContext(), FanActivit.class));
			}
		});
		wallpaperButton4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				prefs.edit().putInt("wallp", 4).commit();
				startActivity(new Intent(getApplicationContext(), FanActivit.class));
			}
		});
		wallpaperButton5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The fifth button stores 0, which FanSurface treats as no background image, so
				// the fan is drawn on a grey fill.
				prefs.edit().putInt("wallp", 0).commit();
				startActivity(new Intent(getApplicationContext(), FanActivit.class));
			}
		});
	}
}
