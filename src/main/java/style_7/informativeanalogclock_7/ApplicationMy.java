package style_7.informativeanalogclock_7;

import app.clock.ads.ClockAds;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.f.a.s42;

import clock.widget.ClockAdListener;
import clock.widget.ClockSettings;

/**
 * Process-wide setup that runs before any activity or widget code.
 */
public class ApplicationMy extends Application {


    // Supported system features
    public static boolean hasLiveWallpaper;
    /**
     * Read once at startup; Main and PreferenceActivityMy check these before offering wallpaper
     * and widget options.
     */
    public static boolean hasAppWidgets;

    @Override
    public void onCreate() {
        super.onCreate();

        // Get shared settings
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Is no ads
        ClockSettings.adsRemoved = sharedPreferences.getBoolean(UpgradeToPRO.PRO_KEY, false);

        // Check if live wallpaper is available
        hasLiveWallpaper = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);

        // Check if app widgets is available
        hasAppWidgets = getPackageManager().hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS);

        // Use mobile ads
        if (!ClockSettings.adsRemoved) {
            // Start initialization
            // Ad setup runs only when the PRO flag is unset, and the flag is read only once per
            // process start.
            s42.a().a(this, getString(R.string.app_id), null);

            // Interstitial ad
            ClockAds.interstitialAd = new h(this);
            ClockAds.interstitialAd.a(getString(R.string.adUnitId_interstitial));
            ClockAds.interstitialAd.a(new d.a_2().a());
            ClockAds.interstitialAd.a(new ClockAdListener());
        }

        // Initialize text to speech
        ClockSettings.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            // The constructor returns before the engine is ready, so tts is non-null even while
            // initialization is pending or has failed.
            @Override
            public void onInit(int status) {
            }
        });
    }

}
