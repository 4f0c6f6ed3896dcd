/*
 * Robolectric tests of the ads and PRO flow. Starting the app must create the text-to-speech
 * engine and a loaded interstitial that is loaded again after it is shown. showInterstitial must
 * show nothing once adsRemoved is set, and a stored PRO flag must keep the interstitial from being
 * made on start. The buy button must store PRO and set adsRemoved only when Billing reports a
 * purchase.
 */
package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.clock.ads.ClockAds;
import billing.Billing;
import clock.widget.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsAndProTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void startLoadsTheInterstitialAndReplacesItOnceClosedUnlessPro() throws Exception {
        Start.launch();
        assertNotNull(ClockSettings.tts);
        assertTrue(ClockAds.interstitialAd.isLoaded());
        ClockAds.interstitialAd.show();
        // Loaded again after show, so a closed interstitial has been replaced.
        assertTrue(ClockAds.interstitialAd.isLoaded());

        // closed[0] counts interstitials closed from here on; staying at zero shows that
        // adsRemoved blocks showInterstitial.
        int[] closed = Screens.countClosedInterstitials();
        ClockSettings.adsRemoved = true;
        ClockAds.showInterstitial();
        assertEquals(0, closed[0]);

        // PRO at start: no ads
        prefs.edit().putBoolean(UpgradeToPRO.PRO_KEY, true).commit();
        // Cleared first, so that a non-null value after onCreate would mean it was made again.
        ClockAds.interstitialAd = null;
        app.onCreate();
        assertTrue(ClockSettings.adsRemoved);
        assertNull(ClockAds.interstitialAd);
    }

    @Test
    public void upgradeStaysUnpaidUnlessTheStoreSaysPaid() {
        UpgradeToPRO upgrade = Robolectric.setupActivity(UpgradeToPRO.class);
        upgrade.findViewById(R.id.buy).performClick();
        assertEquals(upgrade.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean(UpgradeToPRO.PRO_KEY, false));
        assertFalse(ClockSettings.adsRemoved);

        // A Billing that always reports a paid purchase; the finally block puts back a plain one
        // so later tests start unpaid.
        UpgradeToPRO.billing = new Billing() {
            public boolean purchase(String product) {
                return true;
            }
        };
        try {
            upgrade.findViewById(R.id.buy).performClick();
            assertTrue(prefs.getBoolean(UpgradeToPRO.PRO_KEY, false));
            assertTrue(ClockSettings.adsRemoved);
            assertTrue(upgrade.isFinishing());
        } finally {
            UpgradeToPRO.billing = new Billing();
        }
    }
}
