package clock.widget;

import app.clock.ads.ClockAds;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

import style_7.informativeanalogclock_7.Main;
import style_7.informativeanalogclock_7.R;
import style_7.informativeanalogclock_7.Widget;
import style_7.informativeanalogclock_7.WidgetBroadcastReceiver;

/**
 * Redraws every home-screen widget of this app. All state is static and is kept between calls.
 */
public class WidgetUpdater {

    /**
     * Per-widget bitmaps keyed by widgetId; visible records whether the id was reported in the
     * latest update.
     */
    public static class WidgetState {
        public Bitmap dialBitmap;
        public boolean visible;
        public int widgetId;
        public Bitmap secondsBitmap;
        public Canvas secondsCanvas;
        public int size;
    }

    // Context independent settings (there can be many widgets)
    public static ClockSettings settings;

    // Android component for widget
    public static ComponentName provider;

    /**
     * Click targets, indexed by the stored "widget_action_<id>" value, which must be 0 to 2: open
     * the main screen, broadcast to WidgetBroadcastReceiver, or show alarms.
     */
    public static PendingIntent[] actions;

    public static ArrayList<WidgetState> widgets;

    static {
        settings = new ClockSettings();
        // Must name the widget provider, otherwise getAppWidgetIds returns no ids.
        provider = new ComponentName("style_7.informativeanalogclock_7", Widget.class.getName());
        actions = new PendingIntent[3];
        widgets = new ArrayList<>();
    }

