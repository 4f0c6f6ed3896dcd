package b.b.b.a.a;

import android.content.Context;

import clock.widget.ClockAdListener;

/**
 * Stand-in for the ad SDK's interstitial ad. It fetches nothing and shows no ad: a load marks it
 * loaded, and showing it tells the listener that it was closed.
 */
public class h {

    public boolean loaded;
    public ClockAdListener listener;

    public h(Context context) {
    }

    // Ad unit id
    public void a(String adUnitId) {
    }

    // Load
    public void a(d request) {
        loaded = true;
    }

    public void a(ClockAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
