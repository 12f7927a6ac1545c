/* Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();
    private static boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static RequestConfiguration getRequestConfiguration() { return configuration; }
}
