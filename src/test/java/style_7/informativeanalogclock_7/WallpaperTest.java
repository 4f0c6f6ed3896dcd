/*
 * Runs the live wallpaper's engine against a surface held in a bitmap and counts the frames it
 * posts. The engine draws once when it becomes visible and again after each second of looper time,
 * and it stops when hidden. The first frame is checked for the saved back colour in a corner and
 * for the dial colour near the dial's edge.
 */
package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import app.clock.ads.ClockAds;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void visibleEngineDrawsTheClockEachSecondUntilHidden() {
        WallpaperServiceMy service = Robolectric.setupService(WallpaperServiceMy.class);
        // Saved without an alpha byte, yet the corner pixel reads 0xFF123456, so the background is
        // drawn opaque.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putInt("color_back", 0x123456).commit();

        // The host's surface: a bitmap, counting the frames posted
        Bitmap surface = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        int[] frames = {0};
        // lockCanvas hands out a canvas on the bitmap and unlockCanvasAndPost counts a frame;
        // every other SurfaceHolder method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) return new Canvas(surface);
                    if (method.getName().equals("unlockCanvasAndPost")) frames[0]++;
                    return null;
                });

        WallpaperServiceMy.ClockEngine engine = (WallpaperServiceMy.ClockEngine) service.onCreateEngine();
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 200, 300);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, frames[0]);
        assertEquals(0xFF123456, surface.getPixel(0, 0));
        // From the centre at x 100 and y 150, 0.97 of the radius straight down lies on the dial,
        // so that pixel must have the dial colour.
        assertEquals(engine.settings.dialColor, surface.getPixel(100, 150 + (int) (ClockAds.radius(engine.settings) * 0.97f)));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, frames[0]);
        // Once hidden, the engine stops ticking: three more seconds post no frame.
        engine.onVisibilityChanged(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, frames[0]);
    }
}
