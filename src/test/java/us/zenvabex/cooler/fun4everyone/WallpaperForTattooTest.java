/*
 * Checks that WallpaperForTattoo is registered as the live wallpaper service, with its wallpaper
 * XML as meta-data, and that it builds an engine.
 */
package us.zenvabex.cooler.fun4everyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperForTattooTest {

	@Test
	public void registeredLiveWallpaperGivesAnEngine() {
		// GET_META_DATA is needed for metaData to be filled in. Without a registration,
		// resolveService gives null and the next line fails.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(WallpaperForTattoo.class.getName(), info.serviceInfo.name);
		assertEquals(R.xml.wallpaper, info.serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		assertNotNull(Robolectric.setupService(WallpaperForTattoo.class).onCreateEngine());
	}
}
