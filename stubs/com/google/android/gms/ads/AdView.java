package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import b.b.b.a.a.f;

/**
 * Stand-in for the ad SDK's banner view, as layouts name it
 */
public class AdView extends f {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
