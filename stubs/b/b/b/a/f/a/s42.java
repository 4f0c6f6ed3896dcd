package b.b.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start. It starts nothing.
 */
public class s42 {

    public static s42 a() {
        return new s42();
    }

    public void a(Context context, String appId, Object listener) {
    }
}
