/*
 * A preference whose view holds the R.id.adView element. While adsRemoved is false, it builds a
 * request and hands it to that element each time the view is created.
 */
package style_7.informativeanalogclock_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import b.b.b.a.a.d;
import b.b.b.a.a.f;

import clock.widget.ClockSettings;

/**
 * Preference that shows an ad banner
 */
public class PreferenceAdmob extends Preference {

    /**
     * This two-argument constructor is the one used when the preference is inflated from XML.
     */
    public PreferenceAdmob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);

        // View
        f adView = view.findViewById(R.id.adView);

        // Load ads
        if (!ClockSettings.adsRemoved) {
            d adRequest = new d.a_2().a();
            adView.a(adRequest);
        }

        return view;
    }

}
