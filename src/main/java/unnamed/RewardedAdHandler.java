package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds the one rewarded ad of the app: loads it, keeps it until shown, and routes its load,
 * show and reward events to callback.
 */
public final class RewardedAdHandler {
    // A failed load is tried once more after this delay.
    public static final long RETRY_DELAY_MS = 10000L;

    public Context context;
    public String adUnitId = "";
    public RewardedAdCallback callback;
    public RewardedAd rewardedAd;
    public boolean isLoading;
    public boolean isAdShowing;
    // Set when a show was asked for before the ad had loaded: the load then reports onAdClosed2.
    public boolean directRewardedAdShowOnRetry;
    public boolean loadRetried;
    public AdFullScreenCallback fullScreenCallback;
    public RewardedLoadCallback loadListener;
    public OnUserEarnedRewardListener rewardCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final boolean isAdLoaded() {
        return this.rewardedAd != null;
    }

    /** Requests a new ad unless one is held or loading, the user is ad-free or ads can't be requested. */
    public final void loadAd() {
        DebugLog.log("oA", "loadRewardedVideoAd: ");
        AdManager adManager = AdManager.getInstance();
        if (this.isLoading || isAdLoaded() || adManager.isPurchaseAdFree() || !adManager.canRequestAds()) {
            return;
        }
        if (this.context == null) {
            this.context = adManager.context;
        }
        if (this.loadListener == null) {
            this.loadListener = new RewardedLoadCallback(this);
        }
        this.isLoading = true;
        RewardedAd.load(this.context, this.adUnitId, adManager.getAdRequest(), this.loadListener);
    }

    public final void scheduleRetry() {
        DebugLog.log("oA", "scheduleRetry: ");
        this.handler.postDelayed(this::loadAd, RETRY_DELAY_MS);
    }
}
