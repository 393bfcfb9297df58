/*
 * Draws the fan. The constructor loads the fan base and the blades as square bitmaps the width of
 * the screen. It also loads an optional full-screen background chosen by the "wallp" preference
 * that the wallpaper screen stores. Each runFun call advances the blade angle and invalidates the
 * view. onDraw then paints the background or a grey fill, the base centred vertically, and the
 * blades rotated about their own centre.
 */
package us.zenvabex.cooler.fun4everyone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FanSurface extends SurfaceView implements SurfaceHolder.Callback{

	/**
	 * Current blade angle in degrees; runFun keeps it between 0 and 359.
	 */
	long anglerotation = 0;
	private SurfaceHolder holder;
	private Context context;
	private static int screenWidth, screenHeight;
	private Bitmap fanbase, fanswings, background;
	private Paint paint;
	private int wallpaper;
	private SharedPreferences prefs;
	
	public FanSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Values 1 to 4 pick a background image; 0 or any other value leaves background null, and
		// onDraw fills the screen with grey instead.
		wallpaper = prefs.getInt("wallp", 0);
		
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#d1d1d1"));
		
		try {
			// If decoding or scaling runs out of memory, the bitmap stays null and onDraw then
			// returns without drawing anything.
			fanbase = getResizedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.fanbase), screenWidth,
					screenWidth);
		} catch (OutOfMemoryError e) {}
		
		try {
			fanswings = getResizedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.fanswings),
					screenWidth, screenWidth);
		} catch (OutOfMemoryError e) {}
		
		if (background != null) {
			background.recycle();
			background = null;
		}
		try {
				if (wallpaper == 1) {
					background = getResizedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.back1),
							screenWidth, screenHeight);
				} else if (wallpaper == 2) {
					background = getResizedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.back2),
							screenWidth, screenHeight);
				} else if (wallpaper == 3) {
					background = getResizedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.back3),
							screenWidth, screenHeight);
				}else if (wallpaper == 4) {
					background = getResizedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.back4),
							screenWidth, screenHeight);
				}
		} catch (OutOfMemoryError e) {
			// A background that runs out of memory falls back to the grey fill.
			wallpaper = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (canvas == null || fanswings == null || fanbase == null)
			return;

		if (wallpaper != 0 && background != null)
			canvas.drawBitmap(background, 0, 0, null);
		else
			canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
		
		// The top edge centres the square vertically: on a 1080 x 1920 screen, 1920/2 - 1080/2 =
		// 420, so the square spans y 420 to 1500.
		canvas.drawBitmap(fanbase, 0, (screenHeight / 2) - (screenWidth / 2),
				null);

		Matrix matrix = new Matrix();
		matrix.setTranslate(0, (screenHeight / 2) - (screenWidth / 2));
		// The pivot is the centre of the blade bitmap after the translate: on the same screen it
		// is (540, 420 + 540) = (540, 960), so the blades turn in place over the base.
		matrix.postRotate(anglerotation, fanswings.getWidth() / 2,
				(screenHeight / 2) - (screenWidth / 2)
						+ (fanswings.getHeight() / 2));

		canvas.drawBitmap(fanswings, matrix, new Paint());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {
			// A SurfaceView skips onDraw by default; clearing the will-not-draw flag lets the
			// invalidate call in runFun trigger a redraw.
			setWillNotDraw(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Scales bm by separate x and y factors, so the aspect ratio is not kept: a 500 x 400 image
	 * asked for 1080 x 1080 gets factors 2.16 and 2.7. A null input, which decodeResource can
	 * return, gives null.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

		if (bm != null) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, false);
			return resizedBitmap;
		} else
			return null;
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {}

	/**
	 * FanActivit's ticker calls this on the UI thread; with the angle at 355 and a speed of 15,
	 * the new angle is 370 % 360 = 10.
	 */
	public void runFun(int addSpeed) {

		// The angle is kept modulo 360, so it stays exact when postRotate takes it as a float.
		anglerotation = (anglerotation + addSpeed) % 360;
		invalidate();
	}
}
