/*
 * Robolectric tests of the clock screens. Main must redraw about once a second, speak the time
 * only on the second of two taps, and open the settings from OK. speakOnInterval must speak only
 * at second 0 of a minute that is a multiple of the interval. Main must apply the stored size,
 * horizontal offset and keep-screen-on. The options menu must start sharing, rating, the
 * full-screen clock, the widget help and the live-wallpaper chooser, or toast not_supported where
 * the host lacks the feature.
 */
package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.clock.ads.ClockAds;
import clock.widget.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class ClockScreenTest {

    @Test
    public void mainShowsTheTickingClockSpeaksOnDoubleTapAndOpensTheSettings() throws Exception {
        Main main = (Main) Start.launch().get();
        // Snapshot taken before a tick, so the comparison after it shows that the second hand
        // moved.
        Bitmap before = Screens.draw(main.clockView);

        shadowOf(main.clockView).clearWasInvalidated();
        // A real sleep lets the wall clock pass into the next second, since drawing reads
        // Calendar.getInstance. Idling the looper then runs the posted tick.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(main.clockView).wasInvalidated());
        assertFalse(before.sameAs(Screens.draw(main.clockView)));

        // The first tap alone stays silent; only the second of two quick taps speaks.
        main.clockView.performClick();
        assertNull(shadowOf(ClockSettings.tts).getLastSpokenText());
        main.clockView.performClick();
        assertEquals(main.clockView.settings.timeText(main, Calendar.getInstance()), shadowOf(ClockSettings.tts).getLastSpokenText());

        main.findViewById(R.id.ok).performClick();
        Screens.next(PreferenceActivityMy.class);
    }

    @Test
    public void intervalSpeaksAtSecondZeroOfEachIntervalOnly() {
        ClockSettings settings = new ClockSettings();
        // With interval 15, minute 30 at second 1 and minute 31 at second 0 must stay silent, and
        // minute 45 at second 0 must speak.
        settings.ttsInterval = 15;
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE, 30);
        now.set(Calendar.SECOND, 1);
        settings.speakOnInterval(RuntimeEnvironment.getApplication(), now);
        now.set(Calendar.MINUTE, 31);
        now.set(Calendar.SECOND, 0);
        settings.speakOnInterval(RuntimeEnvironment.getApplication(), now);
        assertNull(shadowOf(ClockSettings.tts).getLastSpokenText());
        now.set(Calendar.MINUTE, 45);
        settings.speakOnInterval(RuntimeEnvironment.getApplication(), now);
        assertNotNull(shadowOf(ClockSettings.tts).getLastSpokenText());
    }

    @Test
    public void storedAlignAndKeepScreenOnApplyOnMain() throws Exception {
        // Main applies the stored values, unlike the previews: size 50 gives a smaller dial, and
        // dx 100 moves it 100 pixels right.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("size", 50).putInt("dx", 100).putBoolean("keep_screen_on", true).commit();
        Main main = (Main) Start.launch().get();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Just inside the dial's rim, below its centre
        Bitmap bitmap = Screens.draw(main.clockView);
        ClockSettings settings = main.clockView.settings;
        int x = bitmap.getWidth() / 2;
        // 0.97 of the radius below the centre lies past both major marks, which end at 0.95, so it
        // shows the face colour. At 100 pixels right it is inside the shifted dial, but at the
        // screen centre it is more than a radius from the dial's centre and shows the background.
        int y = bitmap.getHeight() / 2 + (int) (ClockAds.radius(settings) * 0.97f);
        assertEquals(settings.dialColor, bitmap.getPixel(x + 100, y));
        assertEquals(settings.backColor, bitmap.getPixel(x, y));
    }

    @Test
    public void menuOpensEachScreenOrSaysNotSupported() throws Exception {
        Main main = (Main) Start.launch().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);

        // Share must start an ACTION_SEND intent, and rate us a market link to this package.
        main.onOptionsItemSelected(menu.findItem(R.id.share));
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
        main.onOptionsItemSelected(menu.findItem(R.id.rate_us));
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        main.onOptionsItemSelected(menu.findItem(R.id.full_screen));
        AppFullScreen fullScreen = Screens.next(AppFullScreen.class);
        // Full screen hides the OK button but still speaks the time on a double tap.
        assertEquals(View.GONE, fullScreen.findViewById(R.id.ok).getVisibility());
        fullScreen.clockView.performClick();
        fullScreen.clockView.performClick();
        assertEquals(fullScreen.clockView.settings.timeText(main, Calendar.getInstance()), shadowOf(ClockSettings.tts).getLastSpokenText());

        // This host has neither feature
        main.onOptionsItemSelected(menu.findItem(R.id.widget_help));
        assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        // Reset, so the next check cannot pass on the earlier toast.
        ShadowToast.reset();
        main.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());

        // The feature flags are static, so setting them turns on the supported path for the rest
        // of this test.
        ApplicationMy.hasAppWidgets = true;
        main.onOptionsItemSelected(menu.findItem(R.id.widget_help));
        Screens.next(WidgetHelp.class);

        // Set as live wallpaper opens the chooser with this wallpaper, then the interstitial
        ApplicationMy.hasLiveWallpaper = true;
        // Gives the package manager a match for the change-live-wallpaper action, so the started
        // intent resolves.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER"), chooser);
        int[] closed = Screens.countClosedInterstitials();
        main.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The chooser intent must name this app's wallpaper service as the live wallpaper to set.
        assertEquals(new ComponentName(main, WallpaperServiceMy.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // Exactly one interstitial was closed after the chooser started, and a new one is loaded
        // again.
        assertEquals(1, closed[0]);
        assertTrue(ClockAds.interstitialAd.isLoaded());
    }
}
