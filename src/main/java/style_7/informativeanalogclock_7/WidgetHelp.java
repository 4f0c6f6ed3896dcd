package style_7.informativeanalogclock_7;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to put the clock's widget on the home screen.
 */
public class WidgetHelp extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_help);
    }
}
