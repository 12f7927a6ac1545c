/*
 * Manages five interstitial ad placements. Each has its own unit id, loaded ad, loading flag,
 * reusable InterstitialLoadCallback and AdFullScreenCallback. requestNewInterstitialAd starts a
 * load for one placement only when the user has not bought ad-free, ads may be requested, and that
 * placement has no ad and no load in flight. The callbacks are built with this manager and receive
 * the load results. startTimer replaces any running AdTimer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager {
    public static final int NO_FLAGS = 0;
    public Activity activity;
    public InterstitialAd currentAd;
    public AdCallback adCallback;
    public Context context;
    public String cardClickAdUnitId;
    public String interstitial4AdUnitId;
    public String interstitial5AdUnitId;
    /**
     * Each loading flag is set true just before its load is issued, and a request for that
     * placement is ignored while it stays true.
     */
    public boolean cardClickLoading = false;
    public boolean interstitial4Loading = false;
    public boolean interstitial5Loading = false;
    public String insideEditorAdUnitId;
    public InterstitialAd insideEditorAd;
    public InterstitialAd cardClickAd;
    public InterstitialAd interstitial4Ad;
    public InterstitialAd interstitial5Ad;
    public String saveAdUnitId;
    public InterstitialAd saveAd;
    public boolean insideEditorLoading = false;
    public boolean saveLoading = false;
    public AdTimer initTimerTask;
    public boolean isAdShowing = false;
    public InterstitialLoadCallback cardClickListener;
    public InterstitialLoadCallback insideEditorListener;
    public InterstitialLoadCallback saveListener;
    public InterstitialLoadCallback interstitial4Listener;
    public InterstitialLoadCallback interstitial5Listener;
    public AdPlacement placementType;
    // A new ad is requested for the placement when the shown one is dismissed.
    public boolean isRequiredNewInterstitial;
    public AdFullScreenCallback cardClickCallback;
    public AdFullScreenCallback insideEditorCallback;
    public AdFullScreenCallback saveCallback;
    public AdFullScreenCallback interstitial4Callback;
    public AdFullScreenCallback interstitial5Callback;

    /**
     * An ad counts as loaded whenever its reference is non-null. Nothing else about the ad is
     * checked.
     */
    public static boolean isAdLoaded(InterstitialAd interstitialAd) {
        DebugLog.logDebug("hA", "isAdLoaded: ");
        if (interstitialAd != null) {
            DebugLog.logDebug("hA", "isAdLoaded: isLoadedInterstitialAd: TRUE");
            return true;
        } else {
            DebugLog.logDebug("hA", "isAdLoaded: isLoadedInterstitialAd: FALSE");
            return false;
        }
    }

    public final void startTimer() {
        DebugLog.logDebug("hA", " initTimer : ");
        // Pending messages with what value 1 are removed from the old timer's handler before it is
        // dropped, so they cannot fire alongside the new timer.
        if (initTimerTask != null) {
            initTimerTask.handler.removeMessages(1);
            initTimerTask = null;
        }
        initTimerTask = new AdTimer(this);
    }

    public final void requestNewInterstitialAd(AdPlacement adPlacement) {
        DebugLog.logDebug("hA", " requestNewInterstitialAd : ");
        DebugLog.logInfo("hA", "Has purchased pro? " + AdManager.getInstance().isPurchaseAdFree());
        // context must be set before a load runs. A null placement throws a NullPointerException
        // at the enum switch, but only once both checks here pass. A placement with no case does
        // nothing.
        if (!AdManager.getInstance().isPurchaseAdFree() && AdManager.getInstance().canRequestAds()) {
            switch (adPlacement) {
                case SAVE:
                    DebugLog.logDebug("hA", "[--initInterstitialAdd--]: SAVE ");
                    // Example: saveAd is null and saveLoading is false, so the flag is set and a
                    // load starts. A second call before the flag is cleared falls through doing
                    // nothing.
                    if (!isAdLoaded(saveAd) && !saveLoading) {
                        saveLoading = true;
                        // The listener is created on first use and reused after that. Each
                        // placement passes its own distinct integer to InterstitialLoadCallback.
                        InterstitialAd.load(context,
                                saveAdUnitId,
                                AdManager.getInstance().getAdRequest(),
                                saveListener != null ? saveListener : (saveListener = new InterstitialLoadCallback(this, 3)));
                    }
                    break;
                case INSIDE_EDITOR:
                    DebugLog.logDebug("hA", "[--initInterstitialAdd--]:  INSIDE_EDITOR ");
                    if (!isAdLoaded(insideEditorAd) && !insideEditorLoading) {
                        insideEditorLoading = true;
                        InterstitialAd.load(context,
                                insideEditorAdUnitId,
                                AdManager.getInstance().getAdRequest(),
                                insideEditorListener != null ? insideEditorListener : (insideEditorListener = new InterstitialLoadCallback(this, 4)));
                    }
                    break;
                case CARD_CLICK:
                    DebugLog.logDebug("hA", "[--initInterstitialAdd--]:  CARD_CLICK ");
                    if (!isAdLoaded(cardClickAd) && !cardClickLoading) {
                        cardClickLoading = true;
                        InterstitialAd.load(context,
                                cardClickAdUnitId,
                                AdManager.getInstance().getAdRequest(),
                                cardClickListener != null ? cardClickListener : (cardClickListener = new InterstitialLoadCallback(this, 0)));
                    }
                    break;
                case INTERSTITIAL_4:
                    DebugLog.logDebug("hA", "[--initInterstitialAdd--]:  INTERSTITIAL_4 ");
                    if (!isAdLoaded(interstitial4Ad) && !interstitial4Loading) {
                        interstitial4Loading = true;
                        InterstitialAd.load(context,
                                interstitial4AdUnitId,
                                AdManager.getInstance().getAdRequest(),
                                interstitial4Listener != null ? interstitial4Listener : (interstitial4Listener = new InterstitialLoadCallback(this, 2)));
                    }
                    break;
                case INTERSTITIAL_5:
                    DebugLog.logDebug("hA", "[--initInterstitialAdd--]:  INTERSTITIAL_5 ");
                    if (!isAdLoaded(interstitial5Ad) && !interstitial5Loading) {
                        interstitial5Loading = true;
                        InterstitialAd.load(context,
                                interstitial5AdUnitId,
                                AdManager.getInstance().getAdRequest(),
                                interstitial5Listener != null ? interstitial5Listener : (interstitial5Listener = new InterstitialLoadCallback(this, 1)));
                    }
                    break;
            }
        }

    }

}
