package clock.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import style_7.informativeanalogclock_7.SetTheme;

/**
 * Holds the clock's user preferences together with per-dial drawing state: the dial bitmap, the
 * last drawn minute and the last tap time.
 */
public class ClockSettings {

    // User preferences options
    public int size;                        // dial size in % of available space
    public int handsType;
    public boolean serifFont;               // Use serif font for logo
    public boolean showSecondHand;          // Show second hand
    public boolean showHandMarker;          // Show marker at the end of hands
    public boolean keepScreenOn;            // Don't allow screen to turn off
    public int ttsInterval;                 // Interval for announcing the time
    public boolean ttsDoubleTap;            // Announce time if tapped twice
    public String logoText = "";
    public boolean handTail;
    public int tertiaryColor;
    public int secondaryColor;
    public int dialColor;
    public int offsetX;
    public int offsetY;
    public int[] slotTypes = new int[8];
    public int backColor;

   // Time track
    // Minute the dial was last drawn
    public int lastMinute = -1;

    public Bitmap dialBitmap;

    // UI variables
    public long lastTapTime;

    /**
     * Shared by every settings instance; created once in ApplicationMy.onCreate, and while it is
     * null nothing is spoken.
     */
    public static TextToSpeech tts;
    public static boolean adsRemoved;

    /**
     * Dial diameter in pixels: bitmap width minus a 2-pixel margin, scaled by size percent, then
     * forced odd so the dial has a single centre pixel. Example: width 482 and size 95 give
     * 480*95/100 = 456, then 455. dialBitmap must already exist.
     */
    public int computeDialSize() {
        // Size of the clock in pixels
        int s = (dialBitmap.getWidth() - 2) * size / 100; // Available size in pixels
        // Keep the clock size odd
        if ((s & 1) == 0) --s;
        return s;
    }

    /**
     * Make sure dial bitmap exists, and is properly sized
     */
    public void ensureDialBitmap(int width, int height) {
        // Used only when both dimensions are unknown (zero).
        int HANDS_BMP_SIZE = 480; // Fallback size when no dimension is known

        // Shrink to minimum dimension
        int measuredDimension = Math.min(width, height);
        // The bitmap is square with the smaller dimension as its side, and is rebuilt only when
        // that side changes.
        if (dialBitmap == null ||
                measuredDimension != dialBitmap.getWidth()) {

            // Clock is during resizing
            if (dialBitmap != null) {
                // Recycle the old bitmap before dropping it so its pixel memory is freed at once.
                dialBitmap.recycle();
                dialBitmap = null;
            }

            // Prepare clock bitmap
            if (measuredDimension == 0) measuredDimension = HANDS_BMP_SIZE;
            dialBitmap = Bitmap.createBitmap(measuredDimension, measuredDimension, Bitmap.Config.ARGB_8888);

            // Force redraw
            lastMinute = -1;
        }
    }

    /**
     * Speak the time
     */
    public void speakTime(Context context) {
        // Make time string
        String timeStr = timeText(context, Calendar.getInstance());

        // Speak time
        if (tts != null) {
            // QUEUE_FLUSH drops any announcement still pending, so quick repeats do not pile up.
            tts.speak(timeStr, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * The time as spoken, also shown by the digital clock slot
     */
    public String timeText(Context context, Calendar now) {
        // Follows the system 12/24-hour setting. In 12-hour mode the AM/PM marker is appended
        // straight after the minutes, as in "3:05PM".
        boolean is24h = DateFormat.is24HourFormat(context);
        String format = is24h?"H:mm":"h:mm";
        String timeStr = new SimpleDateFormat(format).format(now.getTime());
        if (!is24h) {
            timeStr += new SimpleDateFormat("a").format(now.getTime());
        }
        return timeStr;
    }

    /**
     * Speak the time at the start of every interval
     */
    public void speakOnInterval(Context context, Calendar now) {
        // Speaks only when called during second 0 of a minute divisible by the interval. Example:
        // interval 15 speaks at :00, :15, :30 and :45. An interval of 0 turns this off.
        if (ttsInterval > 0 && now.get(Calendar.SECOND) == 0 && now.get(Calendar.MINUTE) % ttsInterval == 0) {
            speakTime(context);
        }
    }

    /**
     * Load user preferences
     */
    public void loadPreferences(SharedPreferences sharedPreferences) {
        // Reset dial
        lastMinute = -1;

        // User preferences options
        size = sharedPreferences.getInt("size", 95);
        offsetX = sharedPreferences.getInt("dx", 0);
        offsetY = sharedPreferences.getInt("dy", 0);
        handsType = sharedPreferences.getInt("hands_type", 2);
        showSecondHand = sharedPreferences.getBoolean("show_second_hand", true);
        keepScreenOn = sharedPreferences.getBoolean("keep_screen_on", false);
        // Stored colors may be RGB only, so alpha is forced to 0xFF to keep the background opaque.
        backColor = 0xFF000000 | sharedPreferences.getInt("color_back", 0xC4E2FF);
        showHandMarker = sharedPreferences.getBoolean("show_hand_marker", true);
        logoText = sharedPreferences.getString("logo_text", "STYLESEVEN");
        handTail = sharedPreferences.getBoolean("hand_tail", true);
        // Each slot has a fixed default type by index; a stored "slot_<i>" value overrides it.
        for (int i = 0; i < slotTypes.length; ++i) {
            int standardType;

            switch (i) {
                case 0: standardType = 1; break;
                case 1: standardType = 8; break;
                case 2: standardType = 5; break;
                case 3: standardType = 7; break;
                case 4: standardType = 6; break;
                case 5: standardType = 4; break;
                case 6: standardType = 3; break;
                case 7: standardType = 2; break;
                default: standardType = 0;
            }

            slotTypes[i] = sharedPreferences.getInt("slot_" + i, standardType);
        }

        // Theme
        SetTheme.applyTheme(0, this);

        // Dial color, always opaque
        dialColor = 0xFF000000 | sharedPreferences.getInt("color_dial", dialColor);

        // Override colors
        secondaryColor = 0xFF000000 | sharedPreferences.getInt("color2", secondaryColor);
        // Like dialColor and secondaryColor, this falls back to the value set by applyTheme, so
        // these reads must stay after the theme is applied.
        tertiaryColor = 0xFF000000 | sharedPreferences.getInt("color3", tertiaryColor);

        // Logo font
        serifFont = sharedPreferences.getBoolean("serif_font", false);
        ttsDoubleTap = sharedPreferences.getBoolean("tts_double_tap", true);
        // 0 means no interval announcements.
        ttsInterval = sharedPreferences.getInt("tts_by_interval", 0);
    }

    /**
     * Taps on the clock
     */
    public void onTap(Context context) {
        // Double tap
        if (ttsDoubleTap) {
            long currentTime = System.currentTimeMillis();
            // A second tap within 300 ms counts as a double tap; lastTapTime 0 means there was no
            // earlier tap.
            if (lastTapTime > 0 && currentTime - lastTapTime < 300) {
                // Announce time
                speakTime(context);
            }
            // Updated on every tap, so taps at 0, 200 and 400 ms speak twice.
            lastTapTime = System.currentTimeMillis();
        }

    }

}
