package clock.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: one seek bar each for red, green and blue, starting at the given colour. The
 * caller adds the OK button to the builder and shows it.
 */
public class ColorDialog {

    public AlertDialog.Builder builder;
    public SeekBar[] channels = new SeekBar[3];

    public ColorDialog(Context context, int color, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            // Red, green, blue: bits 16, 8 and 0
            channels[i].setProgress((color >> (16 - 8 * i)) & 0xFF);
            layout.addView(channels[i]);
        }

        builder = new AlertDialog.Builder(context).setTitle(title).setView(layout);
    }

    /**
     * The picked colour, opaque
     */
    public int getColor() {
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }
}
