/*
 * Edits the hand style: a hands type chosen from seven numbered radio buttons, plus on/off options
 * for the hand marker, the tail and the second hand. Each change goes through prepareChange, a
 * write to clockView.settings and then applyChange, so the preview updates at once. OK stores the
 * four values, sets the widget minute to -1, refreshes ads and finishes.
 */
package style_7.informativeanalogclock_7;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.ads.ClockAds;
import clock.widget.ClockActivity;
import clock.widget.WidgetUpdater;

public class SetHands extends ClockActivity {

    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.ok:
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putInt("hands_type", clockView.settings.handsType)
                        .putBoolean("show_hand_marker", clockView.settings.showHandMarker)
                        .putBoolean("hand_tail", clockView.settings.handTail)
                        .putBoolean("show_second_hand", clockView.settings.showSecondHand)

                        .apply();

                WidgetUpdater.settings.lastMinute = -1;
                ClockAds.refresh();

                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.set_hands);
        super.onCreate(savedInstanceState);

        // create 7 radio buttons
        RadioGroup radiogroup = findViewById(R.id.rg);

        // The buttons are labelled 1–7, but each is addressed by its child index 0–6, which is the
        // value kept in handsType: button "3" means handsType 2. A handsType outside the
        // children's range makes getChildAt return null for the initial check below.
        for (int i = 0; i < 7; i++) {

            RadioButton rb = new RadioButton(this);
            rb.setText("" + (i+1));
            radiogroup.addView(rb);
        }

        ((RadioButton) radiogroup.getChildAt(clockView.settings.handsType)).setChecked(true);

        // The initial check above happens before this listener is attached, so opening the screen
        // triggers no prepareChange or applyChange. Later checks store the checked button's child
        // index as handsType.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                prepareChange();

                View radioButton = group.findViewById(checkedId);
                clockView.settings.handsType = group.indexOfChild(radioButton);

                applyChange();
            }
        });

        // The box is set from settings before its listener is attached, so its initial state
        // causes no change call. The other two boxes follow the same order.
        CheckBox checkbox = findViewById(R.id.hand_marker);
        checkbox.setChecked(clockView.settings.showHandMarker);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prepareChange();
                clockView.settings.showHandMarker = isChecked;
                applyChange();
            }
        });

        checkbox = findViewById(R.id.hand_tail);
        checkbox.setChecked(clockView.settings.handTail);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prepareChange();
                clockView.settings.handTail = isChecked;
                applyChange();
            }
        });

        checkbox = findViewById(R.id.second_hand);
        checkbox.setChecked(clockView.settings.showSecondHand);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prepareChange();
                clockView.settings.showSecondHand = isChecked;
                applyChange();
            }
        });
    }
}
