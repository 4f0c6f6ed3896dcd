/*
 * Settings menu built from R.xml.preferences. Each key looked up here opens its own editing
 * activity, and the live wallpaper entry is dropped when the device lacks that feature. The ads
 * category is removed on resume once adsRemoved is set. Every key used in onCreate must exist in
 * the XML, because findPreference returns null for an unknown key and the listener call on it
 * would then throw.
 */
package style_7.informativeanalogclock_7;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import clock.widget.ClockSettings;

public class PreferenceActivityMy extends PreferenceActivity {
    /**
     * addPreferencesFromResource and findPreference on PreferenceActivity are deprecated, hence
     * the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse XML preferences
        addPreferencesFromResource(R.xml.preferences);

        // Define actions

        // Colors
        Preference button = findPreference("colors");
        // Returning false marks the click as not handled, so the preference's own default click
        // handling still runs after the activity is started.
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetColor.class));
                return false;
            }
        });

        // Hands
        button = findPreference("hands");
        // The same pattern repeats for each key, and the button variable is reused for every
        // lookup.
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetHands.class));
                return false;
            }
        });

        // Show
        button = findPreference("show");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetShow.class));
                return false;
            }
        });

        // Slots
        button = findPreference("slots");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetSlot.class));
                return false;
            }
        });

        // Theme
        button = findPreference("theme");
        // SetTheme here is started as an activity. ClockSettings also calls its static applyTheme
        // when loading preferences.
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetTheme.class));
                return false;
            }
        });

        // Align and size
        button = findPreference("align_size");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetAlignSize.class));
                return false;
            }
        });

        // Time to speech
        button = findPreference("time_to_speech");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), SetTimeToSpeech.class));
                return false;
            }
        });

        // Upgrade to pro
        button = findPreference("upgrade_to_pro");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(), UpgradeToPRO.class));
                return false;
            }
        });

        // Live wallpaper not supported? Remove option
        if (!ApplicationMy.hasLiveWallpaper) {
            // hasLiveWallpaper is set by ApplicationMy from the package manager feature check.
            getPreferenceScreen().removePreference(findPreference("live_wallpaper"));
        }
    }

    /**
     * findPreference is deprecated here too, as in onCreate.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        // Ads are removed
        if (ClockSettings.adsRemoved) {
            // This is checked on every resume rather than once in onCreate, so a change to
            // adsRemoved made while another screen was open applies on return.
            PreferenceCategory srcCategory = (PreferenceCategory) findPreference("ads");
            PreferenceScreen dstPreferenceScreen = (PreferenceScreen) findPreference("ps");
            // After the first removal findPreference("ads") returns null, and the null checks keep
            // later resumes from failing. "ps" must be the screen that directly holds the
            // category.
            if (srcCategory != null && dstPreferenceScreen != null) {
                dstPreferenceScreen.removePreference(srcCategory);
            }
        }
    }



}
