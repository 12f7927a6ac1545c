/* Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls. */
package com.google.android.gms.ads.nativead;

public interface MediaContent {
    boolean hasVideoContent();

    float getAspectRatio();
}
