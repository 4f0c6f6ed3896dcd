package app.clock.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import b.b.b.a.a.d;
import b.b.b.a.a.h;

import clock.widget.ClockSettings;

/**
 * The interstitial ad, shown while ads are not removed, and the drawing of the dial.
 */
public class ClockAds {

    // Made by ApplicationMy unless ads are removed
    public static h interstitialAd;

    /**
     * Show the interstitial if it is loaded and ads are not removed
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded() && !ClockSettings.adsRemoved) {
            interstitialAd.show();
        }
    }

    /**
     * Request a new interstitial where none is loaded
     */
    public static void refresh() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.a(new d.a_2().a());
        }
    }

    /**
     * Dial centre in settings.dialBitmap, the same on both axes as the bitmap is square
     */
    public static float center(ClockSettings settings) {
        return settings.dialBitmap.getWidth() / 2f;
    }

    public static float radius(ClockSettings settings) {
        return settings.computeDialSize() / 2f;
    }

    /**
     * Draw the dial of the current minute into settings.dialBitmap: face, hour marks, logo, slots
     * and the hour and minute hands
     */
    public static void drawDial(Context context, ClockSettings settings) {
        Canvas canvas = new Canvas(settings.dialBitmap);
        float c = center(settings);
        float r = radius(settings);
        Calendar now = Calendar.getInstance();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Face
        paint.setColor(settings.dialColor);
        canvas.drawCircle(c, c, r, paint);

        // Hour marks, longer and wider at 12, 3, 6 and 9
        paint.setColor(settings.secondaryColor);
        for (int i = 0; i < 12; i++) {
            boolean major = i % 3 == 0;
            paint.setStrokeWidth(r * (major ? 0.04f : 0.02f));
            canvas.save();
            canvas.rotate(i * 30, c, c);
            canvas.drawLine(c, c - r * 0.95f, c, c - r * (major ? 0.8f : 0.87f), paint);
            canvas.restore();
        }

        // Logo
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.09f);
        paint.setTypeface(settings.serifFont ? Typeface.SERIF : Typeface.SANS_SERIF);
        canvas.drawText(settings.logoText, c, c - r * 0.28f, paint);

        // Slots, clockwise from 12 o'clock
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(r * 0.11f);
        for (int i = 0; i < settings.slotTypes.length; i++) {
            double angle = Math.toRadians(i * 45);
            canvas.drawText(slotText(context, settings, settings.slotTypes[i], now),
                    c + (float) Math.sin(angle) * r * 0.6f, c - (float) Math.cos(angle) * r * 0.6f + r * 0.04f, paint);
        }

        // Hands
        drawHand(canvas, settings, (now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60f) * 30, r * 0.5f, r * 0.06f);
        drawHand(canvas, settings, now.get(Calendar.MINUTE) * 6, r * 0.75f, r * 0.045f);
    }

    /**
     * Text of a slot type, in the order of SetSlot's labels
     */
    public static String slotText(Context context, ClockSettings settings, int type, Calendar now) {
        switch (type) {
            case 1: return "" + now.get(Calendar.DAY_OF_MONTH);
            case 2: return new SimpleDateFormat("MMM").format(now.getTime());
            case 3: return new SimpleDateFormat("EEE").format(now.getTime());
            case 4: return "" + now.get(Calendar.WEEK_OF_YEAR);
            case 5: return "" + now.get(Calendar.YEAR);
            case 6: return settings.timeText(context, now);
            case 7: return new SimpleDateFormat("a").format(now.getTime());
            case 8:
                // Sticky broadcast, so no receiver is needed
                Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (battery == null) return "";
                return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%";
            default: return "";
        }
    }

    /**
     * Draw an hour or minute hand in the style handsType, pointing at angle degrees from 12
     */
    public static void drawHand(Canvas canvas, ClockSettings settings, float angle, float length, float width) {
        float c = center(settings);
        float tail = settings.handTail ? length * 0.25f : 0;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(settings.secondaryColor);
        Path path = new Path();

        canvas.save();
        canvas.rotate(angle, c, c);
        switch (settings.handsType) {
            case 0: // Line
                paint.setStrokeWidth(width / 2);
                canvas.drawLine(c, c + tail, c, c - length, paint);
                break;
            case 1: // Bar
                canvas.drawRect(c - width / 2, c - length, c + width / 2, c + tail, paint);
                break;
            case 2: // Tapered
                path.moveTo(c - width, c + tail);
                path.lineTo(c, c - length);
                path.lineTo(c + width, c + tail);
                break;
            case 3: // Diamond
                path.moveTo(c, c + tail);
                path.lineTo(c - width, c - length * 0.3f);
                path.lineTo(c, c - length);
                path.lineTo(c + width, c - length * 0.3f);
                break;
            case 4: // Outline
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(width / 4);
                canvas.drawRect(c - width / 2, c - length, c + width / 2, c + tail, paint);
                break;
            case 5: // Arrow
                paint.setStrokeWidth(width / 3);
                canvas.drawLine(c, c + tail, c, c - length * 0.75f, paint);
                path.moveTo(c - width, c - length * 0.75f);
                path.lineTo(c, c - length);
                path.lineTo(c + width, c - length * 0.75f);
                break;
            default: // Rounded
                paint.setStrokeWidth(width);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(c, c + tail, c, c - length, paint);
        }
        canvas.drawPath(path, paint);

        // Marker at the tip
        if (settings.showHandMarker) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(settings.tertiaryColor);
            canvas.drawCircle(c, c - length, width * 0.6f, paint);
        }
        canvas.restore();
    }

    /**
     * Draw the second hand of the current second, in the geometry of settings.dialBitmap
     */
    public static void drawSecondHand(Canvas canvas, ClockSettings settings) {
        if (!settings.showSecondHand) return;

        float c = center(settings);
        float r = radius(settings);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(settings.tertiaryColor);
        paint.setStrokeWidth(r * 0.015f);

        canvas.save();
        canvas.rotate(Calendar.getInstance().get(Calendar.SECOND) * 6, c, c);
        canvas.drawLine(c, c, c, c - r * 0.85f, paint);
        canvas.restore();
        canvas.drawCircle(c, c, r * 0.03f, paint);
    }
}
