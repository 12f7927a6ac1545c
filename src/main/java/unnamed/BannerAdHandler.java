package unnamed;

import com.google.android.gms.ads.AdView;

/**
 * Keeps the banner shown last, so the host's pause, resume and destroy reach it.
 */
public final class BannerAdHandler {
    public AdView adView;
}
