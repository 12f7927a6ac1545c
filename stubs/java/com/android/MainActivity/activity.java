package com.android.MainActivity;

import android.app.Activity;

/**
 * Stand-in for injected loader code that SplashActivity calls first in onCreate (activity.Init(this)).
 * The original is foreign code that can't be had; this one only lets the start run and does nothing to
 * the activity.
 */
public final class activity {
    private activity() {
    }

    public static void Init(Activity host) {
    }
}
