/*
 * Handles a rewarded ad load result by updating the shared RewardedAdHandler. Both paths clear
 * isLoading, and a failure schedules at most one retry until a later success resets loadRetried. A
 * pending direct show, marked by directRewardedAdShowOnRetry, is consumed by whichever result
 * arrives.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Rewarded-ad load callback that writes the outcome back into RewardedAdHandler state.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardedAdHandler owner;

    public RewardedLoadCallback(RewardedAdHandler openAdManager) {
        this.owner = openAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log("oA", " onAdFailedToLoad : ");
        RewardedAdHandler openAdManager = this.owner;
        openAdManager.isLoading = false;
        if (loadAdError != null) {
            DebugLog.log("oA", "onRewardedVideoAdFailedToLoad : LoadAdError = " + loadAdError.toString());
        }
        // Only the first failure after a success retries: fail, retry, then fail again leaves
        // loadRetried true and stops.
        if (!openAdManager.loadRetried) {
            openAdManager.loadRetried = true;
            openAdManager.scheduleRetry();
        }
        RewardedAdCallback rewardedAdCallback = openAdManager.callback;
        if (rewardedAdCallback != null) {
            rewardedAdCallback.onLoadFailed(loadAdError);
        } else {
            DebugLog.log("oA", "onRewardedVideoAdFailedToLoad: rewardedAdListener=NULL");
        }
        // A show that was waiting on this load is reported as failed with the shared message,
        // after the load-failure callback.
        if (openAdManager.directRewardedAdShowOnRetry) {
            openAdManager.directRewardedAdShowOnRetry = false;
            RewardedAdCallback rewardedAdCallback2 = openAdManager.callback;
            if (rewardedAdCallback2 != null) {
                rewardedAdCallback2.onShowFailed(AdManager.getInstance().rewardedAdFailedToShowMessage);
            }
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdHandler openAdManager = this.owner;
        openAdManager.rewardedAd = rewardedAd;
        // One full-screen callback is created lazily and reused for every later ad this handler
        // loads.
        if (openAdManager.fullScreenCallback == null) {
            openAdManager.fullScreenCallback = new AdFullScreenCallback(openAdManager, 5);
        }
        rewardedAd.setFullScreenContentCallback(openAdManager.fullScreenCallback);
        openAdManager.isLoading = false;
        openAdManager.loadRetried = false;
        RewardedAdCallback rewardedAdCallback = openAdManager.callback;
        if (rewardedAdCallback != null) {
            // The pending-show flag is cleared only when a callback exists; with no callback it
            // stays set for the next load.
            if (openAdManager.directRewardedAdShowOnRetry) {
                openAdManager.directRewardedAdShowOnRetry = false;
                rewardedAdCallback.onAdClosed2();
                return;
            }
            return;
        }
        DebugLog.log("oA", "onRewardedVideoAdLoaded: rewardedAdListener= NULL");
    }
}
