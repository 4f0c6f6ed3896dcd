/*
 * Lets the user pick four clock colours, each through a ColorDialog opened from its own button. A
 * confirmed pick runs prepareChange, stores the colour in the shared clockView.settings, retints
 * the buttons and runs applyChange, so the preview follows each choice. Three of the buttons open
 * UpgradeToPRO instead while ClockSettings.adsRemoved is false, and the background button is never
 * gated. Pressing OK writes all four colours to the default SharedPreferences, sets the widget
 * minute to -1, refreshes ads and finishes, and leaving any other way stores nothing.
 */
package style_7.informativeanalogclock_7;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.clock.ads.ClockAds;
import clock.widget.ClockActivity;
import clock.widget.ClockSettings;
import clock.widget.ColorDialog;
import clock.widget.WidgetUpdater;

/**
 * Screen for editing the clock colours. Each pick changes clockView.settings at once, but
 * preferences are only written when OK is pressed.
 */
public class SetColor extends ClockActivity {

    /**
     * Tints every compound drawable of the button (left, top, right, bottom) and skips the null
     * entries for sides that have no drawable. OR-ing 0xFF000000 forces full alpha, so a stored
     * 0x00123456 tints as 0xFF123456. SRC_IN keeps each drawable's shape while painting it in that
     * colour.
     */
    public void tintButton(int id, int color)
    {
        Button button = findViewById(id);
        Drawable[] drawables = button.getCompoundDrawables();

        for (Drawable drawable : drawables) {

            if (drawable == null) {
                continue;
            }

            drawable.setColorFilter(new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Button ids and settings fields do not share names: color_primary shows secondaryColor and
     * color_secondary shows tertiaryColor. This runs from onCreate and after every confirmed pick.
     */
    public void updateColorButtons() {

        tintButton(R.id.color_primary, clockView.settings.secondaryColor);
        tintButton(R.id.color_secondary, clockView.settings.tertiaryColor);
        tintButton(R.id.color_back, clockView.settings.backColor);
        tintButton(R.id.color_dial, clockView.settings.dialColor);
    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ok:
                // SetTheme also writes the keys color2, color3 and color_dial, so both screens
                // edit the same stored values. commit writes synchronously before finish runs.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("color2", clockView.settings.secondaryColor);
                editor.putInt("color3", clockView.settings.tertiaryColor);
                editor.putInt("color_back", clockView.settings.backColor);
                editor.putInt("color_dial", clockView.settings.dialColor);
                editor.commit();

                // -1 equals no clock minute (0–59), so it cannot match the current minute when the
                // widgets next update.
                WidgetUpdater.settings.lastMinute = -1;
                ClockAds.refresh();

                finish();
                break;

            case R.id.color_primary:

                // if the user has no ads removed
                if (!ClockSettings.adsRemoved) {

                    Intent i = new Intent(SetColor.this, UpgradeToPRO.class);
                    startActivity(i);
                    break;
                }

                final ColorDialog dialog1 = new ColorDialog(SetColor.this, clockView.settings.secondaryColor, getString(R.string.color_primary));
                // Only a positive-button handler is set, so cancelling the dialog leaves
                // secondaryColor untouched. prepareChange runs before the field changes and
                // applyChange runs after it.
                dialog1.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        prepareChange();
                        clockView.settings.secondaryColor = dialog1.getColor();
                        updateColorButtons();
                        applyChange();
                    }
                });
                dialog1.builder.show();
                break;

            case R.id.color_secondary:

                // if the user has no ads removed
                if (!ClockSettings.adsRemoved) {

                    Intent i = new Intent(SetColor.this, UpgradeToPRO.class);
                    startActivity(i);
                    break;
                }

                final ColorDialog dialog2 = new ColorDialog(SetColor.this, clockView.settings.tertiaryColor, getString(R.string.color_secondary));
                dialog2.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        prepareChange();
                        clockView.settings.tertiaryColor = dialog2.getColor();
                        updateColorButtons();
                        applyChange();
                    }
                });
                dialog2.builder.show();

                break;

            case R.id.color_back:
                // Unlike the other three colour buttons, this one has no adsRemoved check and
                // opens its dialog for every user.
                final ColorDialog dialog3 = new ColorDialog(SetColor.this, clockView.settings.backColor, getString(R.string.color_back));
                dialog3.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        prepareChange();
                        clockView.settings.backColor = dialog3.getColor();
                        updateColorButtons();
                        applyChange();
                    }
                });
                dialog3.builder.show();

                break;

                case R.id.color_dial:

                    // if the user has no ads removed
                if (!ClockSettings.adsRemoved) {

                    Intent i = new Intent(SetColor.this, UpgradeToPRO.class);
                    startActivity(i);
                    break;
                }

                final ColorDialog dialog4 = new ColorDialog(SetColor.this, clockView.settings.dialColor, getString(R.string.color_dial));
                dialog4.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        prepareChange();
                        clockView.settings.dialColor = dialog4.getColor();
                        updateColorButtons();
                        applyChange();
                    }
                });
                dialog4.builder.show();

                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, and clockView.settings is read only after that
        // call returns.
        setContentView(R.layout.set_color);
        super.onCreate(savedInstanceState);
        updateColorButtons();
    }
}
