/*
 * Draws the clock as a live wallpaper. Each engine keeps its own ClockSettings and reloads them
 * from the default preferences every time it becomes visible. While visible, it redraws through
 * ClockView.drawClock, the same routine as the clock screens, about once a second on its Handler.
 * Visibility changes and onDestroy remove any pending draw, so hiding or destroying the engine
 * ends the loop.
 */
package style_7.informativeanalogclock_7;

import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import clock.widget.ClockSettings;
import clock.widget.ClockView;

/**
 * Live wallpaper showing the same clock as the clock screen.
 */
public class WallpaperServiceMy extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine {

        public ClockSettings settings = new ClockSettings();
        public Handler handler = new Handler();
        public SurfaceHolder holder;

        public Runnable drawRunnable = new Runnable() {
            public void run() {
                // The holder is the one last given to onSurfaceChanged.
                Canvas canvas = holder.lockCanvas();
                // lockCanvas gives null when the surface cannot be drawn; that frame is skipped,
                // but the next one is still scheduled below.
                if (canvas != null) {
                    ClockView.drawClock(WallpaperServiceMy.this, canvas, settings, canvas.getWidth(), canvas.getHeight());
                    holder.unlockCanvasAndPost(canvas);
                }
                // A plain one-second delay, unlike ClockView's tick, which aims at the start of
                // the next second.
                handler.postDelayed(this, 1000);
            }
        };

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing first means repeated visible calls never leave two loops posted.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                // Reloading here picks up settings changed on the clock screens while the
                // wallpaper was hidden.
                settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(WallpaperServiceMy.this));
                handler.post(drawRunnable);
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            super.onDestroy();
        }
    }
}
