package style_7.informativeanalogclock_7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import clock.widget.WidgetUpdater;

/**
 * A tap on a widget whose action is 1: a tap on the clock, so two quick taps speak the time.
 */
public class WidgetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WidgetUpdater.settings.onTap(context);
    }
}
