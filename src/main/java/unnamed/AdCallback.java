package unnamed;

import com.google.android.gms.ads.LoadAdError;

/**
 * The host of an interstitial: told to show or hide its progress dialog while the ad is about to
 * show, and to go ahead when the ad closed, failed or was not loaded yet.
 */
public interface AdCallback {
    void showProgressDialog();

    void hideProgressDialog();

    void notLoadedYetGoAhead();

    void onAdClosed();

    void onAdFailedToLoad(LoadAdError loadAdError);
}