    /**
     * Update widgets
     */
    public static void updateWidgets(Context context) {
        // Prepare actions
        if (actions[0] == null) {
            // Built once; a null first entry means the actions are not prepared yet.
            actions[0] = PendingIntent.getActivity(context, 0, new Intent(context, Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
            actions[1] = PendingIntent.getBroadcast(context, 0, new Intent(context, WidgetBroadcastReceiver.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);

            // Alarms are supported from KitKat
            actions[2] = null;
            // AlarmClock.ACTION_SHOW_ALARMS needs API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                actions[2] = PendingIntent.getActivity(context, 0, new Intent(AlarmClock.ACTION_SHOW_ALARMS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
            }

            // Alarms not available - open the app instead
            if (actions[2] == null) {
                // Ensures no index is left null, so every stored action value has a target.
                actions[2] = actions[0];
            }
        }

        // Get shared settings
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Redraw if minute changed
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // Preferences are reloaded and dials redrawn only when the minute differs from the last
        // call.
        boolean redraw = minute != settings.lastMinute;

        // User settings changed? Load
        if (redraw) {
            // Load shared preferences to display clock
            settings.loadPreferences(sharedPreferences);

            // In widget always redraw to maximum size
            settings.size = 100;

            // Save minute
            settings.lastMinute = minute;
        }

        // Update settings to all active widgets
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Ids the system still holds for this provider; list entries missing from them are removed
        // at the end.
        int[] ids = appWidgetManager.getAppWidgetIds(provider);

        // Clear widget visibility
        for (int j = 0; j < widgets.size(); ++j) {
            // Mark and sweep: everything is marked unseen here, ids found below are marked
            // visible, and the rest are deleted afterwards.
            widgets.get(j).visible = false;
        }

        // Do for each widget
        for (int i : ids) {
            // Find widget in our list of widgets
            WidgetState state = null;
            for (int j = 0; j < widgets.size(); ++j) {
                if (widgets.get(j).widgetId == i) {
                    state = widgets.get(j); // Got it
                    break;
                }
            }

            // Widget not exist yet? Add
            if (state == null) {
                state = new WidgetState();
                state.widgetId = i;
                widgets.add(state);
            }

            // Set visibility
            state.visible = true;

            // Widget size
            int width = 256;
            // The options bundle needs API 16. The size is the smaller of max width and height in
            // dp; 0 or a missing value keeps the 256 dp default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Bundle options = appWidgetManager.getAppWidgetOptions(i);
                if (options != null) {
                    int min = Math.min(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
                    if (min > 0) {
                        width = min;
                    }
                }
            }

            boolean dialBitmapChanged = false;
            // state.size keeps the dp value and is compared before conversion to pixels. Example:
            // 256 dp at density 2.0 gives 512 px, which is made odd as 511.
            if (state.dialBitmap == null || state.size != width) {
                state.size = width;

                if (state.dialBitmap != null) {
                    // Delete old
                    state.dialBitmap.recycle();
                    state.dialBitmap = null;
                }

                // Make new
                width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics()) + 0.5f);

                // Fix width to be odd integer
                if ((width & 1) == 0) --width;

                // Make bitmap
                state.dialBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

                // Dial size changed
                dialBitmapChanged = true;
            }

            // Seconds bitmap
            boolean liveSeconds = sharedPreferences.getBoolean("show_seconds_" + i, false);
            // The seconds bitmap always matches the dial bitmap size, so it is rebuilt whenever
            // the dial is resized.
            if (liveSeconds && (state.secondsBitmap == null ||
                    state.secondsBitmap.getWidth() != state.dialBitmap.getWidth())) {

                // Delete old
                if (state.secondsBitmap != null) {
                    state.secondsBitmap.recycle();
                    state.secondsBitmap = null;
                }

                // Make new
                state.secondsBitmap = Bitmap.createBitmap(state.dialBitmap.getWidth(), state.dialBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                // Apply canvas
                state.secondsCanvas = new Canvas(state.secondsBitmap);
            }

            // Draw dial if minute changed or size of widget changed
            if (redraw || dialBitmapChanged) {
                // settings.dialBitmap is shared by all widgets, so it is pointed at this widget's
                // bitmap before every draw.
                settings.dialBitmap = state.dialBitmap;
                settings.dialBitmap.eraseColor(Color.TRANSPARENT);
                ClockAds.drawDial(context.getApplicationContext(), settings);
            }

            // Live seconds
            if (liveSeconds) {
                // Prepare seconds bitmap
                state.secondsBitmap.eraseColor(Color.TRANSPARENT); // Clear old second stuff

                // Add dial without seconds
                state.secondsCanvas.drawBitmap(state.dialBitmap, 0, 0, null);

                // Add seconds
                settings.dialBitmap = state.dialBitmap;
                // Drawn onto the seconds bitmap, which leaves the cached dial bitmap untouched
                // until the next minute redraw.
                ClockAds.drawSecondHand(state.secondsCanvas, settings);

                // Remote view
                RemoteViews views = new RemoteViews("style_7.informativeanalogclock_7", R.layout.widget);
                views.setImageViewBitmap(R.id.dial, state.secondsBitmap);

                // Set action
                int action = sharedPreferences.getInt("widget_action_" + i, 0); // Get action
                // The click action goes with every update, as each one replaces the whole view.
                views.setOnClickPendingIntent(R.id.dial, actions[action]);

                // Avoid any exception from out of sync widgets and update
                try {
                    // Exceptions are swallowed so one failing widget does not stop updates to the
                    // rest.
                    appWidgetManager.updateAppWidget(i, views);
                }catch (Exception e) { }
            } else if (redraw || dialBitmapChanged) {
                // Remote view
                RemoteViews views = new RemoteViews("style_7.informativeanalogclock_7", R.layout.widget);
                // Without live seconds, a widget is updated only when the minute or its size
                // changes.
                views.setImageViewBitmap(R.id.dial, state.dialBitmap);

                // Get action
                int action= sharedPreferences.getInt("widget_action_" + i, 0);

                // Set action
                views.setOnClickPendingIntent(R.id.dial, actions[action]);

                // Avoid any exception from out of sync widgets and update
                try {
                    appWidgetManager.updateAppWidget(i, views);
                }catch (Exception e) { }
            }
        }

        // Clean deleted widgets.
        for (int j = widgets.size() - 1; j >= 0; --j) {
            // Iterates backwards so remove(j) does not skip the next entry.
            if (!widgets.get(j).visible) {
                // Delete bitmaps
                if (widgets.get(j).secondsBitmap != null) {
                    widgets.get(j).secondsBitmap.recycle();
                    widgets.get(j).secondsBitmap = null;
                }

                if (widgets.get(j).dialBitmap != null) {
                    widgets.get(j).dialBitmap.recycle();
                    widgets.get(j).dialBitmap = null;
                }

                // Remove from widget lists
                widgets.remove(j);
            }
        }
    }
}
