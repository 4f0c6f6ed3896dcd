/*
 * Lets the user choose what each numbered slot of the clock shows. slotLabels maps a slot type
 * number to its label, so slotTypes[i] indexes it directly. Each slot_i button opens a popup
 * through SlotClickListener, and SlotMenuItemClickListener writes the choice back before
 * refreshSlots relabels the buttons and updates the preview. OK stores every slot under the key
 * slot_i and finishes.
 */
package style_7.informativeanalogclock_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.clock.ads.ClockAds;
import clock.widget.ClockActivity;
import clock.widget.WidgetUpdater;

import java.util.ArrayList;

public class SetSlot extends ClockActivity {

    /**
     * The list index is the slot type: 0 is the empty-slot dash and 8 is the battery charge. Every
     * value in slotTypes must lie in 0–8, or get throws.
     */
    public ArrayList<String> slotLabels = new ArrayList<>();

    public void refreshSlots() {

        for (int i = 0; i < clockView.settings.slotTypes.length; i++) {

            // Buttons are found by resource name, so the layout needs ids slot_0 up to
            // slot_(length−1).
            Button slot = findViewById(getResources().getIdentifier("slot_" + i, "id", getPackageName()));
            slot.setText(slotLabels.get(clockView.settings.slotTypes[i]));
        }

        applyChange();
    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ok:
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                for (int i = 0; i < clockView.settings.slotTypes.length; i++) {

                    editor.putInt("slot_" + i, clockView.settings.slotTypes[i]);
                }

                editor.commit();

                WidgetUpdater.settings.lastMinute = -1;
                ClockAds.refresh();

                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.set_slots);
        super.onCreate(savedInstanceState);

        // The order of these adds fixes the type numbers saved in preferences, so inserting or
        // reordering a label changes the meaning of saved slots. The labels must exist before
        // refreshSlots below reads them.
        slotLabels.add("\u2500");
        slotLabels.add(getString(R.string.date));
        slotLabels.add(getString(R.string.month));
        slotLabels.add(getString(R.string.day));
        slotLabels.add(getString(R.string.week_num));
        slotLabels.add(getString(R.string.year));
        slotLabels.add(getString(R.string.digital_clock));
        slotLabels.add("AM/PM");
        slotLabels.add(getString(R.string.battery_charge));

        for (int i = 0; i < clockView.settings.slotTypes.length; i++) {

            int id = getResources().getIdentifier("slot_" + i, "id", getPackageName());
            findViewById(id).setOnClickListener(new SlotClickListener(this, id, i));
        }

        refreshSlots();
    }
}
