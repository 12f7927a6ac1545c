/*
 * Receives events from a Google Mobile Ads rewarded ad: load and show failures, load success,
 * retries, the earned reward, and the ad opening and closing.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardedAdCallback {
    void onLoadFailed(LoadAdError loadAdError);

    void onLoaded();

    void onShowFailed(String str);

    void onRetryStarted();

    void onRetryFailed(String str);

    void onAdFailedToShow(AdError adError, String str);

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdOpened();

    void onAdClosed2();
}
