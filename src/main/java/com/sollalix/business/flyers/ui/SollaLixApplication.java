/*
 * Sets up process-wide state when the app starts. A static initializer loads the native library
 * whose methods supply server URLs and bucket names, and onCreate copies some of those into
 * AppConfig. onCreate then starts Firebase and Remote Config, prepares shared preferences,
 * configures billing and does a one-time cache clear. The class registers itself as its own
 * activity lifecycle listener, so the first activity created, or any SplashActivity, triggers
 * initializeSdks. That method configures the ad singletons (consent, banner, interstitial,
 * rewarded, native), then the font picker and image-crop singletons, mostly by assigning fields on
 * shared instances before calling their init methods.
 */
package com.sollalix.business.flyers.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.SplashActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import piemods.Protect;

import unnamed.DiskCacheConfig;
import unnamed.TypedHolder2;
import unnamed.DebugLog;
import unnamed.JsonDownloader;
import unnamed.StickerRepository;
import unnamed.MemoryCache;
import unnamed.BundleFactory;
import unnamed.BaseApplication;
import androidx.core.app.NotificationManagerCompat;
import unnamed.AdsConfig;
import unnamed.MultiTaskHandler;
import unnamed.PrefsStore;
import unnamed.RemoteConfigManager;
import unnamed.BannerAdHandler;
import unnamed.TypedHolder;
import unnamed.AppDataManager;
import unnamed.AdCount;
import unnamed.AdManager;
import unnamed.InterstitialLoadCallback;
import unnamed.ConfigConstants;
import unnamed.ImageCropManager;
import unnamed.AdFullScreenCallback;
import unnamed.TextUtils2;
import unnamed.AppConfig;
import unnamed.InterstitialAdManager;
import unnamed.ConsentSuccessListener;
import unnamed.ConsentUpdateFailureListener;
import unnamed.ConsentManager;
import unnamed.AppUtils2;
import unnamed.StartupTask;
import unnamed.AnalyticsInitializer;
import unnamed.DebugFlags;
import unnamed.RewardedLoadCallback;
import unnamed.Globals;
import unnamed.FontManager;
import unnamed.ImageSettings;
import unnamed.CallbackRouter;
import unnamed.RewardedAdHandler;
import unnamed.AdLoader;
import unnamed.AppConstants;
import unnamed.PurchaseAction;
import unnamed.ContextColors;
import unnamed.FileStorage;
import unnamed.PrefsManager;
import unnamed.PurchaseQueryType;
import unnamed.BillingManager;

/**
 * Application subclass that is also its own ActivityLifecycleCallbacks; only onActivityCreated
 * does work, and the other six callbacks are empty.
 */
