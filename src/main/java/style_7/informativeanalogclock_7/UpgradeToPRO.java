/*
 * Runs the PRO purchase screen. A tap on buy asks the shared Billing object for PRO_KEY. On
 * success it stores the key as true in the default preferences, sets ClockSettings.adsRemoved and
 * closes the screen. Otherwise it shows the not_purchased toast and stays open.
 */
package style_7.informativeanalogclock_7;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import billing.Billing;

import clock.widget.ClockSettings;

/**
 * Offers PRO: no ads, and the colours and logo text. A paid purchase is stored under PRO_KEY.
 */
public class UpgradeToPRO extends Activity {

    // Preference that says ads are removed
    public static final String PRO_KEY = "pro";

    /**
     * Static and not final, so a test can put in a Billing whose purchase returns true.
     */
    public static Billing billing = new Billing();

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy:
                if (billing.purchase(PRO_KEY)) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putBoolean(PRO_KEY, true)
                            .apply();
                    // The flag is set as well as the preference, so showInterstitial stops at once
                    // in this process.
                    ClockSettings.adsRemoved = true;
                    finish();
                } else {
                    Toast.makeText(this, R.string.not_purchased, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_to_pro);
    }
}
