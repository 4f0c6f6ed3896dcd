package style_7.informativeanalogclock_7;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

/**
 * Configures a widget as the host adds it: what a tap does and whether the seconds move.
 */
public class SetWidget extends Activity {

    public int widgetId;

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ok:
                RadioGroup radiogroup = findViewById(R.id.rg);
                // The action is the checked button's position: open the clock, tap, alarms
                int action = radiogroup.indexOfChild(findViewById(radiogroup.getCheckedRadioButtonId()));

                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putInt("widget_action_" + widgetId, action)
                        .putBoolean("show_seconds_" + widgetId, ((CheckBox) findViewById(R.id.show_seconds)).isChecked())
                        .commit();

                // The host doesn't update a widget that has a configure screen: ask the provider
                sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, Widget.class)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));

                setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_widget);

        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Backing out leaves the widget unplaced
        setResult(RESULT_CANCELED);
    }
}
