package clock.widget;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import style_7.informativeanalogclock_7.R;

/**
 * Base of the screens that show the clock. Subclasses set their layout, which holds the clock view
 * with id "clock", before calling onCreate. The stored offsets and size apply on the clock screens,
 * which call refreshClock; the editors' previews show the dial centred at full size and keep the
 * stored values in the saved fields.
 */
public class ClockActivity extends Activity {

    public ClockView clockView;

    public int savedOffsetX;
    public int savedOffsetY;
    public int savedSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clockView = findViewById(R.id.clock);
        refreshClock();

        // Keep align and size aside for the previews
        savedOffsetX = clockView.settings.offsetX;
        savedOffsetY = clockView.settings.offsetY;
        savedSize = clockView.settings.size;
        clockView.settings.offsetX = 0;
        clockView.settings.offsetY = 0;
        clockView.settings.size = 100;
    }

    /**
     * Reload the stored settings and show them
     */
    public void refreshClock() {
        prepareChange();
        clockView.settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(this));

        // Keep screen on
        if (clockView.settings.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        applyChange();
    }

    /**
     * Before the settings change. The clock is drawn on this thread, so nothing needs to wait.
     */
    public void prepareChange() {
    }

    /**
     * After the settings changed: redraw the dial now.
     */
    public void applyChange() {
        clockView.dirty = true;
        clockView.invalidate();
    }
}
