/*
 * Main clock screen. The OK button opens the settings, and a tap on the clock goes to onTap, which
 * speaks the time on a second tap within 300 ms when double-tap speech is enabled. The options
 * menu shares the app, opens its store page, goes full screen, sets the live wallpaper or shows
 * widget help. The clock is refreshed on every resume.
 */
package style_7.informativeanalogclock_7;

import app.clock.ads.ClockAds;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import clock.widget.ClockActivity;

public class Main extends ClockActivity {

    /**
     * Only the OK id is handled; any other view passed here does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                startActivity(new Intent(this, PreferenceActivityMy.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main);
        // The layout is set before super.onCreate, the same order AppFullScreen uses, and
        // clockView is used straight after it.
        super.onCreate(savedInstanceState);

        // Allow tap on clock
        clockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.settings.onTap(getApplicationContext());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Every branch returns true, so each item, known or not, is reported as handled.
        switch(item.getItemId()) {

            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The text is the app name, a comma, then a store link built from this package
                // name.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ", https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
                return true;

            case R.id.rate_us:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // A device without an app store has nothing to open the link with.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) { }
                return true;

            case R.id.full_screen:
                intent = new Intent(this, AppFullScreen.class);
                startActivity(intent);
                return true;

            // Set live wallpaper
            case R.id.set_as_wallpaper:
                // hasLiveWallpaper is read once at application start. The interstitial below runs
                // on every supported path, even when neither picker could be opened.
                if (ApplicationMy.hasLiveWallpaper) {
                    // This first tries the picker that opens directly on this app's wallpaper
                    // service. A null resolveActivity means no activity takes the action, and
                    // starting it would throw.
                    intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, WallpaperServiceMy.class));
                        startActivity(intent);
                    } else {
                        // Other way
                        intent = new Intent();
                        // The fallback is the general live wallpaper chooser, where the user picks
                        // the wallpaper by hand. If that is also absent, only a toast is shown.
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            Toast.makeText(this, "Upps! Set as live wallpaper manually.", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(intent);
                        }
                    }

                    // Show offer
                    ClockAds.showInterstitial();
                } else {
                    Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
                }
                return true;

            // Widget help
            case R.id.widget_help:
                // hasAppWidgets also comes from the package manager check made at application
                // start.
                if (ApplicationMy.hasAppWidgets) {
                    intent = new Intent(this, WidgetHelp.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
                }
                return true;

            default:
                return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshClock();
    }
}
