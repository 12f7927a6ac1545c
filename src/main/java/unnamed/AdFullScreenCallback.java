/*
 * Relays full-screen ad events from the Google Mobile Ads SDK to the manager held in target. On
 * dismissal, an interstitial case clears its own slot field and currentAd, may request a
 * replacement for the same AdPlacement, and then calls the manager's AdCallback.onAdClosed. The
 * rewarded path instead calls its callback's onLoaded, drops rewardedAd and calls loadAd. On a
 * show failure, interstitial cases call notLoadedYetGoAhead, and the rewarded path passes the
 * AdError plus a message read from AdManager. All state is shared through the target's public
 * fields.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * One callback class for several ads. callbackType 0 to 4 casts target to InterstitialAdManager
 * and picks the slot: 5, 4, save, inside editor, card click. Any other value casts it to
 * RewardedAdHandler. A type paired with the wrong target throws ClassCastException on the first
 * callback.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    /**
     * Fixed at construction, so one instance serves the same slot for both dismissal and show
     * failure.
     */
    public final int callbackType;
    /**
     * Held as Object so one class can serve both manager types; it is cast again in each callback.
     */
    public final Object target;

    public AdFullScreenCallback(Object obj, int i) {
        this.callbackType = i;
        this.target = obj;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdCallback adCallback;
        InterstitialAdManager interstitialAdManager;
        // The interstitial cases differ only in the slot field they clear and the AdPlacement they
        // re-request, so keep those two in step when adding a slot.
        switch (this.callbackType) {
            case 0:
                DebugLog.debug("hA", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_5");
                interstitialAdManager = (InterstitialAdManager) this.target;
                // A shown interstitial cannot be shown again, so its slot and the placeholder are
                // cleared. A new request for the same placement is made only if isRequiredNewInterstitial
                // was set, and the flag is reset first so this fires once per set.
                interstitialAdManager.interstitial5Ad = null;
                interstitialAdManager.currentAd = null;
                if (interstitialAdManager.isRequiredNewInterstitial) {
                    interstitialAdManager.isRequiredNewInterstitial = false;
                    interstitialAdManager.requestNewInterstitialAd(AdPlacement.INTERSTITIAL_5);
                }
                DebugLog.debug("hA", "onAdDismissedFullScreenContent : mInterstitialAd Closed");
                // onAdClosed runs only after the slot and currentAd are null and any reload has
                // been requested, so the listener sees the cleared state.
                adCallback = interstitialAdManager.adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                    return;
                }
                return;
            case 1:
                DebugLog.debug("hA", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_4");
                interstitialAdManager = (InterstitialAdManager) this.target;
                // Same clear-and-maybe-reload sequence as case 0, for the interstitial4Ad slot and
                // INTERSTITIAL_4.
                interstitialAdManager.interstitial4Ad = null;
                interstitialAdManager.currentAd = null;
                if (interstitialAdManager.isRequiredNewInterstitial) {
                    interstitialAdManager.isRequiredNewInterstitial = false;
                    interstitialAdManager.requestNewInterstitialAd(AdPlacement.INTERSTITIAL_4);
                }
                DebugLog.debug("hA", "mInterstitialAd Closed");
                adCallback = interstitialAdManager.adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                    return;
                }
                return;
            case 2:
                DebugLog.debug("hA", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_save");
                interstitialAdManager = (InterstitialAdManager) this.target;
                // Same sequence for the saveAd slot and the SAVE placement.
                interstitialAdManager.saveAd = null;
                interstitialAdManager.currentAd = null;
                if (interstitialAdManager.isRequiredNewInterstitial) {
                    interstitialAdManager.isRequiredNewInterstitial = false;
                    interstitialAdManager.requestNewInterstitialAd(AdPlacement.SAVE);
                }
                DebugLog.debug("hA", "mInterstitialAd Closed");
                adCallback = interstitialAdManager.adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                    return;
                }
                return;
            case 3:
                DebugLog.debug("hA", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_inside_editor");
                interstitialAdManager = (InterstitialAdManager) this.target;
                // Same sequence for the insideEditorAd slot and the INSIDE_EDITOR placement.
                interstitialAdManager.insideEditorAd = null;
                interstitialAdManager.currentAd = null;
                if (interstitialAdManager.isRequiredNewInterstitial) {
                    interstitialAdManager.isRequiredNewInterstitial = false;
                    interstitialAdManager.requestNewInterstitialAd(AdPlacement.INSIDE_EDITOR);
                }
                DebugLog.debug("hA", "mInterstitialAd Closed");
                adCallback = interstitialAdManager.adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                    return;
                }
                return;
            case 4:
                DebugLog.debug("hA", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_card_click");
                interstitialAdManager = (InterstitialAdManager) this.target;
                interstitialAdManager.cardClickAd = null;
                interstitialAdManager.currentAd = null;
                // The flag is logged before the check below may reset it, so the log shows the
                // value that decides the reload.
                DebugLog.debug("hA", " onAdDismissedFullScreenContent : isRequiredNewInterstitial:" + interstitialAdManager.isRequiredNewInterstitial);
                if (interstitialAdManager.isRequiredNewInterstitial) {
                    interstitialAdManager.isRequiredNewInterstitial = false;
                    interstitialAdManager.requestNewInterstitialAd(AdPlacement.CARD_CLICK);
                }
                DebugLog.debug("hA", "mInterstitialAd Closed");
                adCallback = interstitialAdManager.adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                    return;
                }
                return;
            default:
                DebugLog.debug("oA", "onAdDismissedFullScreenContent: ");
                // Any callbackType outside 0 to 4 reaches this cast, so target must be a
                // RewardedAdHandler here.
                RewardedAdHandler openAdManager = (RewardedAdHandler) this.target;
                RewardedAdCallback rewardedAdCallback = openAdManager.callback;
                if (rewardedAdCallback != null) {
                    // On dismissal the rewarded callback gets onLoaded, not a close event; with no
                    // callback the path only logs and still goes on to reload.
                    rewardedAdCallback.onLoaded();
                } else {
                    DebugLog.debug("oA", "fullScreenContentCallback GETTING NULL.");
                }
                if (openAdManager.rewardedAd != null) {
                    openAdManager.rewardedAd = null;
                }
                // loadAd is called on every rewarded dismissal, whether or not a callback was
                // registered.
                openAdManager.loadAd();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdCallback adCallback;
        // A show failure neither clears the slot or currentAd nor requests a new ad; only the
        // listener is told.
        switch (this.callbackType) {
            case 0:
                DebugLog.debug("hA", " onAdFailedToShowFullScreenContent getInstance_Of_FullScreenContentCallback_5: ");
                adCallback = ((InterstitialAdManager) this.target).adCallback;
                if (adCallback != null) {
                    // Interstitial failures report through notLoadedYetGoAhead rather than
                    // onAdClosed, so a listener must handle both calls to continue after an ad.
                    adCallback.notLoadedYetGoAhead();
                    return;
                }
                return;
            case 1:
                DebugLog.debug("hA", " onAdFailedToShowFullScreenContent :getInstance_Of_FullScreenContentCallback_4 ");
                adCallback = ((InterstitialAdManager) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.notLoadedYetGoAhead();
                    return;
                }
                return;
            case 2:
                DebugLog.debug("hA", " onAdFailedToShowFullScreenContent : getInstance_Of_FullScreenContentCallback_save");
                adCallback = ((InterstitialAdManager) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.notLoadedYetGoAhead();
                    return;
                }
                return;
            case 3:
                DebugLog.debug("hA", " onAdFailedToShowFullScreenContent : getInstance_Of_FullScreenContentCallback_inside_editor");
                adCallback = ((InterstitialAdManager) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.notLoadedYetGoAhead();
                    return;
                }
                return;
            case 4:
                DebugLog.debug("hA", " onAdFailedToShowFullScreenContent : getInstance_Of_FullScreenContentCallback_card_click");
                adCallback = ((InterstitialAdManager) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.notLoadedYetGoAhead();
                    return;
                }
                return;
            default:
                DebugLog.debug("oA", " onAdFailedToShowFullScreenContent : ");
                // When the AdError is null the rewarded callback is not called at all.
                if (adError != null) {
                    RewardedAdHandler openAdManager = (RewardedAdHandler) this.target;
                    RewardedAdCallback rewardedAdCallback = openAdManager.callback;
                    if (rewardedAdCallback != null) {
                        // The message is read from the AdManager singleton at failure time, so
                        // whatever it holds at that moment is passed along.
                        rewardedAdCallback.onAdFailedToShow(adError, AdManager.getInstance().rewardedAdFailedToShowMessage);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
