/*
 * Robolectric tests of the dial drawing. On a 301-pixel bitmap, the face, an hour mark and a
 * corner outside the circle must have the expected colours. The second hand must go only onto the
 * canvas passed in, and only while it is shown. Each of seven hand styles and each setting tried
 * must change the picture. slotText must give the expected text for every slot type from 0 to 8.
 */
package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.function.Consumer;

import app.clock.ads.ClockAds;
import clock.widget.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class DialTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * Draws a fresh dial from the stored preferences with one change applied, and returns its
     * bitmap for pixel comparison.
     */
    Bitmap dial(Consumer<ClockSettings> change) {
        ClockSettings settings = new ClockSettings();
        settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        change.accept(settings);
        settings.ensureDialBitmap(301, 301);
        ClockAds.drawDial(context, settings);
        return settings.dialBitmap;
    }

    @Test
    public void dialShowsItsColoursAndEachSettingChangesIt() {
        ClockSettings settings = new ClockSettings();
        settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        settings.ensureDialBitmap(301, 301);
        ClockAds.drawDial(context, settings);
        int c = (int) ClockAds.center(settings);
        float r = ClockAds.radius(settings);
        // Both points are on the vertical through the centre. 0.97 of the radius below is past the
        // 6 o'clock mark, which runs from 0.95 to 0.8 of the radius, so it shows the face. 0.9
        // above lies on the 12 o'clock mark.
        assertEquals(settings.dialColor, settings.dialBitmap.getPixel(c, c + (int) (r * 0.97f)));
        assertEquals(settings.secondaryColor, settings.dialBitmap.getPixel(c, c - (int) (r * 0.9f)));
        // The corner lies outside the circle and stays transparent, so the screen's background
        // shows through it.
        assertEquals(0, settings.dialBitmap.getPixel(0, 0));

        // The second hand goes only onto the canvas given, in the dial's geometry
        Bitmap seconds = settings.dialBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ClockAds.drawSecondHand(new Canvas(seconds), settings);
        // The centre takes the hub circle of radius 0.03 of the radius, drawn last in
        // tertiaryColor.
        assertEquals(settings.tertiaryColor, seconds.getPixel(c, c));
        assertFalse(seconds.sameAs(settings.dialBitmap));
        settings.showSecondHand = false;
        seconds = settings.dialBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ClockAds.drawSecondHand(new Canvas(seconds), settings);
        assertTrue(seconds.sameAs(settings.dialBitmap));

        // Seven hand styles that look different
        Bitmap[] hands = new Bitmap[7];
        // Types 0 to 5 plus 6, which falls to the default rounded style: seven styles, each
        // compared with every earlier one.
        for (int type = 0; type < hands.length; type++) {
            final int handsType = type;
            hands[type] = dial(s -> s.handsType = handsType);
            for (int other = 0; other < type; other++) {
                assertFalse(hands[type].sameAs(hands[other]));
            }
        }
        Bitmap base = dial(s -> { });
        assertFalse(base.sameAs(dial(s -> s.handTail = !s.handTail)));
        assertFalse(base.sameAs(dial(s -> s.showHandMarker = !s.showHandMarker)));
        assertFalse(base.sameAs(dial(s -> s.serifFont = !s.serifFont)));
        assertFalse(base.sameAs(dial(s -> s.logoText = "LOGO")));
        // Type 0 gives empty text, so setting slot 0 to it removes that slot's text.
        assertFalse(base.sameAs(dial(s -> s.slotTypes[0] = 0)));
        assertFalse(base.sameAs(dial(s -> s.size = 80)));
        assertFalse(base.sameAs(dial(s -> s.secondaryColor = 0xFF00FF00)));
    }

    @Test
    public void slotsShowTheirValues() {
        ClockSettings settings = new ClockSettings();
        Calendar now = Calendar.getInstance();
        now.set(2026, Calendar.DECEMBER, 17, 15, 5);
        // A sticky broadcast, which slotText reads without a receiver: level 40 of scale 50 gives
        // 40 * 100 / 50 = 80 percent.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));

        // Index 0 is the empty text of type 0; indexes 1 to 8 follow slotText's cases in order, so
        // week 51 and PM follow from the set time.
        String[] expected = {"", "17", "Dec", "Thu", "51", "2026", settings.timeText(context, now), "PM", "80%"};
        for (int type = 0; type < expected.length; type++) {
            assertEquals(expected[type], ClockAds.slotText(context, settings, type, now));
        }
    }
}
