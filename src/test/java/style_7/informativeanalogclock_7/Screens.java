package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.clock.ads.ClockAds;
import clock.widget.ClockAdListener;

/**
 * Follows the app from screen to screen, as Android does.
 */
public class Screens {

    /**
     * Start the activity that the app asked for last; it must be of the given class
     */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Counts the interstitial's closes; ClockAdListener still requests the next one
     */
    public static int[] countClosedInterstitials() {
        final int[] closed = {0};
        ClockAds.interstitialAd.a(new ClockAdListener() {
            public void onAdClosed() {
                closed[0]++;
                super.onAdClosed();
            }
        });
        return closed;
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
