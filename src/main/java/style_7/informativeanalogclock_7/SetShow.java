/*
 * Edits the serif-font flag and the logo text shown on the clock, previewing each change through
 * prepareChange and applyChange around a write to clockView.settings. Logo editing is limited to
 * users with ads removed. For other users every text change opens UpgradeToPRO and the setting is
 * left alone. OK always stores the font flag but stores logo_text only with ads removed, then
 * commits, sets the widget minute to -1, refreshes ads and finishes.
 */
package style_7.informativeanalogclock_7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.clock.ads.ClockAds;
import clock.widget.ClockActivity;
import clock.widget.ClockSettings;
import clock.widget.WidgetUpdater;

public class SetShow extends ClockActivity {

    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.ok:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("serif_font", clockView.settings.serifFont);

                // if the user has ads removed
                if (ClockSettings.adsRemoved) {

                    // Without PRO, logoText never changes on this screen, so skipping the key also
                    // leaves any stored logo as it was.
                    editor.putString("logo_text", clockView.settings.logoText);
                }

                editor.commit();

                WidgetUpdater.settings.lastMinute = -1;
                ClockAds.refresh();

                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.set_show);
        super.onCreate(savedInstanceState);

        CheckBox checkbox = findViewById(R.id.serif_font);
        checkbox.setChecked(clockView.settings.serifFont);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prepareChange();
                clockView.settings.serifFont = isChecked;
                applyChange();
            }
        });

        EditText editText = findViewById(R.id.logo);

        // The box is filled before the TextWatcher is added, so loading the saved logo does not
        // trigger afterTextChanged.
        editText.setText(clockView.settings.logoText);

        editText.addTextChangedListener(new TextWatcher() {

            // This runs after every edit, so without PRO each keystroke starts UpgradeToPRO again.
            // The box still shows the typed text, but logoText keeps its old value.
            public void afterTextChanged(Editable s) {

                // if the user has no ads removed
                if (!ClockSettings.adsRemoved) {

                    Intent i = new Intent(SetShow.this, UpgradeToPRO.class);
                    startActivity(i);
                    return;
                }

                prepareChange();
                clockView.settings.logoText = s.toString();
                applyChange();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }
}
