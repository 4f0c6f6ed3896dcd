/*
 * Shows the clock full screen with no title bar and no OK button, hides the navigation bar on each
 * resume, and passes taps on the clock to the settings' onTap handler.
 */
package style_7.informativeanalogclock_7;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import clock.widget.ClockActivity;

public class AppFullScreen extends ClockActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        super.onCreate(savedInstanceState);

        // OK button is not needed
        findViewById(R.id.ok).setVisibility(View.GONE);

        // Allow tap on clock
        clockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.settings.onTap(getApplicationContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hide navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags need KitKat, and the system can clear the hidden navigation state, so
            // they are set again on every resume.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        refreshClock();
    }
}
