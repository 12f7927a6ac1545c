/* Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls. */
package com.google.ads.mediation.admob;

/** Key class of the AdMob network extras bundle in an AdRequest. */
public final class AdMobAdapter {
}
