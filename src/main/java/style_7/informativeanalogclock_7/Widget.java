package style_7.informativeanalogclock_7;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import clock.widget.WidgetUpdater;

/**
 * Home-screen widget provider. TimeService keeps the widgets ticking while any exists.
 */
public class Widget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // TimeService goes foreground from Android O on
        Intent intent = new Intent(context, TimeService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        // Redraw at once, with each widget's tap action
        WidgetUpdater.settings.lastMinute = -1;
        WidgetUpdater.updateWidgets(context);
    }

    @Override
    public void onDisabled(Context context) {
        // The last widget is gone
        context.stopService(new Intent(context, TimeService.class));
    }
}
