/*
 * Offers seven preset colour themes as numbered radio buttons. Picking one makes applyTheme
 * overwrite secondaryColor, tertiaryColor and dialColor in clockView.settings, between
 * prepareChange and applyChange. No button starts checked, and no theme touches backColor. OK
 * saves the three colours under the same keys SetColor uses, sets the widget minute to -1,
 * refreshes ads and finishes.
 */
package style_7.informativeanalogclock_7;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.ads.ClockAds;
import clock.widget.ClockActivity;
import clock.widget.ClockSettings;
import clock.widget.WidgetUpdater;

public class SetTheme extends ClockActivity {

    /**
     * Being static, this needs no activity and can fill any ClockSettings. Indexes 0–5 have their
     * own cases, while 6 and any other value, including -1 from a failed indexOfChild, fall to the
     * default case. Every colour here has alpha 0xff.
     */
    public static void applyTheme(int index, ClockSettings settings) {

        switch (index) {

            case 0:
                settings.secondaryColor = 0xff400080;
                settings.tertiaryColor = 0xffff8000;
                settings.dialColor = 0xffffffff;
                break;

            case 1:
                settings.secondaryColor = 0xfff0f0f0;
                settings.tertiaryColor = 0xffff0000;
                settings.dialColor = 0xff202020;
                break;

            case 2:
                settings.secondaryColor = 0xff303030;
                settings.tertiaryColor = 0xff00a000;
                settings.dialColor = 0xffffffff;
                break;

            case 3:
                settings.secondaryColor = 0xff800080;
                settings.tertiaryColor = 0xffffffff;
                settings.dialColor = 0xffffffff;
                break;

            case 4:
                settings.secondaryColor = 0xff008000;
                settings.tertiaryColor = 0xffff4040;
                settings.dialColor = 0xffffffff;
                break;

            case 5:
                settings.secondaryColor = 0xffff6060;
                settings.tertiaryColor = 0xffffb0b0;
                settings.dialColor = 0xff000000;
                break;

            default:
                settings.secondaryColor = 0xff0080ff;
                settings.tertiaryColor = 0xffffff00;
                settings.dialColor = 0xff000000;
                break;
        }
    }

    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.ok:

                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putInt("color2", clockView.settings.secondaryColor)
                        .putInt("color3", clockView.settings.tertiaryColor)
                        .putInt("color_dial", clockView.settings.dialColor)

                        .apply();

                WidgetUpdater.settings.lastMinute = -1;
                ClockAds.refresh();

                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.set_theme);
        super.onCreate(savedInstanceState);

        // create 7 radio buttons
        RadioGroup radiogroup = findViewById(R.id.rg);

        // The child index 0–6 of the checked button is the theme index, so button "1" applies case
        // 0 and button "7" applies the default case.
        for (int i = 0; i < 7; i++) {

            RadioButton rb = new RadioButton(this);
            rb.setText("" + (i + 1));
            radiogroup.addView(rb);
        }

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // This fires only when the user checks a button, because onCreate checks none. Tapping
            // the button that is already checked does not fire it again.
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                prepareChange();

                View radioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(radioButton);
                applyTheme(index, clockView.settings);

                applyChange();
            }
        });
    }
}
