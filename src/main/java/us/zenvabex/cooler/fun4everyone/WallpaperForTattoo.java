/*
 * Live wallpaper service that hands the system a new engine per request; the engine adds no
 * drawing of its own.
 */
package us.zenvabex.cooler.fun4everyone;

import android.service.wallpaper.WallpaperService;

public class WallpaperForTattoo extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	class WallpaperEngine extends Engine {
		public WallpaperEngine() {
			
		}
	}

}
