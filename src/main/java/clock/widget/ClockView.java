package clock.widget;

import app.clock.ads.ClockAds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * The analog clock on the clock screens and the editors' previews. It redraws once a second while
 * its window is visible.
 */
public class ClockView extends View {

    public ClockSettings settings = new ClockSettings();

    // Redraw the dial at the next draw, not only when the minute changes
    public boolean dirty;

    public Runnable tickRunnable = new Runnable() {
        public void run() {
            settings.speakOnInterval(getContext(), Calendar.getInstance());
            invalidate();
            // Next tick at the start of the next second, so that no second 0 is skipped
            postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        removeCallbacks(tickRunnable);
        if (visibility == VISIBLE) {
            post(tickRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dirty) {
            settings.lastMinute = -1;
            dirty = false;
        }
        drawClock(getContext(), canvas, settings, getWidth(), getHeight());
    }

    /**
     * Draws the whole clock on the background: the dial, redrawn into its bitmap when the minute
     * changed, placed at the centre moved by the offsets, then the second hand. The clock screens
     * and the live wallpaper share it.
     */
    public static void drawClock(Context context, Canvas canvas, ClockSettings settings, int width, int height) {
        canvas.drawColor(settings.backColor);
        settings.ensureDialBitmap(width, height);

        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        if (minute != settings.lastMinute) {
            settings.dialBitmap.eraseColor(Color.TRANSPARENT);
            ClockAds.drawDial(context, settings);
            settings.lastMinute = minute;
        }

        canvas.save();
        canvas.translate((width - settings.dialBitmap.getWidth()) / 2 + settings.offsetX,
                (height - settings.dialBitmap.getHeight()) / 2 + settings.offsetY);
        canvas.drawBitmap(settings.dialBitmap, 0, 0, null);
        ClockAds.drawSecondHand(canvas, settings);
        canvas.restore();
    }
}
