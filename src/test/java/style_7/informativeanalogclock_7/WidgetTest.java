/*
 * Checks the home screen widget end to end through Robolectric's widget host. Adding a widget
 * starts TimeService, and the configure screen stores a tap action for each widget id. The
 * widget's dial is a bitmap in an ImageView that each tick redraws, and a click acts on the stored
 * action. dial and picture read the host's current view for an id, so each check sees the latest
 * update.
 */
package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import clock.widget.ClockSettings;
import clock.widget.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    ImageView dial(int id) {
        return (ImageView) host.getViewFor(id);
    }

    Bitmap picture(int id) {
        // Copied so an earlier picture stays as it was when a later update draws; the before and
        // after comparison depends on that.
        return ((BitmapDrawable) dial(id).getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    @Test
    public void addedWidgetIsConfiguredDrawnTickedAndTapped() throws Exception {
        // Adding a widget must start TimeService, checked as the next started service.
        int id = host.createWidget(Widget.class, R.layout.widget);
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The host opens the configure screen: taps speak, live seconds
        ActivityController<SetWidget> controller = Robolectric.buildActivity(SetWidget.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        SetWidget configure = controller.get();
        RadioGroup actions = configure.findViewById(R.id.rg);
        // The second action means speak on tap; it is saved as widget_action_ plus the id, with
        // the value 1.
        actions.check(actions.getChildAt(1).getId());
        ((CheckBox) configure.findViewById(R.id.show_seconds)).setChecked(true);
        configure.findViewById(R.id.ok).performClick();
        // The result must be OK and carry the same widget id, as the host expects from a configure
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(1, prefs.getInt("widget_action_" + id, 0));
        // Lets the update posted by OK draw the widget before its size is checked.
        ShadowLooper.idleMainLooper();

        // 256 dp at density 1, made odd
        assertEquals(255, picture(id).getWidth());

        // TimeService ticks each second while the screen is on
        TimeService service = Robolectric.setupService(TimeService.class);
        Bitmap before = picture(id);
        // A real second passes as well as a looper second, so the clock's time has moved before
        // the picture is compared.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(before.sameAs(picture(id)));

        // A host that rebuilds the widget from the last update keeps the tap
        host.reconstructWidgetViewAsIfPhoneWasRotated(id);
        // The first tap speaks nothing and the second speaks the widget's time text, so speech
        // needs two taps in a row.
        dial(id).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(ClockSettings.tts).getLastSpokenText());
        dial(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WidgetUpdater.settings.timeText(app, Calendar.getInstance()), shadowOf(ClockSettings.tts).getLastSpokenText());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // A zero next task time means nothing is left scheduled on the main looper: screen off
        // stops the ticks, and screen on schedules them again.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        service.onDestroy();
    }

    @Test
    public void tapOpensTheClockOrTheAlarms() {
        int[] ids = host.createWidgets(Widget.class, R.layout.widget, 2);
        // Only the second widget gets action 2; the first has no stored action and opens Main.
        prefs.edit().putInt("widget_action_" + ids[1], 2).commit();
        // The update broadcast draws both widgets and gives each dial its click, as the host does
        // for new widgets.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, Widget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        ShadowLooper.idleMainLooper();

        dial(ids[0]).performClick();
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        dial(ids[1]).performClick();
        // Action 2 starts the system's list of alarms.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