public class SollaLixApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Public and static, so it is shared across the process; it holds this default until onCreate
     * overwrites it with the app_name resource with all whitespace removed.
     */
    public static String appNameNoSpaces = "SollaLix";
    /**
     * Rebuilt in onCreate from appNameNoSpaces and "_" through TextUtils2.joinPath, so it must be
     * assigned after appNameNoSpaces has its final value.
     */
    public static String allImagesFolder = "AllImages";
    /**
     * Created lazily in initializeSdks the first time it is needed and then kept, so later runs
     * reuse the same FileStorage.
     */
    public FileStorage storagePaths;
    /**
     * Set after the first initializeSdks call; from then on, activities that are not
     * SplashActivity skip SDK setup.
     */
    public boolean initialized = false;

    static {
        // Runs once when the class is loaded, before onCreate, and Protect.initDcc is called ahead
        // of everything else in the block.
        Protect.initDcc();
        // Reading these statics forces their classes to initialize early
        DebugFlags debugFlags = Globals.debugFlags;
        int configValue = ConfigConstants.initValue;
        // The native library must be loaded before any native getter below is called, or those
        // calls throw UnsatisfiedLinkError.
        System.loadLibrary("server_config");
    }

    /**
     * Implemented in the server_config library; onCreate stores this value, the bucket name and
     * the tutorial video URL in AppConfig.
     */
    public native String getBaseUrl();
    public native String getBucketName();
    public native String getServiceName();
    public native String getImageBucketName();
    public native String getAdvBaseUrl();
    public native String getTutorialVideoUrl();
    public native String getFontBucketName();

    @Override
    public final void onCreate() {
        // Called first so the base class finishes its own onCreate before the singletons below are
        // configured.
        super.onCreate();
        getServiceName();
        String baseUrl=getBaseUrl();
        String bucketName=getBucketName();
        getImageBucketName();
        getAdvBaseUrl();
        String videoUrl=getTutorialVideoUrl();
        getFontBucketName();
        // These AppConfig fields are written before AppConfig.init is called further down.
        AppConfig.baseUrl = baseUrl;
        AppConfig.bucketName = bucketName;
        AppConfig.tutorialVideoUrl = videoUrl;
        // Strips every whitespace run, e.g. "Brand  Maker Pro" becomes "SollaLixPro".
        appNameNoSpaces = getString(R.string.app_name).replaceAll("\\s+", "");
        allImagesFolder = TextUtils2.joinPath(new StringBuilder(), appNameNoSpaces, "_");
        // Registered before any activity exists, so onActivityCreated sees the very first
        // activity; registering later could miss it and leave initializeSdks unrun.
        registerActivityLifecycleCallbacks(this);
        DiskCacheConfig.getInstance().context = getApplicationContext();
        // The default FirebaseApp must exist before FirebaseRemoteConfig.getInstance is called on
        // the next lines.
        FirebaseApp.initializeApp(this);
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        (remoteConfigManager.remoteConfig = FirebaseRemoteConfig.getInstance()).setDefaultsAsync(R.xml.remote_config_defaults);
        // Twelve hours is 43200 seconds, so a fetch inside that window is answered from the cached
        // result instead of the network.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12L)).build();
        remoteConfigManager.remoteConfig.setConfigSettingsAsync(settings);
        // The fetch is asynchronous and onCreate does not wait; its completion, success or
        // failure, goes to a CallbackRouter built with the manager and the value 18.
        remoteConfigManager.remoteConfig.fetch().addOnCompleteListener(new CallbackRouter(remoteConfigManager, 18));
        AnalyticsInitializer.initialize(getApplicationContext());
        AnalyticsInitializer.start();
        PrefsManager appPrefs = PrefsManager.getInstance();
        Context applicationContext = getApplicationContext();
        // The preferences file is named after the package, opened with mode 0, which is
        // Context.MODE_PRIVATE.
        appPrefs.preferences = applicationContext.getSharedPreferences(applicationContext.getApplicationInfo().packageName, 0);
        // StartupTask runs on its own thread alongside the rest of onCreate; shutdown lets the
        // queued task finish but refuses new work, so the thread ends once the task is done.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new StartupTask(10, appPrefs, applicationContext));
        executorService.shutdown();
        // The editor must be assigned here because the putString and putBoolean calls below write
        // through PrefsManager's editor field.
        appPrefs.editor = appPrefs.preferences.edit();
        PrefsManager syncPrefs = PrefsManager.getInstance();
        // Both keys are reset on every process start, so anything saved under them in an earlier
        // run is discarded.
        syncPrefs.editor.putString("category_with_sample_sync", "");
        syncPrefs.editor.apply();
        PrefsManager logoPrefs = PrefsManager.getInstance();
        logoPrefs.editor.putString("logoResponse", "");
        logoPrefs.editor.apply();
        AppUtils2.appContext = getApplicationContext();
        // Created with the application context here; the one-time cache clear at the end of
        // onCreate uses its request queue.
        TypedHolder2.getInstance(getApplicationContext());
        getApplicationContext();
        AppConfig.init();
        BillingManager billingManager = BillingManager.getInstance();
        Context billingContext = getApplicationContext();
        billingManager.context = billingContext;
        // Billing is set up only when canInitialize allows it; otherwise none of the
        // billingManager fields below change, and no purchase query or sync is made.
        if (BillingManager.canInitialize(billingContext)) {
            billingContext.getString(R.string.PaymentKey);
            billingManager.pleaseWaitMessage = billingContext.getString(R.string.please_wait);
            billingManager.appName = billingContext.getString(R.string.app_name);
            billingManager.inAppType = billingContext.getString(R.string.INAPP);
            billingManager.subsType = billingContext.getString(R.string.SUBS);
            billingManager.bothType = billingContext.getString(R.string.BOTH);
            billingManager.queryInventoryType = billingContext.getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
            billingManager.restoreTryAgainMessage = billingContext.getString(R.string.purchase_restore_try_again);
            billingManager.pendingDialogTitle = billingContext.getString(R.string.pending_dialog_title);
            billingManager.pendingDialogMessage = billingContext.getString(R.string.pending_dialog_msg);
            // Three new lists replace whatever caches the manager held before.
            billingManager.inAppCache = BundleFactory.newList();
            billingManager.subsCache = BundleFactory.newList();
            billingManager.purchaseCache = BundleFactory.newList();
            billingManager.adFreeProductId = billingContext.getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
            billingManager.weeklyProductId = billingContext.getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
            billingManager.monthlyProductId = billingContext.getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
            billingManager.sixMonthlyProductId = billingContext.getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
            billingManager.twelveMonthlyProductId = billingContext.getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
            // Each inactive-ID list is cleared and then refilled from its string-array resource. A
            // missing array is caught and logged, which leaves that list empty instead of stopping
            // startup.
            ArrayList weeklyIds = billingManager.inactiveWeeklyIds;
            weeklyIds.clear();
            try {
                weeklyIds.addAll(Arrays.asList(billingContext.getResources()
                        .getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            ArrayList monthlyIds = billingManager.inactiveMonthlyIds;
            monthlyIds.clear();
            try {
                monthlyIds.addAll(Arrays.asList(billingContext.getResources()
                        .getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            ArrayList sixMonthIds = billingManager.inactiveSixMonthIds;
            sixMonthIds.clear();
            try {
                sixMonthIds.addAll(Arrays.asList(billingContext.getResources()
                        .getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            ArrayList twelveMonthIds = billingManager.inactiveTwelveMonthIds;
            twelveMonthIds.clear();
            try {
                twelveMonthIds.addAll(Arrays.asList(billingContext.getResources()
                        .getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // The query-type resource selects the work. If it matches the in-app type, only in-app
            // items are queried; if it matches the subscription type, only subscriptions; if
            // isBothType is true, both. Any other value queries nothing.
            if (billingManager.queryInventoryType.equals(billingManager.inAppType)) {
                billingManager.queryInAppPurchases();
            } else if (billingManager.queryInventoryType.equals(billingManager.subsType)) {
                billingManager.querySubscriptions();
            } else if (billingManager.isBothType()) {
                billingManager.queryInAppPurchases();
                billingManager.querySubscriptions();
            }
            PurchaseAction syncType = PurchaseAction.INITIAL_SYNC;
            // Runs whenever billing was set up, whichever query branch above was taken.
            billingManager.syncPurchases(false, PurchaseQueryType.NONE, syncType);
        }
        // Read on every start, so the stored flag follows the system setting even if it changed
        // while the app was closed.
        boolean isOpen=NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        PrefsManager notificationPrefs = PrefsManager.getInstance();
        notificationPrefs.editor.putBoolean("open_notification", isOpen);
        notificationPrefs.editor.apply();
        // The flag defaults to false, so the request-queue cache is cleared on the first start
        // after install, or after the preferences are wiped, and not again.
        if (!PrefsManager.getInstance().preferences.getBoolean("is_cache_cleared",false)){
            TypedHolder2.getInstance(getApplicationContext()).getRequestQueue().getCache().clear();
            PrefsManager cachePrefs = PrefsManager.getInstance();
            cachePrefs.editor.putBoolean("is_cache_cleared", true);
            cachePrefs.editor.apply();
        }

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A SplashActivity always runs initializeSdks, even when already initialized; other
        // activities run it only while initialized is false. For Splash then Home there is one
        // run, at Splash. If the process is restored straight into Home, it runs at Home and runs
        // again if Splash opens later.
        if (activity instanceof SplashActivity) {
            initializeSdks(activity);
            initialized = true;
        } else if (!initialized) {
            initializeSdks(activity);
            initialized = true;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    /**
     * Gets the activity being created; the activity is used only for the consent request, and the
     * rest of the setup uses the application context or this.
     */
    public final void initializeSdks(Activity activity) {
        StickerRepository adsStarter = new StickerRepository(this);
        adsStarter.loadCategory(4);
        ArrayList<String> myTestDeviceIds = new ArrayList<>();
        myTestDeviceIds.add("E5699AB6450A47DBEA2CEDD742A4DE5B");
        myTestDeviceIds.add("794FFAE8B0FDCE37B11FA39A2DFB8958");
        myTestDeviceIds.add("3EC79687DCC37A3826EEE3589F4EEF8B");
        myTestDeviceIds.add("D8616E5D824954B887665318AE63EE45");

        // The context and failure messages are assigned before initMobileSdk is called.
        AdManager admanager = AdManager.getInstance();
        Context context = getApplicationContext();
        DebugLog.log("aA", "initObAdMobConfigManager: ");
        admanager.context = context;
        admanager.rewardedAdFailedToLoadMessage = context.getString(R.string.obadmob_rewarded_ad_failt_to_load);
        admanager.rewardedAdFailedToShowMessage = context.getString(R.string.obadmob_rewarded_ad_failt_to_show);
        String[] stringArray = context.getResources().getStringArray(R.array.obadmob_test_device_ids_array);
        // Test-device IDs from the resource array are appended to the manager's existing list.
        admanager.testDeviceIds.addAll(Arrays.asList(stringArray));
        admanager.initMobileSdk(context);
        DebugLog.log("aA", "requestUMPConsentForm:  --> ");
        // The consent update is requested only when both the ad manager context and the activity
        // pass AppUtils2.isContextAlive. Otherwise each failure is just logged.
        if (!AppUtils2.isContextAlive(admanager.context)) {
            DebugLog.log("aA", "requestUMPConsentForm: context getting null --> ");
        } else if (!AppUtils2.isContextAlive(activity)) {
            DebugLog.log("aA", "requestUMPConsentForm: activity getting null --> ");
        } else {
            // One TypedHolder is shared by the success and failure listeners, so both outcomes of
            // the consent update reach the same handler.
            TypedHolder adConsentCallback = new TypedHolder(admanager, 24);
            ConsentManager consentManager = ConsentManager.getInstance(admanager.context);
            Context context2 = admanager.context;
            DebugLog.log("GoogleMobileAdsConsentM", " ** requestConsentForm:  --> ");
            // The request itself is sent only if the activity and the manager context pass the
            // alive check once more.
            if (!AppUtils2.isContextAlive(activity)) {
                DebugLog.log("GoogleMobileAdsConsentM", "requestConsentForm: activity getting null --> ");
            } else if (!AppUtils2.isContextAlive(context2)) {
                DebugLog.log("GoogleMobileAdsConsentM", "requestConsentForm: context getting null --> ");
            } else {
                consentManager.consentInformation.requestConsentInfoUpdate(activity, ConsentManager.buildRequestParameters(context2), new ConsentSuccessListener(adConsentCallback), new ConsentUpdateFailureListener(adConsentCallback));
            }
        }
        AdManager adsManager = AdManager.getInstance();
        String adsName = getString(R.string.ob_ads_name);
        DebugLog.log("aA", " initInHouseAdLibrary_P1 : ");
        // In-house ad setup runs only when the manager context is alive; otherwise AdsConfig keeps
        // what it held before.
        if (AppUtils2.isContextAlive(adsManager.context)) {
            AdsConfig adsConfig = AdsConfig.getInstance();
            Context adsContext = adsManager.context;
            adsConfig.context = adsContext;
            PrefsStore adsPrefs = PrefsStore.getAdsInstance();
            // The file name is the two resource strings joined by a dot, so "a" and "b" give
            // "a.b"; the editor comes from that same file.
            adsPrefs.editor = (adsPrefs.preferences = adsContext.getSharedPreferences(adsContext.getString(R.string.app_content_provider) + "."
                    + adsContext.getString(R.string.ob_ads_content_provider), 0)).edit();
            TypedHolder2.getInstance(adsContext);
            AppUtils2.appContext = adsContext;
            adsConfig.adLoader = new AdLoader(adsContext);
            adsConfig.appDataManager = new AppDataManager(adsContext);
            new Gson();
            AdsConfig categoryConfig = AdsConfig.getInstance();
            // parseInt throws NumberFormatException if adv_cat_id is not integer text; the value
            // is saved as "app_id" in the ads preferences before loadData runs.
            int categoryId = categoryConfig.advCategoryId = Integer.parseInt(adsManager.context.getString(R.string.adv_cat_id));
            PrefsStore categoryPrefs = PrefsStore.getAdsInstance();
            DebugLog.trace();
            categoryPrefs.editor.putInt("app_id", categoryId);
            categoryPrefs.editor.apply();
            categoryConfig.loadData();
            AdsConfig.getInstance().fontResId = R.font.cooper_black;
            AdsConfig.getInstance().adsName = adsName;
            AdsConfig.getInstance().debugMode = false;
        }
        // Read but not applied to the ad manager
        String privacyPolicyLink = AppConstants.privacyPolicyLink;
        DebugLog.log("aA", " setForceEnableConsentForm : ");
        // The flags from here on are set unconditionally, even when the context check above
        // failed.
        adsManager.forceEnableConsentForm = false;
        DebugLog.log("aA", " setConsentTestID : ");
        adsManager.consentTestId = "FCBADB621952E793BBA03E6377B20C36";
        DebugLog.log("aA", " setPrivacyPolicyLink : ");
        DebugLog.log("aA", " setTestAdEnable TestIdsUsed: false");
        // Set to false before the isTestAdEnable checks below, so the banner, rewarded and native
        // branches in this method pick the production unit IDs.
        adsManager.testAdEnabled = false;
        // Ad-free state is copied from the stored purchase flag each time this method runs.
        boolean adFree = PrefsManager.getInstance().isPurchased();
        DebugLog.log("aA", " setPurchaseAdFree : ");
        adsManager.purchaseAdFree = adFree;
        adsManager.adFreeOverride = false;
        DebugLog.log("aA", " initBannerAdHandler : ");
        DebugLog.log("aA", " getObAdMobBannerAdHandler : '");
        // Created only once; later runs keep the existing handler.
        if (adsManager.bannerHandler == null) {
            adsManager.bannerHandler = new BannerAdHandler();
        }
        if (AppUtils2.isContextAlive(adsManager.context)) {
            DebugLog.log("aA", " isTestAdEnable : ");
            if (adsManager.testAdEnabled) {
                adsManager.bannerAdUnitId = adsManager.context.getString(R.string.test_banner_ad1);
                adsManager.context.getString(R.string.test_banner_ad2_exit_dialog);
            } else {
                adsManager.bannerAdUnitId = adsManager.context.getString(R.string.banner_ad1);
                adsManager.context.getString(R.string.banner_ad2_exit_dialog);
            }
        }
        // Fixed at THREE here. THREE sets insideEditorCallback and cardClickListener, falls into
        // TWO for cardClickCallback and saveListener, and breaks. The code after the switch then
        // adds interstitial4Callback and insideEditorListener, six objects in all.
        AdCount adCount = AdCount.THREE;
        DebugLog.log("aA", " initInterstitialHandler : ");
        interstitialInit: {
            if (AppUtils2.isContextAlive(adsManager.context)) {
                InterstitialAdManager interstitialAdHandler = adsManager.getInterstitialHandler();
                Context interstitialContext = adsManager.context;
                DebugLog.log("hA", " initInterstitialAdHandler : ");
                interstitialAdHandler.context = interstitialContext;
                AdManager testConfig = AdManager.getInstance();
                DebugLog.log("aA", " isTestAdEnable : ");
                if (testConfig.testAdEnabled) {
                    DebugLog.log("hA", " initInterstitialAdHandler : isTestAdEnable TRUE");
                    interstitialAdHandler.cardClickAdUnitId = interstitialContext.getString(R.string.test_interstitial_ad1_card_click);
                    interstitialAdHandler.insideEditorAdUnitId = interstitialContext.getString(R.string.test_interstitial_ad3_inside_editor);
                    interstitialAdHandler.saveAdUnitId = interstitialContext.getString(R.string.test_interstitial_ad2_save);
                    interstitialAdHandler.interstitial4AdUnitId = interstitialContext.getString(R.string.test_interstitial_ad4);
                    interstitialAdHandler.interstitial5AdUnitId = interstitialContext.getString(R.string.test_interstitial_ad5);
                } else {
                    DebugLog.log("hA", " initInterstitialAdHandler : isTestAdEnable FALSE");
                    interstitialAdHandler.cardClickAdUnitId = interstitialContext.getString(R.string.interstitial_ad1_card_click);
                    interstitialAdHandler.saveAdUnitId = interstitialContext.getString(R.string.interstitial_ad2_save);
                    interstitialAdHandler.insideEditorAdUnitId = interstitialContext.getString(R.string.interstitial_ad3_inside_editor);
                    interstitialAdHandler.interstitial4AdUnitId = interstitialContext.getString(R.string.interstitial_ad4);
                    interstitialAdHandler.interstitial5AdUnitId = interstitialContext.getString(R.string.interstitial_ad5);
                }
                // When the app is ad-free, none of the interstitial callbacks are created.
                if (AdManager.getInstance().isPurchaseAdFree()) {
                    DebugLog.log("hA", " initInterstitialAdHandler : APP is FREE !!");
                } else {
                    AdManager.getInstance().getAdRequest();
                    // Each count falls through to set up every lower ad slot as well
                    switch (adCount) {
                        case FIVE:
                            DebugLog.log("hA", "[--initInterstitialAdd--]: 5");
                            if (interstitialAdHandler.saveCallback == null) {
                                interstitialAdHandler.saveCallback = new AdFullScreenCallback(interstitialAdHandler, 0);
                            }
                            if (interstitialAdHandler.interstitial5Listener == null) {
                                interstitialAdHandler.interstitial5Listener = new InterstitialLoadCallback(interstitialAdHandler, 1);
                            }
                        case FOUR:
                            DebugLog.log("hA", "[--initInterstitialAdd--]: 4");
                            if (interstitialAdHandler.interstitial5Callback == null) {
                                interstitialAdHandler.interstitial5Callback = new AdFullScreenCallback(interstitialAdHandler, 1);
                            }
                            if (interstitialAdHandler.interstitial4Listener == null) {
                                interstitialAdHandler.interstitial4Listener = new InterstitialLoadCallback(interstitialAdHandler, 2);
                            }
                        case THREE:
                            DebugLog.log("hA", "[--initInterstitialAdd--]: 3");
                            if (interstitialAdHandler.insideEditorCallback == null) {
                                interstitialAdHandler.insideEditorCallback = new AdFullScreenCallback(interstitialAdHandler, 4);
                            }
                            if (interstitialAdHandler.cardClickListener == null) {
                                interstitialAdHandler.cardClickListener = new InterstitialLoadCallback(interstitialAdHandler, 0);
                            }
                        case TWO:
                            DebugLog.log("hA", "[--initInterstitialAdd--]:  2 ");
                            if (interstitialAdHandler.cardClickCallback == null) {
                                interstitialAdHandler.cardClickCallback = new AdFullScreenCallback(interstitialAdHandler, 2);
                            }
                            if (interstitialAdHandler.saveListener == null) {
                                interstitialAdHandler.saveListener = new InterstitialLoadCallback(interstitialAdHandler, 3);
                            }
                            break;
                        case ONE:
                            break;
                        // ONE goes straight to the shared tail below and creates only two objects;
                        // any other value leaves the labelled block and skips that tail.
                        default:
                            break interstitialInit;
                    }
                    DebugLog.log("hA", " initInterstitialAdHandler : 1");
                    // Each callback is created only if it is null, so repeated runs keep the
                    // existing objects.
                    if (interstitialAdHandler.interstitial4Callback == null) {
                        interstitialAdHandler.interstitial4Callback = new AdFullScreenCallback(interstitialAdHandler, 3);
                    }
                    if (interstitialAdHandler.insideEditorListener == null) {
                        interstitialAdHandler.insideEditorListener = new InterstitialLoadCallback(interstitialAdHandler, 4);
                    }
                }
            }
        }
        DebugLog.log("aA", " initRewardedHandler : ");
        if (AppUtils2.isContextAlive(adsManager.context)) {
            DebugLog.log("aA", " isTestAdEnable : ");
            if (adsManager.testAdEnabled) {
                adsManager.rewardedAdUnitId = adsManager.context.getString(R.string.test_rewarded_video_ad1);
            } else {
                adsManager.rewardedAdUnitId = adsManager.context.getString(R.string.rewarded_video_ad1);
            }
            // The handler gets the context and unit ID chosen just above; each of its three
            // callbacks is created only if missing.
            RewardedAdHandler rewardedAdHandler = adsManager.getRewardedAdHandler();
            Context rewardedContext = adsManager.context;
            String rewardedAdUnitId = adsManager.rewardedAdUnitId;
            DebugLog.log("oA", "initializeRewardedHandler: ");
            rewardedAdHandler.context = rewardedContext;
            rewardedAdHandler.adUnitId = rewardedAdUnitId;
            if (rewardedAdHandler.fullScreenCallback == null) {
                rewardedAdHandler.fullScreenCallback = new AdFullScreenCallback(rewardedAdHandler, 5);
            }
            if (rewardedAdHandler.loadListener == null) {
                rewardedAdHandler.loadListener = new RewardedLoadCallback(rewardedAdHandler);
            }
            if (rewardedAdHandler.rewardCallback == null) {
                rewardedAdHandler.rewardCallback = new CallbackRouter(rewardedAdHandler, 4);
            }
        }
        DebugLog.log("aA", " initNativeHandler : ");
        if (AppUtils2.isContextAlive(adsManager.context)) {
            DebugLog.log("aA", " isTestAdEnable : ");
            if (adsManager.testAdEnabled) {
                adsManager.nativeAdUnitId = adsManager.context.getString(R.string.test_native_ad1);
            } else {
                adsManager.nativeAdUnitId = adsManager.context.getString(R.string.native_ad1);
            }
        }
        // Called after all unit IDs and handlers are assigned, whether or not the context checks
        // passed.
        adsManager.finishSetup();
        FontManager fontManager = FontManager.getInstance();
        DebugLog.trace();
        fontManager.context = this;
        PrefsStore fontPrefs = PrefsStore.getFontInstance();
        // Font preferences use their own file, named by ob_font_content_provider, separate from
        // the app and ads files.
        fontPrefs.editor = (fontPrefs.preferences = getSharedPreferences(getString(R.string.ob_font_content_provider), 0)).edit();
        fontManager.attachContext(this);
        fontManager.initialize();
        TypedHolder2.getInstance(this);
        AppUtils2.appContext = this;
        AppConfig.init();
        // The font manager gets its own FileStorage; the application's storagePaths is created
        // further down.
        fontManager.fileCache = new FileStorage(this);
        FontManager.fontBaseUrl = fontManager.fileCache.getFilesDirPath() + "/fonts";
        // The cache directory is derived from the "/fonts" path now, so the later reassignment of
        // fontBaseUrl does not change it. For a root of "/r" this is "/r/fonts/17122018".
        FontManager.fontDirectory = TextUtils2.joinPath(new StringBuilder(), FontManager.fontBaseUrl, "/17122018");
        String fontJson = PrefsStore.getFontInstance().getFontJson();
        if (AppUtils2.isContextAlive(fontManager.context)) {
            // The font list JSON is downloaded only when none is stored, whether null or empty;
            // the hide JSON below is downloaded on every run while the context is alive.
            if (fontJson == null || fontJson.isEmpty()) {
                DebugLog.trace();
                JsonDownloader.loadJson(fontManager.context, "ob_font_json.json", new MultiTaskHandler(12));
            }
        }
        DebugLog.trace();
        if (AppUtils2.isContextAlive(fontManager.context)) {
            JsonDownloader.loadJson(fontManager.context, "ob_font_hide_json.json", new MultiTaskHandler(13));
        }
        FontManager fontManager2 = FontManager.getInstance();
        FileStorage fileCache = this.storagePaths;
        // Created lazily and kept on the application, so a second initializeSdks run reuses it.
        if (fileCache == null) {
            fileCache = new FileStorage(getApplicationContext());
            this.storagePaths = fileCache;
        }
        String filePath = fileCache.getFilesDirPath();
        // From here on fontBaseUrl is the bare files directory, without the "/fonts" suffix added
        // above.
        FontManager.fontBaseUrl = filePath;
        // Kept in a local because the crop manager below uses the same base URL.
        String apiBaseUrl = fontManager2.baseUrl = AppConstants.apiBaseUrl;
        fontManager2.catalogEndpoint = AppConstants.fontCatalogEndpoint;
        fontManager2.listEndpoint = AppConstants.fontListEndpoint;
        fontManager2.familyEndpoint = AppConstants.fontFamilyEndpoint;
        fontManager2.searchEndpoint = AppConstants.fontSearchEndpoint;
        fontManager2.hideEndpoint = AppConstants.fontHideEndpoint;
        // parseInt throws NumberFormatException if font_sub_cat_id is not integer text.
        fontManager2.subCategoryId = Integer.parseInt(getString(R.string.font_sub_cat_id));
        fontManager2.debugMode = Boolean.FALSE;
        fontManager2.hideHeader = false;
        fontManager2.toolbarTitleColor = ContextColors.getColor(this, R.color.obfontpicker_color_toolbar_title);
        fontManager2.backIconRes = R.drawable.ob_font_ic_back_white;
        // A boolean copy of the premium state at this moment; later changes are not reflected
        // through this field.
        fontManager2.premiumUser = PrefsManager.getInstance().isPremium();
        fontManager2.titleRes = R.string.font;
        fontManager2.showToolbar = Boolean.TRUE;
        fontManager2.settingsEndpoint = AppConstants.fontSettingsEndpoint;
        fontManager2.configuration = DiskCacheConfig.getInstance().getCountryCode();
        fontManager2.showCategories = false;
        fontManager2.showSearch = false;
        // Called after every field above is assigned, so it works with the full configuration.
        fontManager2.applyConfiguration();
        ImageCropManager imageCropManager = ImageCropManager.getInstance();
        imageCropManager.fileCache = new FileStorage(this);
        // Crop files go under the files directory plus "/image_crop_to_shape", for example
        // "/r/image_crop_to_shape" for a root of "/r".
        ImageCropManager.cropDirectory = imageCropManager.fileCache.getFilesDirPath() + "/image_crop_to_shape";
        TypedHolder2.getInstance(this);
        AppUtils2.appContext = this;
        // Each run replaces the shared MemoryCache with a new instance; 10485760 is 10 × 1024 ×
        // 1024.
        MemoryCache.instance = new MemoryCache(10485760);
        ImageCropManager cropManager = ImageCropManager.getInstance();
        cropManager.baseUrl = apiBaseUrl;
        cropManager.shapeListEndpoint = AppConstants.shapeListEndpoint;
        cropManager.patternListEndpoint = AppConstants.patternListEndpoint;
        cropManager.catalogId = getString(R.string.cshape_shape_sub_cat_id);
        // parseInt throws NumberFormatException if cshape_pattern_cat_id is not integer text,
        // whereas the shape catalog ID above is kept as a string.
        cropManager.patternCategoryId = Integer.parseInt(getString(R.string.cshape_pattern_cat_id));
        cropManager.debugMode = false;
        cropManager.cacheEnabled = true;
        // Set last, after the crop manager's URLs, IDs and flags are in place.
        ImageSettings.getInstance().enabled = true;
    }



}
