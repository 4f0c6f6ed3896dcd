package b.b.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view. It fetches nothing and shows no ad: a load only keeps
 * the request.
 */
public class f extends View {

    public d request;

    public f(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Load
    public void a(d request) {
        this.request = request;
    }
}
