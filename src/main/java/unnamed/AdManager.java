/*
 * Singleton that decides whether ads may be requested and then drives banner, native, interstitial
 * and rewarded ads. Every request first passes the consent check through ConsentManager, and every
 * request uses one shared AdRequest that is built lazily. Ad unit ids and flags are public fields
 * that the caller fills in; finishSetup then starts the SDK on a background thread, and
 * getAdRequest starts it if that has not happened yet. Handlers are created on first use and keep
 * the activity, callback, placement and timer state between calls. The pause, resume and destroy
 * calls act on the single banner view that the banner handler holds.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentRequestParameters;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdManager {

    public final boolean testMode = true;
    /**
     * Created by the first getInstance call and stays null until then.
     */
    public static AdManager instance = null;

    /**
     * Passed to the global RequestConfiguration in getAdRequest when the list is non-empty; it is
     * empty by default.
     */
    public final ArrayList testDeviceIds = new ArrayList<>();
    /**
     * Only the first caller of initMobileSdk wins getAndSet, so finishSetup and getAdRequest
     * cannot both start the init thread.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public boolean adsEnabled = true;
    public boolean consentRequested = false;
    /**
     * Built once in getAdRequest and returned to every later caller, including each banner load.
     */
    public AdRequest adRequest;


    public String interstitialAdUnitId = "";
    /**
     * Sent to onRetryFailed when showRewardedAd finds no usable ad while a retry is pending.
     */
    public String retryFailedMessage = "";
    // Passed to the rewarded callbacks when a rewarded ad fails to load or to show.
    public String rewardedAdFailedToLoadMessage = "";
    public String rewardedAdFailedToShowMessage = "";
    public String appOpenAdUnitId = "";
    /**
     * Read only when the native handler is first created for its AdLoader.Builder, so it must be
     * set before the first getNativeAdHandler call; later changes still reach refreshAd.
     */
    public String nativeAdUnitId = "";
    /**
     * A null or empty value makes loadAdaptiveBannerAd hide its container instead of loading.
     */
    public String bannerAdUnitId = "";
    public String rewardedAdUnitId = "";

    /**
     * Each handler stays null until its getter creates it on first use; bannerHandler is instead
     * created by loadAdaptiveBannerAd. Code should go through those paths rather than read the
     * fields directly.
     */
    public InterstitialAdManager interstitialHandler;
    public RewardedAdHandler rewardedHandler;
    public NativeAdHandler nativeHandler;
    public BannerAdHandler bannerHandler;

    /**
     * When true, the banner, native and rewarded paths hide or skip their ads; the interstitial
     * path here checks only consent.
     */
    public boolean purchaseAdFree = false;

    public boolean retryPending = false;
    // Setup flags the Application sets: test ad unit ids, and the consent form forced on and its
    // test device.
    public boolean testAdEnabled = false;
    public boolean forceEnableConsentForm = false;
    public String consentTestId = "";
    public boolean adFreeOverride = false;


    public AdManager() {
    }


    /**
     * Returns the same object on every call after the first.
     */
    public static AdManager getInstance() {
        if (null == instance) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Stored context used for the consent checks, SDK start-up and the native loader builder. It
     * must be set before finishSetup or any ad call, because isContextAlive checks on it gate all
     * of those paths.
     */
    public Context context;

    /**
     * Returns false whenever AppUtils2.isContextAlive rejects the stored context. Otherwise the
     * answer comes from the UMP ConsentInformation that ConsentManager holds, which reflects the
     * consent status last stored by the SDK.
     */
    public final boolean canRequestAds() {
        DebugLog.d("aA", "canRequestAds: --> ");
        if (AppUtils2.isContextAlive(this.context)) {
            ConsentManager consentManager = ConsentManager.getInstance(this.context);
            DebugLog.d("GoogleMobileAdsConsentM", " ** canRequestAds:  --> ");
            return consentManager.consentInformation.canRequestAds();
        }
        return false;
    }

    /**
     * After this, a later failed showRewardedAd no longer sends onRetryFailed.
     */
    public final void cancelRetryRewardedAd() {
        DebugLog.d("aA", " cancelRetryRewardedAdShowing : ");
        getRewardedAdHandler().directRewardedAdShowOnRetry = false;
    }

    /**
     * Removes the timer's pending message with what 1 and drops the timer. pauseTimer and
     * resumeTimer then do nothing until another timer is set.
     */
    public final void cancelTimer() {
        DebugLog.d("aA", " cancelTimer : ");
        InterstitialAdManager interstitial = getInterstitialHandler();
        DebugLog.d("hA", " cancelTimer : ");
        AdTimer timer = interstitial.initTimerTask;
        if (timer != null) {
            timer.handler.removeMessages(1);
            interstitial.initTimerTask = null;
        }
    }

    /**
     * If the SDK has not been started and the context is alive, this starts it first. It then
     * builds the shared request once: test device ids go into the global configuration before the
     * request is built, and an empty extras bundle is attached for the AdMob adapter.
     */
    public final AdRequest getAdRequest() {
        if (!this.initStarted.get() && AppUtils2.isContextAlive(this.context)) {
            DebugLog.d("aA", "getAdRequestInstance: Init Admob --> ");
            initMobileSdk(this.context);
        }
        if (this.adRequest == null) {
            DebugLog.d("aA", "initAdRequest: ");
            Bundle extras = new Bundle();
            AdRequest.Builder builder = new AdRequest.Builder();
            RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
            ArrayList arrayList = this.testDeviceIds;
            if (arrayList != null && arrayList.size() > 0) {
                configuration.setTestDeviceIds(arrayList);
            }
            // Applied globally through MobileAds even when there are no test ids, in which case a
            // default configuration is used.
            MobileAds.setRequestConfiguration(configuration.build());
            // Builds a throwaway request only to log whether this device counts as a test device;
            // that request is not kept.
            DebugLog.d("aA", " -*-*-*-*-*-*-*-*-*-*-*-*-*- initAdRequest isTestDevice == " + builder.build().isTestDevice(this.context) + " -*-*-*-*-*-*-*-*-*-*-*-*-*- ");
            this.adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return this.adRequest;
    }

    public final ArrayList advertiseList = new ArrayList<>();

    public final int advertiseLimit = 1;

    /**
     * Returns the live list, not a copy. With advertiseLimit 1, a list of size 0 is topped up from
     * AdsConfig, while a list of size 1 or more is returned as it is. So the first non-empty fetch
     * fills the list and later calls leave it untouched.
     */
    public final ArrayList getAdvertiseList() {
        DebugLog.d("aA", " getAdvertise : ");
        ArrayList arrayList = this.advertiseList;
        if (arrayList != null && arrayList.size() < this.advertiseLimit) {
            ArrayList templates = AdsConfig.getInstance().getAdvertiseList();
            if (!templates.isEmpty()) {
                arrayList.addAll(templates);
            }
        }
        return arrayList;
    }

    /**
     * On first use, creates the interstitial handler with no current ad or placement, every
     * per-placement unit id empty and no load in progress. The same handler then keeps its timer,
     * callback and placement across calls.
     */
    public final InterstitialAdManager getInterstitialHandler() {
        DebugLog.d("aA", " getObAdMobInterstitialHandler : ");
        InterstitialAdManager interstitialAdManager = this.interstitialHandler;
        if (interstitialAdManager == null) {
            InterstitialAdManager adMob = new InterstitialAdManager();
            adMob.currentAd = null;
            adMob.placementType = null;
            adMob.isRequiredNewInterstitial = false;
            adMob.cardClickAdUnitId = "";
            adMob.cardClickLoading = false;
            adMob.insideEditorAdUnitId = "";
            adMob.insideEditorLoading = false;
            adMob.saveAdUnitId = "";
            adMob.saveLoading = false;
            adMob.interstitial4AdUnitId = "";
            adMob.interstitial4Loading = false;
            adMob.interstitial5AdUnitId = "";
            adMob.interstitial5Loading = false;
            this.interstitialHandler = adMob;

        }
        return this.interstitialHandler;
    }

    /**
     * The AdLoader.Builder is bound to the context and nativeAdUnitId as they are at this moment.
     */
    public final NativeAdHandler getNativeAdHandler() {
        DebugLog.d("aA", " getObAdMobNativeAdHandler : ");
        NativeAdHandler obAdmobNativeAdHandler = this.nativeHandler;
        if (obAdmobNativeAdHandler == null) {
            NativeAdHandler nativeAdLoader = new NativeAdHandler();
            nativeAdLoader.nativeAds = new ArrayList<>();
            nativeAdLoader.recentlyUpdated = new ArrayList<>();
            nativeAdLoader.adLoaderBuilder = new AdLoader.Builder(this.context, this.nativeAdUnitId);
            this.nativeHandler = nativeAdLoader;
        }
        return this.nativeHandler;
    }

    /**
     * Created with the loading and showing flags cleared, an empty unit id and no pending retry.
     */
    public final RewardedAdHandler getRewardedAdHandler() {
        DebugLog.d("aA", " getObAdMobRewardedHandler : ");
        RewardedAdHandler rewardedAdHandler = this.rewardedHandler;
        if (rewardedAdHandler == null) {
            RewardedAdHandler openAdManager = new RewardedAdHandler();
            openAdManager.isLoading = false;
            openAdManager.isAdShowing = false;
            openAdManager.directRewardedAdShowOnRetry = false;
            openAdManager.adUnitId = "";
            this.rewardedHandler = openAdManager;

        }
        return this.rewardedHandler;
    }


    /**
     * Runs SDK start-up on a new thread through InitTask, so the caller is never blocked. Once
     * initStarted is true, repeated calls return at once.
     */
    public final void initMobileSdk(Context context) {
        DebugLog.d("aA", "initMobileSDK:  --> ");

        if (initStarted.getAndSet(true)) return;        // already started
        Thread thread = new Thread(new InitTask(6, this, context));
        thread.start();
    }

    public final boolean isPurchaseAdFree() {
        DebugLog.d("aA", " isPurchaseAdFree : ");
        return purchaseAdFree;
    }

    /**
     * Called once all ad unit ids are set: starts the SDK so the first requests need not wait.
     */
    public final void finishSetup() {
        DebugLog.d("aA", " finishSetup : ");
        if (AppUtils2.isContextAlive(this.context)) {
            initMobileSdk(this.context);
        }
    }

    /**
     * Forwards the lifecycle call to the one banner view the handler keeps; this does nothing
     * before any banner has loaded.
     */
    public final void pause() {
        if (this.bannerHandler != null && this.bannerHandler.adView != null) {
            this.bannerHandler.adView.pause();
        }
    }

    public final void resume() {
        if (this.bannerHandler != null && this.bannerHandler.adView != null) {
            this.bannerHandler.adView.resume();
        }
    }

    /**
     * Clearing the reference makes pause and resume no-ops, and it means the next banner load
     * builds a fresh AdView.
     */
    public final void destroy() {
        if (this.bannerHandler != null && this.bannerHandler.adView != null) {
            this.bannerHandler.adView.destroy();
            this.bannerHandler.adView = null;
        }
    }

    /**
     * Requests a fresh consent-info update for the activity, with parameters built from the stored
     * context. The success handler gets the manager, the activity and the callback holder, while
     * the failure handler gets only the holder, so both outcomes report through the same
     * TypedHolder. If the stored context or the activity fails isContextAlive, only a log line is
     * written.
     */
    public final void launchUmpConsentForm(Activity activity) {
        DebugLog.d("aA", " launchUMPConsentForm : ");
        DebugLog.i("aA", "Has purchased pro? " + getInstance().isPurchaseAdFree());

        if (!AppUtils2.isContextAlive(this.context)) {
            DebugLog.d("aA", "launchUMPConsentForm: context getting null --> ");

        } else if (!AppUtils2.isContextAlive(activity)) {
            DebugLog.d("aA", "launchUMPConsentForm: Activity getting null --> ");

        } else {
            DebugLog.d("aA", "launchUMPConsentForm: above 21 --> ");
            if (!AppUtils2.isContextAlive(this.context)) {
                DebugLog.d("aA", "showUMPConsentForm: context getting null --> ");
            } else if (!AppUtils2.isContextAlive(activity)) {
                DebugLog.d("aA", "showUMPConsentForm: Activity getting null --> ");
            } else {
                ConsentManager consentManager = ConsentManager.getInstance(this.context);
                Context appContext = this.context;
                TypedHolder consentCallback = new TypedHolder(this, 24);
                DebugLog.d("GoogleMobileAdsConsentM", " ** showConsentForm:  --> ");
                if (!AppUtils2.isContextAlive(activity)) {
                    DebugLog.d("GoogleMobileAdsConsentM", "showConsentForm: activity getting null --> ");
                } else if (!AppUtils2.isContextAlive(appContext)) {
                    DebugLog.d("GoogleMobileAdsConsentM", "showConsentForm: context getting null --> ");
                } else {
                    ConsentRequestParameters parameters = ConsentManager.buildRequestParameters(appContext);
                    ConsentController successHandler = new ConsentController(consentManager, activity, consentCallback);
                    ConsentUpdateFailureListener failureHandler = new ConsentUpdateFailureListener(consentCallback);
                    consentManager.consentInformation.requestConsentInfoUpdate(activity, parameters, successHandler, failureHandler);
                }
            }
        }
    }

    /**
     * Fills the container with a fixed-height banner layout holding a new AdView, sized as an
     * anchored adaptive banner for the screen width. A dead activity does nothing at all. Any
     * other failed check hides the container instead. The handler keeps only the newest AdView.
     */
    public final void loadAdaptiveBannerAd(FrameLayout frameLayout, Activity activity, AdPosition placement) {
        DebugLog.d("aA", " loadAdaptiveBannerAd : ");
        if (AppUtils2.isContextAlive(activity)) {
            DebugLog.d("aA", " getObAdMobBannerAdHandler : '");
            BannerAdHandler bannerAdHandler = this.bannerHandler;
            if (bannerAdHandler == null) {
                bannerAdHandler = new BannerAdHandler();
                this.bannerHandler = bannerAdHandler;
            }
            String adUnitId = this.bannerAdUnitId;
            DebugLog.d("Vz", " loadAdaptiveBanner : ");
            // The call needs a container, a live activity, consent and a non-empty unit id; a null
            // container is left untouched.
            if (frameLayout != null && AppUtils2.isContextAlive(activity) && getInstance().canRequestAds() && adUnitId != null && !adUnitId.isEmpty()) {
                DebugLog.d("Vz", " loadAdaptiveBanner : All Validation Approved..");
                if (!getInstance().isPurchaseAdFree()) {
                    DebugLog.d("Vz", " loadAdaptiveBanner : App is not Purchases!!");
                    // Clears whatever an earlier call put into this container before the new
                    // layout is added.
                    frameLayout.removeAllViews();
                    // A banner still shown by a screen behind this one stays; one whose screen is
                    // gone is released.
                    if (bannerAdHandler.adView != null && !bannerAdHandler.adView.isAttachedToWindow()) {
                        bannerAdHandler.adView.destroy();
                        bannerAdHandler.adView = null;
                    }
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    if (layoutInflater != null) {
                        AdSize adSize = null;
                        View bannerView = layoutInflater.inflate(R.layout.ob_admob_ad_banner_view_fix_height, null);
                        if (bannerView != null) {
                            frameLayout.addView(bannerView);
                            AdView adView = new AdView(activity);
                            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            adView.setAdUnitId(adUnitId);
                            FrameLayout adViewContainer = (FrameLayout) bannerView.findViewById(R.id.adViewContainer);
                            View dividerTop = bannerView.findViewById(R.id.dividerTop);
                            View dividerBottom = bannerView.findViewById(R.id.dividerBottom);
                            LinearLayout loadingView = (LinearLayout) bannerView.findViewById(R.id.layLoadingView);
                            DebugLog.d("Vz", " getAdSize : ");
                            if (AppUtils2.isContextAlive(activity)) {
                                WindowManager windowManager = activity.getWindowManager();
                                if (windowManager != null) {
                                    Display display = windowManager.getDefaultDisplay();
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    display.getMetrics(metrics);
                                    // The width in dp is pixels divided by density: for example,
                                    // 1080 px at density 3.0 gives 360, truncated by the int cast.
                                    // The SDK then picks the banner height for that width and the
                                    // current orientation.
                                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                                            (int) (metrics.widthPixels / metrics.density));
                                }
                            }
                            // The container is sized in pixels to match the chosen ad size.
                            adViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(adSize.getWidthInPixels(activity),
                                    adSize.getHeightInPixels(activity)));
                            // Removes any earlier view from the inner container so it holds only
                            // the new AdView.
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                            // The placement only picks which divider lines frame the banner; a
                            // value not listed here leaves the layout's own visibility.
                            switch (placement) {
                                case TOP:
                                    dividerTop.setVisibility(View.VISIBLE);
                                    dividerBottom.setVisibility(View.GONE);
                                    break;
                                case BOTTOM:
                                    dividerTop.setVisibility(View.GONE);
                                    dividerBottom.setVisibility(View.VISIBLE);
                                    break;
                                case BOTH:
                                    dividerTop.setVisibility(View.VISIBLE);
                                    dividerBottom.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                            // Visible while the request runs; the listener below receives the
                            // loading view along with the container and the AdView.
                            loadingView.setVisibility(View.VISIBLE);
                            // An AdView needs its size set before loadAd is called.
                            adView.setAdSize(adSize);
                            adView.loadAd(getInstance().getAdRequest());
                            adView.setAdListener(new AdLoadListener(bannerAdHandler, loadingView, adView, frameLayout));
                            // Kept so that pause, resume, destroy and the next load's
                            // attached-to-window check all act on this view.
                            bannerAdHandler.adView = adView;
                        } else {
                            frameLayout.setVisibility(View.GONE);
                        }
                    } else {
                        frameLayout.setVisibility(View.GONE);
                    }
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
            } else if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes no card view and false to refreshAd. Without consent, or for an ad-free user, the
     * container is hidden through hideNativeParentView instead.
     */
    public final void loadNativeAd(Activity activity, FrameLayout frameLayout) {
        DebugLog.d("aA", " loadNativeAd frameLayout : ");
        if (AppUtils2.isContextAlive(activity)) {
            NativeAdHandler nativeAdLoader = getNativeAdHandler();
            String adUnitId = this.nativeAdUnitId;
            DebugLog.d("lA", "loadNativeAd: " + adUnitId);
            if (AppUtils2.isContextAlive(activity) && getInstance().canRequestAds() && !getInstance().isPurchaseAdFree()) {
                DebugLog.d("lA", "loadNativeAd: All Validation Approved --> ");
                // The shared handler keeps this activity, so each call replaces the one stored by
                // the previous screen.
                nativeAdLoader.activity = activity;
                nativeAdLoader.refreshAd(frameLayout, null, adUnitId, false);
            } else {
                NativeAdHandler.hideNativeParentView(null, frameLayout);
            }
        }
    }

    /**
     * Runs the same checks as loadNativeAd, but also passes the card view and flag through to
     * refreshAd and to the hide path.
     */
    public final void loadNativeAdWithParent(Activity activity, FrameLayout frameLayout, CardView cardView, boolean z) {
        DebugLog.d("aA", " loadNativeAd parentView : ");
        if (AppUtils2.isContextAlive(activity)) {
            NativeAdHandler nativeAdLoader = getNativeAdHandler();
            String adUnitId = this.nativeAdUnitId;
            DebugLog.d("lA", "loadNativeAd with Parent View : " + adUnitId);
            if (AppUtils2.isContextAlive(activity) && getInstance().canRequestAds() && !getInstance().isPurchaseAdFree()) {
                DebugLog.d("lA", "loadNativeAd: All Validation Approved --> ");
                nativeAdLoader.activity = activity;
                nativeAdLoader.refreshAd(frameLayout, cardView, adUnitId, z);
            } else {
                NativeAdHandler.hideNativeParentView(cardView, frameLayout);
            }
        }
    }

    /**
     * Stores the time left until retryAt in pendingDelay and removes the pending message, which
     * freezes the interstitial timer until resumeTimer calls restart.
     */
    public final void pauseTimer() {
        DebugLog.d("aA", " pauseTimer : ");
        InterstitialAdManager interstitial = getInterstitialHandler();
        DebugLog.d("hA", " pauseTimer : ");
        AdTimer timer = interstitial.initTimerTask;
        if (timer != null) {
            long remaining = timer.pendingDelay;
            // only pause a timer that is not already paused
            if (remaining <= 0L) {
                // For example, retryAt 5000 with the clock at 3200 stores 1800; if retryAt has
                // already passed, 0 is stored.
                remaining = timer.retryAt - SystemClock.elapsedRealtime();
                if (remaining < 0L) {
                    remaining = 0L;
                }
                timer.pendingDelay = remaining;
                timer.handler.removeMessages(1);
            }
        }
    }

    public final void requestNewInterstitialAd(AdPlacement placementType) {
        DebugLog.d("aA", " requestNewInterstitialAd : ");
        getInterstitialHandler().requestNewInterstitialAd(placementType);
    }

    /**
     * Does nothing when no timer exists, for example after cancelTimer.
     */
    public final void resumeTimer() {
        DebugLog.d("aA", " resumeTimer : ");
        InterstitialAdManager interstitial = getInterstitialHandler();
        DebugLog.d("hA", " resumeTimer : ");
        AdTimer timer = interstitial.initTimerTask;
        if (timer != null) {
            timer.restart();
        }
    }

    /**
     * Records the activity, callback, placement and reload flag on the shared handler, then picks
     * that placement's cached ad. If the ad is loaded and consent allows, it shows a progress
     * dialog and starts the timer. Otherwise it may request a new ad, and it tells the caller
     * through notLoadedYetGoAhead to continue without one. A dead activity returns without any
     * callback.
     */
    public final void showInterstitialAd(Activity activity, AdCallback handler, AdPlacement placementType, boolean isRequiredNewInterstitial) {
        DebugLog.d("aA", " showInterstitialAd : ");
        if (AppUtils2.isContextAlive(activity)) {
            InterstitialAdManager interstitial = getInterstitialHandler();
            DebugLog.d("hA", " showInterstitialAd : ");
            interstitial.activity = activity;
            DebugLog.d("hA", " setInterstitialAdHandlerListener : ");
            interstitial.adCallback = handler;
            interstitial.placementType = placementType;
            interstitial.isRequiredNewInterstitial = isRequiredNewInterstitial;
            DebugLog.d("hA", " showInterstitialAd : isRequiredNewInterstitial:" + isRequiredNewInterstitial);
            // A placement not listed here leaves currentAd as an earlier call set it.
            switch (placementType) {
                case SAVE:
                    DebugLog.d("hA", " showInterstitialAd : SAVE");
                    interstitial.currentAd = interstitial.saveAd;
                    break;
                case INSIDE_EDITOR:
                    DebugLog.d("hA", " showInterstitialAd : INSIDE_EDITOR");
                    interstitial.currentAd = interstitial.insideEditorAd;
                    break;
                case CARD_CLICK:
                    DebugLog.d("hA", " showInterstitialAd : CARD_CLICK");
                    interstitial.currentAd = interstitial.cardClickAd;
                    break;
                case INTERSTITIAL_4:
                    DebugLog.d("hA", " showInterstitialAd : INTERSTITIAL_4");
                    interstitial.currentAd = interstitial.interstitial4Ad;
                    break;
                case INTERSTITIAL_5:
                    DebugLog.d("hA", " showInterstitialAd : INTERSTITIAL_5");
                    interstitial.currentAd = interstitial.interstitial5Ad;
                    break;
                default:
                    break;
            }
            if (getInstance().canRequestAds()) {
                InterstitialAd interstitialAd = interstitial.currentAd;
                // A held ad that fails isAdLoaded falls through to the not-loaded path, just as a
                // null ad does.
                if (interstitialAd != null && InterstitialAdManager.isAdLoaded(interstitialAd)) {
                    if (handler != null) {
                        DebugLog.d("hA", " showInterstitialAd : showProgressDialog");
                        handler.showProgressDialog();
                    }
                    DebugLog.d("hA", " startTimer : ");
                    interstitial.startTimer();
                    // The timer is read back after startTimer; if it is null, the call simply
                    // returns after the progress dialog.
                    AdTimer timer = interstitial.initTimerTask;
                    if (timer != null) {
                        synchronized (timer) {
                            // Copies delay into pendingDelay while holding the timer's lock. A
                            // delay of zero or less finishes at once through onFinish instead of
                            // waiting.
                            long millisInFuture = timer.delay;
                            if (millisInFuture <= 0L) {
                                timer.onFinish();
                            } else {
                                timer.pendingDelay = millisInFuture;
                            }
                            // Restarts only an enabled timer; pendingDelay is set either way.
                            if (timer.enabled) {
                                timer.restart();
                            }
                        }
                    }
                    return;
                }
            }
            DebugLog.d("hA", " showInterstitialAd : requestNewInterstitialAd CALL");
            // A reload is requested only if the caller asked for one, but the caller is told to go
            // ahead in both cases.
            if (interstitial.isRequiredNewInterstitial) {
                DebugLog.d("hA", " showInterstitialAd : isRequiredNewInterstitial = TRUE");
                interstitial.requestNewInterstitialAd(placementType);
            }
            if (handler != null) {
                DebugLog.d("hA", " showInterstitialAd : notLoadedYetGoAhead CALLBACK SEND");
                handler.notLoadedYetGoAhead();
            }
        } else {
            DebugLog.d("aA", "showInterstitialAd: Request not access  --> ");
        }
    }

    /**
     * Sets directRewardedAdShowOnRetry before loadAd; showRewardedAd later reads that flag and
     * sends onRetryFailed when it finds no usable ad. A null callback makes this call do nothing.
     */
    public final void showRetryRewardedAd(RewardedAdCallback rewardedAdInterface) {
        DebugLog.d("aA", " showRetryRewardedAd : ");
        RewardedAdHandler rewarded = getRewardedAdHandler();
        if (rewardedAdInterface != null) {
            DebugLog.d("oA", "setAdHandlerListener: ");
            rewarded.callback = rewardedAdInterface;
            rewardedAdInterface.onRetryStarted();
            rewarded.directRewardedAdShowOnRetry = true;
            DebugLog.d("oA", "loadRewardedVideoAd: ");
            DebugLog.d("oA", "setAdHandlerListener: ");
            rewarded.callback = rewardedAdInterface;
            rewarded.loadAd();
        }
    }

    /**
     * Shows the cached rewarded ad only when the user is not ad-free, the activity is alive,
     * consent allows and an ad is loaded. Otherwise it logs one reason and, if a retry was
     * pending, clears the flag and reports retryFailedMessage.
     */
    public final void showRewardedAd(RewardedAdCallback rewardedListener, Activity activity) {
        DebugLog.d("aA", " showRewardedAd : ");
        if (AppUtils2.isContextAlive(activity)) {
            RewardedAdHandler rewarded = getRewardedAdHandler();
            // rewardedListener must not be null, because its class name is read here before any
            // check.
            DebugLog.d("oA", "showRewardedAd FROM : ".concat(rewardedListener.getClass().getName()));
            DebugLog.d("oA", "setAdHandlerListener: ");
            rewarded.callback = rewardedListener;
            if (!getInstance().isPurchaseAdFree() && AppUtils2.isContextAlive(activity) && getInstance().canRequestAds()
                    && rewarded.rewardedAd != null && rewarded.isAdLoaded()) {
                RewardedAd rewardedAd = rewarded.rewardedAd;
                if (rewarded.rewardCallback == null) {
                    // Created once and reused for every later show of a rewarded ad.
                    rewarded.rewardCallback = new CallbackRouter(rewarded, 4);
                }
                rewardedAd.show(activity, rewarded.rewardCallback);
            } else {
                // These branches only choose the log line; the first matching reason is logged and
                // later causes are not.
                if (getInstance().isPurchaseAdFree()) {
                    DebugLog.i("oA", "ALREADY PRO USER.");
                } else if (!rewarded.isAdLoaded()) {
                    DebugLog.i("oA", "AD NOT LOADED YET.");
                } else if (rewarded.rewardCallback == null) {
                    DebugLog.i("oA", "rewardedAdCallback GETTING NULL.");
                } else if (!getInstance().canRequestAds()) {
                    DebugLog.d("oA", "CAN'T REQUEST ADS");
                } else {
                    DebugLog.i("oA", "ACTIVITY GETTING NULL.");
                }
                DebugLog.d("oA", "showRewardedAd: isDirectRewardedAdShowOnRetry --> " + rewarded.directRewardedAdShowOnRetry);
                if (rewarded.directRewardedAdShowOnRetry) {
                    // Cleared before reporting so that one retry produces at most one
                    // onRetryFailed.
                    rewarded.directRewardedAdShowOnRetry = false;
                    rewardedListener.onRetryFailed(getInstance().retryFailedMessage);
                }
            }
        }
    }
}
