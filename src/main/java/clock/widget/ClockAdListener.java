package clock.widget;

import app.clock.ads.ClockAds;

/**
 * Listener of the interstitial ad
 */
public class ClockAdListener {

    /**
     * The interstitial was closed: request the next one
     */
    public void onAdClosed() {
        ClockAds.refresh();
    }
}
