/*
 * Edits the spoken-time options: an interval chosen from a spinner and a double-tap switch. Unlike
 * the other screens, it extends Activity and loads its own ClockSettings from the default
 * preferences in onCreate. That object sets the initial controls and is used to speak a test. OK
 * saves the interval as tts_by_interval and the switch as tts_double_tap, refreshes ads and
 * finishes.
 */
package style_7.informativeanalogclock_7;

import app.clock.ads.ClockAds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import clock.widget.ClockSettings;

public class SetTimeToSpeech extends Activity {

    public Spinner intervalSpinner;
    public Switch doubleTapSwitch;

    public String[] intervalValues;
    public ClockSettings settings = new ClockSettings();

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ok: {
                // resolve the selected interval
                int position = intervalSpinner.getSelectedItemPosition();
                // Position 0 always means 0 and its string is never parsed. Every other entry of
                // time_interval must be an integer, or parseInt throws.
                int value = (position == 0) ? 0 : Integer.parseInt(intervalValues[position]);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("tts_by_interval", value);

                editor.putBoolean("tts_double_tap", doubleTapSwitch.isChecked());

                editor.apply();

                ClockAds.refresh();
                finish();
            }
            break;

            case R.id.test:
                // Passes the settings object loaded in onCreate, which the spinner and switch
                // never update.
                settings.speakTime(this);
                break;

            case R.id.help:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts"));
                startActivity(i);
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.set_time_to_speech);
        settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(this));

        intervalSpinner = findViewById(R.id.interval);
        intervalValues = getResources().getStringArray(R.array.time_interval);

        // Selects the entry whose value equals the stored interval. If no entry matches, the
        // spinner keeps its default position.
        for (int i = 0; i < intervalValues.length; i++) {

            int value = (i == 0) ? 0 : Integer.parseInt(intervalValues[i]);

            if (settings.ttsInterval == value) {
                intervalSpinner.setSelection(i);
            }
        }

        doubleTapSwitch = findViewById(R.id.by_double_tap);
        doubleTapSwitch.setChecked(settings.ttsDoubleTap);
    }
}
