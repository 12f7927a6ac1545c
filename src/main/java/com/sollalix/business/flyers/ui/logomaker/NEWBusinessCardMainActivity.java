/*
 * Runs the home screen for business card designs. onCreate loads subscription product ids from
 * resources, binds views and builds the category list. Unless the stored purchased flag is set, it
 * also loads a banner, requests an interstitial and starts a timed advertise pager. Billing starts
 * on the first onResume: product details trigger a purchase query, and the loaded purchases go to
 * PurchaseResultTask on the UI thread. On billing errors a saved purchase can be rechecked against
 * its period and premium state cleared. Ad callbacks lead to openNextScreen, which branches on the
 * static nextScreen, so that field and reEditDesign must be set before an ad is shown.
 */
package com.sollalix.business.flyers.ui.logomaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.rd.PageIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AdPlacement;
import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.AdsConfig;
import unnamed.StickerRepository;
import unnamed.InvalidationTask;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.PurchaseCallback;
import unnamed.BillingManager;
import unnamed.BusinessCard;
import unnamed.CardPagerAdapter;
import unnamed.CatalogResponse;
import unnamed.CatalogAdapter;
import unnamed.TypedHolder2;
import unnamed.AppUtils2;
import unnamed.ImageLoader;
import unnamed.IndicatorAnimation;
import unnamed.AppLog;
import unnamed.TypedHolder;
import unnamed.OffsetChangedListener;
import unnamed.PurchaseQueryType;
import unnamed.PurchaseResultTask;
import unnamed.StringUtils;
import unnamed.PurchaseAction;
import androidx.core.view.ViewCompat;

public class NEWBusinessCardMainActivity extends BaseActivity
        implements View.OnClickListener, AdCallback, PurchaseCallback {
    /**
     * Static and shared by every instance. onDestroy sets it to null, so later readers in any
     * instance see null.
     */
    public static String logTag = NEWBusinessCardMainActivity.class.getSimpleName();
    public boolean flag = false;
    public String appName = "SollaLix";
    public ProgressDialog progressDialog;
    public AppBarLayout appBarLayout;
    public MyViewPager viewPager;
    public MyCardViewNew advertiseCard;
    public ImageView moreAppButton, backButton;
    private YoYo.YoYoString pulseAnimation;
    public PageIndicatorView pageIndicator;
    public RelativeLayout buttonsLayout, errorView;
    public TransitionDrawable toolbarTransition;
    public TextView appTitle, seeAllButton, progressIndicator;
    public FrameLayout bannerAdView;
    public Toolbar toolbar;
    public LinearLayout anchorView;
    /**
     * Raw list that backs categoryAdapter. setupCategoryList hands the adapter this same object,
     * so updateDesignList's clear and refill change the adapter's data in place. Index 0 always
     * holds a null entry ahead of the catalog results.
     */
    public ArrayList designList = new ArrayList();
    public RecyclerView categoryList, myDesignList;
    public CatalogAdapter categoryAdapter;
    public Gson gson;

    /**
     * openCatalog starts nothing while this is 0 or negative, so it must be set to a positive id
     * before nextScreen 4 is used.
     */
    public int catalogId = 0;

    /**
     * All empty until onCreate reads them from string resources. checkSubscriptionValid and
     * onPurchasesUpdated2 compare product ids against these with equals.
     */
    public String adFreePurchaseId = "", weeklyPurchaseId = "", monthlyPurchaseId = "", sixMonthPurchaseId = "", twelveMonthPurchaseId = "";
    /**
     * Product ids from array resources, one list per period. If a resource is missing, its list
     * stays empty and the matching is...InactiveId lookup returns false.
     */
    public final ArrayList weeklyInactiveIds = new ArrayList();
    public final ArrayList monthlyInactiveIds = new ArrayList();
    public final ArrayList sixMonthInactiveIds = new ArrayList();
    public final ArrayList twelveMonthInactiveIds = new ArrayList();

    public ProgressBar errorProgressBar;
    public int retryCount = 0;

    /**
     * Design opened by openNextScreen when nextScreen is 3. Null means that branch does nothing.
     */
    public BusinessCard reEditDesign;
    /**
     * Static selector read by openNextScreen: 2 opens the sign-up fragment host, 3 the editor for
     * reEditDesign, 4 the catalog, and any other value does nothing. Being static, it is shared by
     * all instances.
     */
    public static int nextScreen;

    public StickerRepository dialogHelper;

    public ImageLoader helper;

    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread's looper.
     */
    public final Handler handler = new Handler();
    public InvalidationTask advertiseRunnable;
    /**
     * Set to 1 once the advertise task is posted, so onCreate does not post it twice. onDestroy
     * resets it to 0.
     */
    public int advertiseScheduled = 0;
    // The advertise slider's page (InvalidationTask kind 5 moves it every 5 s).
    public int currentPage = 0;
    /**
     * Keeps billing init and the product query to the first onResume of this instance. Later
     * resumes skip them.
     */
    public boolean isBillingStarted = false;

    /**
     * Writes the purchase as JSON with AppLog.gsonInstance, the same instance onPurchasesUpdated2
     * later uses to read it back, and sets both the purchased and premium flags.
     */
    public static void saveActivePurchase(Purchase purchase) {
        PrefsManager.getInstance().setPurchased(true);
        PrefsManager.getInstance().setPurchaseJson(AppLog.gsonInstance.toJson(purchase, Purchase.class));
        PrefsManager.getInstance().setPremium(true);
    }

    /**
     * The empty JSON string matters later: if response code 3 arrives, onPurchasesUpdated2 sees no
     * saved purchase and clears again instead of parsing.
     */
    public static void clearActivePurchase() {
        PrefsManager.getInstance().setPurchaseJson("");
        PrefsManager.getInstance().setPurchased(false);
        PrefsManager.getInstance().setPremium(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_1);

        helper = new ImageLoader(NEWBusinessCardMainActivity.this);
        gson = getGson();
        dialogHelper = new StickerRepository(NEWBusinessCardMainActivity.this);
        // The ids must be loaded before onResume starts billing, because the purchase callbacks
        // compare against them.
        adFreePurchaseId = this.getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);

        weeklyPurchaseId = this.getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
        monthlyPurchaseId = this.getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        sixMonthPurchaseId = this.getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        twelveMonthPurchaseId = this.getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);

        // A missing array resource is caught and only printed, leaving that list empty. The weekly
        // and monthly blocks catch only NotFoundException, while the six- and twelve-month blocks
        // catch any Throwable.
        weeklyInactiveIds.clear();
        try {
            weeklyInactiveIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        monthlyInactiveIds.clear();
        try {
            monthlyInactiveIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        sixMonthInactiveIds.clear();
        try {
            sixMonthInactiveIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        twelveMonthInactiveIds.clear();
        try {
            twelveMonthInactiveIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Initialises the ads SDK before the banner and interstitial requests further down.
        AdManager.getInstance().initMobileSdk(this);

        try {
            // Each flag defaults to false when the extra is absent. They are forwarded under the
            // same keys to the catalog, the editor and the sign-up screen.
            isLogoFirstTime = getIntent().getBooleanExtra("isLogoFirstTime", false);
            isExtraTrue = getIntent().getBooleanExtra("true", false);
            isSetUpScreen = getIntent().getBooleanExtra("set_up_screen", false);

            CollapsingToolbarLayout collapsingToolbar;

            collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
            appBarLayout = findViewById(R.id.appBarLayout);
            viewPager = findViewById(R.id.pagerAdvertise);
            pageIndicator = findViewById(R.id.advertiseIndicator);
            moreAppButton = findViewById(R.id.btnMoreApp);
            backButton = findViewById(R.id.btnBack);
            buttonsLayout = findViewById(R.id.layBtns);
            advertiseCard = findViewById(R.id.layAdvertisePager);
            appTitle = findViewById(R.id.txtAppTitle);
            bannerAdView = findViewById(R.id.bannerAdView);

            toolbar = findViewById(R.id.toolbar);
            anchorView = findViewById(R.id.anchorView);
            progressIndicator = findViewById(R.id.txtProgressIndicator);

            seeAllButton = findViewById(R.id.btnSeeAllMyDesign);
            myDesignList = findViewById(R.id.listAllMyDesign);
            categoryList = findViewById(R.id.listAllCategory);
            errorView = findViewById(R.id.errorView);
            errorProgressBar = findViewById(R.id.errorProgressBar);

            // 1024 / 500 = 2.048, so the ratio and the size pair describe the same shape.
            advertiseCard.setAspectRatio(2.048f, 1024, 500);

            // The cast assumes the toolbar background is a TransitionDrawable. Any other
            // background throws here, and the outer catch then skips the listeners and the
            // category list below.
            toolbarTransition = (TransitionDrawable) toolbar.getBackground();
            appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(NEWBusinessCardMainActivity.this));
            // With nested scrolling off, this list no longer dispatches nested scroll events to
            // its scrolling parent.
            ViewCompat.setNestedScrollingEnabled(myDesignList, false);

            TextView errorLabel = findViewById(R.id.labelError);
            errorLabel.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));


            // Must run after dialogHelper and progressIndicator are assigned. Its call
            // updateDesignList(null, true) falls through to showErrorState(false), which does
            // nothing if dialogHelper is null.
            setupCategoryList();
            viewPager.setClipChildren(false);
            moreAppButton.setOnClickListener(NEWBusinessCardMainActivity.this);
            backButton.setOnClickListener(NEWBusinessCardMainActivity.this);
            seeAllButton.setOnClickListener(NEWBusinessCardMainActivity.this);
            errorView.setOnClickListener(NEWBusinessCardMainActivity.this);

            try {
                // Repeats forever, and onDestroy stops it with stop(true). If starting it fails,
                // the error is printed and setup continues.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!PrefsManager.getInstance().isPurchased()) {
            if (bannerAdView != null && AppUtils2.isActivityValid(NEWBusinessCardMainActivity.this))
                AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView, NEWBusinessCardMainActivity.this, AdPosition.TOP);

            if (AdManager.getInstance() != null)
                AdManager.getInstance().requestNewInterstitialAd(AdPlacement.CARD_CLICK);

            // Copies the configured advertise entries into a local list, so the pager adapter gets
            // its own list.
            ArrayList temp = new ArrayList();
            temp.addAll(AdsConfig.getInstance().getAdvertiseList());

            if (temp.size() > 0) {
                CardPagerAdapter adapter = new CardPagerAdapter(this, temp, new ImageLoader(this), 0);
                viewPager.setAdapter(adapter);
                viewPager.getChildCount();

                // start scheduler for future events
                try {
                    if (!PrefsManager.getInstance().isPurchased()) {
                        // handler is final and never null, so this test passes only while
                        // advertiseRunnable is still null, which is the case on first creation.
                        if (handler == null || advertiseRunnable == null) {
                            advertiseRunnable = new InvalidationTask(NEWBusinessCardMainActivity.this, 5);

                            if (advertiseScheduled == 0 && handler != null) {
                                // The first run is posted after 5 × 1000 = 5000 ms. Setting the
                                // flag to 1 blocks a second post from this path.
                                handler.postDelayed(advertiseRunnable, 5 * 1000);
                                advertiseScheduled = 1;
                            }
                        }
                    } else {
                        hideAds();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                // Bound after the adapter is set, so the indicator can read the page count from
                // the pager.
                if (pageIndicator != null && viewPager != null) {
                    pageIndicator.setViewPager(viewPager);
                    pageIndicator.setAnimationType(IndicatorAnimation.SCALE);
                }
            } else {
                // With no advertise entries, the whole advertise card is removed from layout.
                if (advertiseCard != null)
                    advertiseCard.setVisibility(View.GONE);
            }
        } else {
            hideAds();
        }

        // Replaces the field default with the localised app name. It is later passed into billing
        // error reports.
        appName = this.getString(R.string.app_name);
        this.getString(R.string.err_no_unable_to_connect);
    }

    @Override
    public void onClick(View v) {
        // Three ids are handled. Back finishes only if the activity is still valid. Tapping the
        // error view calls showErrorState(true), which also shows the error progress bar.
        int id = v.getId();
        if (id == R.id.btnBack) {
            if (AppUtils2.isActivityValid(NEWBusinessCardMainActivity.this)) {
                finish();
            }
        } else if (id == R.id.btnMoreApp) {
            AdsConfig.getInstance().showMoreApps(NEWBusinessCardMainActivity.this);
        } else if (id == R.id.errorView) {
            showErrorState(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Detaches the billing listener and ends the connection first, so no billing callback
        // reaches this activity after teardown.
        BillingManager.getInstance().removeListener();
        BillingManager.getInstance().endConnection();

        if (viewPager != null) {
            // Detaching adapters and clearing child views breaks references from the views to this
            // activity's data.
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (myDesignList != null) {
            myDesignList.setAdapter(null);
            myDesignList.removeAllViews();
            myDesignList = null;
        }

        if (categoryList != null) {
            categoryList.setAdapter(null);
            categoryList.removeAllViews();
            categoryList = null;
        }

        if (categoryAdapter != null) {
            // Clears the adapter's listener, which was built with this activity in
            // setupCategoryList.
            categoryAdapter.listener = null;
            categoryAdapter = null;
        }

        if (pageIndicator != null)
            pageIndicator = null;

        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }

        if (moreAppButton != null)
            moreAppButton = null;

        if (backButton != null)
            backButton = null;

        if (buttonsLayout != null) {
            buttonsLayout.removeAllViews();
            buttonsLayout = null;
        }

        if (advertiseCard != null) {
            advertiseCard.removeAllViews();
            advertiseCard = null;
        }

        if (toolbar != null) {
            toolbar.removeAllViews();
            toolbar = null;
        }

        if (toolbarTransition != null)
            toolbarTransition = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (seeAllButton != null)
            seeAllButton = null;

        if (appTitle != null)
            appTitle = null;

        if (appBarLayout != null)
            appBarLayout = null;

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }

        if (errorProgressBar != null)
            errorProgressBar = null;

        if (bannerAdView != null)
            bannerAdView = null;

        if (AdManager.getInstance() != null) {
            AdManager.getInstance().destroy();
        }

        if (gson != null)
            gson = null;

        if (helper != null)
            helper = null;

        if (dialogHelper != null)
            dialogHelper = null;

        if (logTag != null)
            logTag = null;

        if (flag)
            flag = false;

        if (retryCount != 0)
            retryCount = 0;

        // Removing the pending advertise task stops it from firing after the activity is gone.
        if (handler != null && advertiseRunnable != null) {
            handler.removeCallbacks(advertiseRunnable);
        }
        if (advertiseScheduled != 0)
            advertiseScheduled = 0;

        // Clearing in place also empties the list the category adapter was given.
        if (designList != null)
            designList.clear();

        if (reEditDesign != null)
            reEditDesign = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // init receives this activity as the billing listener. The query with AUTO_SYNC leads to
        // onProductDetails, which then queries purchases.
        if (!isBillingStarted) {
            isBillingStarted = true;
            BillingManager.getInstance().init(this, this);
            BillingManager.getInstance().queryProductDetails(false, PurchaseAction.AUTO_SYNC);
        }

        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resume();
        }

        try {
            // Covers a purchase recorded since onCreate: ads are hidden, and the category rows are
            // rebound with the flag now set.
            if (PrefsManager.getInstance().isPurchased()) {
                hideAds();

                if (categoryAdapter != null)
                    categoryAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pause();
        }

        try {
            // Hides the ad views again on pause whenever the purchased flag is set.
            if (PrefsManager.getInstance().isPurchased()) {
                hideAds();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void openCatalog() {
        // Does nothing unless catalogId is positive. The three intent flags are passed on under
        // the keys onCreate read them from.
        if (catalogId > 0) {
            Intent mIntent = new Intent(NEWBusinessCardMainActivity.this, BusinessCardMainActivity1.class);
            mIntent.putExtra("catalog_id", catalogId);
            mIntent.putExtra("isLogoFirstTime", isLogoFirstTime);
            mIntent.putExtra("true", isExtraTrue);
            mIntent.putExtra("set_up_screen", isSetUpScreen);
            startActivity(mIntent);
        }
    }

    /**
     * Each argument maps to one extra. "oriation" is always 0, and "isLogo" is added only when
     * isLogoFirstTime is true, so otherwise it is absent rather than false.
     */
    public final void openEditor(int isOffline, final int jsonId, String jsonObj, String imageUrl, float
            sampleWidth, float sampleHeight, int re_edit_id) {
        Intent intent = new Intent(NEWBusinessCardMainActivity.this, EditActivity.class);
        intent.putExtra("oriation", 0);
        intent.putExtra("json_obj", jsonObj);
        intent.putExtra("is_offline", isOffline);
        intent.putExtra("json_id", jsonId);
        intent.putExtra("sample_img", imageUrl);
        intent.putExtra("sample_width", sampleWidth);
        intent.putExtra("sample_height", sampleHeight);
        intent.putExtra("re_edit_id", re_edit_id);
        intent.putExtra("set_up_screen", isSetUpScreen);
        intent.putExtra("true", isExtraTrue);
        if (isLogoFirstTime) {
            intent.putExtra("isLogo", true);

        }
        startActivity(intent);
    }

    public final void setupCategoryList() {
        // Vertical, not reversed.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        categoryList.setLayoutManager(layoutManager);

        // Fills designList before the adapter is built, so the adapter starts with the null entry
        // at index 0. It also calls showErrorState(false), because the response is null and
        // isSuccess is true.
        updateDesignList(null, true);

        ImageLoader imageLoader = new ImageLoader(this);
        // The adapter's fields are assigned directly after construction. Its listener is set only
        // after it is attached to the RecyclerView.
        CatalogAdapter adapter = new CatalogAdapter(0);
        adapter.activity = NEWBusinessCardMainActivity.this;
        adapter.imageLoader = imageLoader;
        adapter.items = designList;
        categoryAdapter = adapter;
        categoryList.setAdapter(adapter);
        categoryAdapter.listener = new TypedHolder(this, 23);

    }

    public boolean isSpeicalCase;
    /**
     * Read from the launching intent in onCreate and forwarded to the screens this activity opens.
     */
    public boolean isLogoFirstTime, isExtraTrue, isSetUpScreen;

    /**
     * Linear search that returns true at the first element equal to productId. A null or empty
     * list gives false. For example, with ["a", "b"] and "b", "a" fails the test, "b" ends the
     * loop, and the result is true. A null productId never matches, because equals(null) is false.
     */
    public final boolean isMonthlyInactiveId(String productId) {
        boolean result = false;
        if (monthlyInactiveIds == null || monthlyInactiveIds.size() == 0) {
            return result;
        }
        Iterator iterator = monthlyInactiveIds.iterator();

        String rs;
        do {
            if (!iterator.hasNext()) {
                return result;
            }

            rs = (String) iterator.next();
        } while (!rs.equals(productId));

        result = true;
        return result;
    }

    /**
     * Same search as isMonthlyInactiveId, over the six-month list.
     */
    public final boolean isSixMonthInactiveId(String productId) {
        boolean result = false;
        if (sixMonthInactiveIds == null || sixMonthInactiveIds.size() == 0) {
            return result;
        }
        Iterator iterator = sixMonthInactiveIds.iterator();

        String rs;
        do {
            if (!iterator.hasNext()) {
                return result;
            }

            rs = (String) iterator.next();
        } while (!rs.equals(productId));

        result = true;
        return result;
    }

    /**
     * Same search as isMonthlyInactiveId, over the twelve-month list.
     */
    public final boolean isTwelveMonthInactiveId(String productId) {
        boolean result = false;
        if (twelveMonthInactiveIds == null || twelveMonthInactiveIds.size() == 0) {
            return result;
        }
        Iterator iterator = twelveMonthInactiveIds.iterator();

        String rs;
        do {
            if (!iterator.hasNext()) {
                return result;
            }

            rs = (String) iterator.next();
        } while (!rs.equals(productId));

        result = true;
        return result;
    }

    /**
     * Same search as isMonthlyInactiveId, over the weekly list. It tests emptiness with isEmpty
     * instead of size() == 0.
     */
    public final boolean isWeeklyInactiveId(String productId) {
        boolean result = false;
        if (weeklyInactiveIds == null || weeklyInactiveIds.isEmpty()) {
            return result;
        }
        Iterator iterator = weeklyInactiveIds.iterator();

        String rs;
        do {
            if (!iterator.hasNext()) {
                return result;
            }

            rs = (String) iterator.next();
        } while (!rs.equals(productId));

        result = true;
        return result;
    }


    // Returns whether a subscription bought at purchaseTime is still within its period.
    public final Boolean checkSubscriptionValid(String sku, Long purchaseTime) {
        // A zero time, null sku or empty sku gives false. Active ids are checked before the
        // inactive lists, and an sku found nowhere also gives false.
        if (purchaseTime != 0 && sku != null && !sku.equals("")) {

            Date creatDate = new Date(purchaseTime);
            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(creatDate);

            // Adding one WEEK_OF_MONTH adds seven days. A purchase at time T ends at T plus 7
            // days: checked at T plus 6 days it is valid, at T plus 8 days it is not. A check
            // exactly at the end still counts as valid.
            if (sku.equals(weeklyPurchaseId)) {
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
                return !calendar.getTime().before(currentDate);
            }
            if (sku.equals(monthlyPurchaseId)) {
                // Delegates to StringUtils.isExpired with the start calendar, the field and amount
                // to add, the formatter and the current date. The result is negated to mean "still
                // valid".
                return !StringUtils.isExpired(
                        calendar, Calendar.MONTH, 1, sdf, currentDate);
            }
            if (sku.equals(sixMonthPurchaseId)) {
                return !StringUtils.isExpired(
                        calendar, Calendar.MONTH, 6, sdf, currentDate);
            }
            if (sku.equals(twelveMonthPurchaseId)) {
                return !StringUtils.isExpired(
                        calendar, Calendar.YEAR, 1, sdf, currentDate);
            }
            // Retired weekly ids go through isExpired with one week. The active weekly id above
            // uses direct Calendar arithmetic instead.
            if (isWeeklyInactiveId(sku)) {

                return !StringUtils.isExpired(
                        calendar, Calendar.WEEK_OF_MONTH, 1, sdf, currentDate);
            }
            if (isMonthlyInactiveId(sku)) {
                return !StringUtils.isExpired(
                        calendar, Calendar.MONTH, 1, sdf, currentDate);
            }
            if (isSixMonthInactiveId(sku)) {
                return !StringUtils.isExpired(
                        calendar, Calendar.MONTH, 6, sdf, currentDate);
            }
            if (isTwelveMonthInactiveId(sku)) {
                return !StringUtils.isExpired(
                        calendar, Calendar.YEAR, 1, sdf, currentDate);

            }
            return false;


        }
        return false;
    }

    @Override
    public final void onPurchasesUpdated2(int responseCode, String message, int source, PurchaseAction syncType) {
        // Stays empty unless a saved purchase yields a product id. An empty id leads to
        // clearActivePurchase below.
        String productId = "";
        String operation;
        String callbackName;
        String description;
        // source 0 and 1 choose the labels for the report. Any other source gets empty strings,
        // but a report is still sent.
        if (source == 0) {
            operation = "establishConnection ";
            callbackName = "onPurchasesUpdated()";
            description = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
        } else if (source == 1) {
            operation = "queryPurchasesAsync ";
            callbackName = "onQueryPurchasesResponse()";
            description = "Error occurred while QueryPurchase failed.";
        } else {
            operation = "";
            callbackName = "";
            description = "";
        }
        String report = AppUtils2.buildErrorReport("InAppBilling", operation, callbackName, description, responseCode, appName, message);
        if (FirebaseCrashlytics.getInstance() != null) {
            // Every call is recorded as a non-fatal exception, whatever the response code. Codes
            // other than 7 and 3 change no purchase state.
            FirebaseCrashlytics.getInstance().recordException(new Exception(report));
        }

        // 7: item already owned, 3: billing unavailable
        if (responseCode == 7) {
            PrefsManager.getInstance().setPurchased(true);
            PrefsManager.getInstance().setPremium(true);
        } else if (responseCode == 3 && PrefsManager.getInstance().isPurchased()) {
            // A purchased flag with no saved JSON clears the premium state, through the else
            // branch at the end.
            if (PrefsManager.getInstance().getPurchaseJson() != null && !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
                Purchase purchase;
                try {
                    // A parse failure of any kind leaves purchase null. purchaseTime then becomes
                    // 0 and the purchase is cleared.
                    purchase = AppLog.gsonInstance.fromJson(PrefsManager.getInstance().getPurchaseJson(), Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    purchase = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    purchase = null;
                }

                // Takes the first product that is neither null nor empty.
                if (purchase != null && purchase.getProducts().size() > 0) {
                    for (String product : purchase.getProducts()) {
                        if (product != null && product.length() > 0) {
                            productId = product;
                            break;
                        }
                    }
                }

                // Non-zero only when purchase is non-null. That is why the branches below can call
                // purchase.getPurchaseTime() without another null check.
                long purchaseTime = purchase != null && purchase.getPurchaseTime() != 0L ? purchase.getPurchaseTime() : 0L;
                if (!productId.isEmpty() && purchaseTime != 0L) {
                    // Each branch clears the purchase only when checkSubscriptionValid reports it
                    // expired. A product id that matches no active or retired id keeps the saved
                    // state.
                    if (weeklyPurchaseId.equals(productId)) {
                        if (!checkSubscriptionValid(weeklyPurchaseId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (monthlyPurchaseId.equals(productId)) {
                        if (!checkSubscriptionValid(monthlyPurchaseId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (sixMonthPurchaseId.equals(productId)) {
                        if (!checkSubscriptionValid(sixMonthPurchaseId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (twelveMonthPurchaseId.equals(productId)) {
                        if (!checkSubscriptionValid(twelveMonthPurchaseId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (isWeeklyInactiveId(productId)) {
                        if (!checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (isMonthlyInactiveId(productId)) {
                        if (!checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (isSixMonthInactiveId(productId)) {
                        if (!checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                            clearActivePurchase();
                        }
                    } else if (isTwelveMonthInactiveId(productId) && !checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                        clearActivePurchase();
                    }
                } else {
                    clearActivePurchase();
                }
            } else {
                clearActivePurchase();
            }
        }
    }

    @Override
    public final void onProductDetails(List list, PurchaseAction syncType) {
        // Ignores the product list and queries purchases with the same syncType, which continues
        // the chain started in onResume.
        BillingManager.getInstance().queryPurchases(false, syncType);
    }

    @Override
    public final void onProductDetailsFailed2(String str, PurchaseAction syncType) {
        // Null or empty messages are dropped. Others are recorded under "HOME_SCREEN" with the
        // callback name appended.
        if (str != null && !str.isEmpty()) {
            AppUtils2.recordBillingCrash(this, "HOME_SCREEN", str.concat("> onProductDetailsFailed() \n"));
        }
    }

    @Override
    public final void onBillingRetryFailed(String s, PurchaseQueryType y, PurchaseAction syncType) {
        // Same filtering and recording as onProductDetailsFailed2, tagged with the retry callback
        // name.
        if (s != null && !s.isEmpty()) {
            AppUtils2.recordBillingCrash(this, "HOME_SCREEN", s.concat("> onBillingClientRetryFailed() \n"));
        }
    }

    @Override
    public final void onPurchasesLoaded(List list, PurchaseAction syncType) {
        // Skipped when the activity is no longer valid. Otherwise the list and syncType go to
        // PurchaseResultTask, run on the UI thread with the arguments 3 and false.
        if (AppUtils2.isActivityValid(this)) {
            runOnUiThread(new PurchaseResultTask(
                    this,
                    list,
                    syncType,
                    3,
                    false
            ));
        }
    }


    @Override
    public final void onBillingError(String str) {
    }

    @Override
    public final void showProgressDialog() {
        // Built once and reused. Non-cancelable, so it only goes away through hideProgressDialog.
        // A dialog already showing is not shown again.
        if (progressDialog == null) {
            String message = getString(R.string.loading_ad);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    @Override
    public final void hideProgressDialog() {
        // Dismisses but keeps the instance, so the next showProgressDialog reuses it.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public final void onAdClosed() {
        // Closing the ad continues to the screen chosen by nextScreen.
        openNextScreen();
    }

    @Override
    public final void notLoadedYetGoAhead() {
        // When no ad is ready, the same navigation runs without one.
        openNextScreen();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
    }

    /**
     * Created lazily, so it also works after onDestroy has set gson to null.
     * serializeSpecialFloatingPointValues lets NaN and infinite floats be written, which Gson
     * otherwise rejects by throwing.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }

        return gson;
    }

    public final void updateDesignList(CatalogResponse response, boolean isSuccess) {
        if (designList == null) {
            designList = new ArrayList();
        }
        // The list is cleared and then refilled in place. For example, a response with 3 results
        // leaves 4 entries, null first. A null or empty response leaves only [null].
        designList.clear();
        designList.add(null);

        if (response != null && response.getData() != null && response.getData().getResult() != null
                && !response.getData().getResult().isEmpty()) {
            designList.addAll(response.getData().getResult());

            if (progressIndicator != null)
                progressIndicator.setVisibility(View.GONE);
        } else {
            // A successful call with no results goes to showErrorState(false), which shows the
            // progress text but not the error spinner.
            if (isSuccess)
                showErrorState(false);
        }

        // On failure the progress views are hidden and the tappable error view is shown. Tapping
        // it calls showErrorState(true).
        if (!isSuccess) {
            if (progressIndicator != null)
                progressIndicator.setVisibility(View.GONE);

            if (errorProgressBar != null)
                errorProgressBar.setVisibility(View.GONE);

            if (errorView != null)
                errorView.setVisibility(View.VISIBLE);
        }
    }

    public final void showErrorState(boolean visibility) {
        // Does nothing once dialogHelper is null, as it is after onDestroy. The callback, built
        // with code 29, is assigned only after loadByType(3) has been called.
        if (dialogHelper != null) {
            dialogHelper.loadByType(3);

            if (visibility) {
                if (errorProgressBar != null)
                    errorProgressBar.setVisibility(View.VISIBLE);
            }
            if (progressIndicator != null)
                progressIndicator.setVisibility(View.VISIBLE);

            dialogHelper.callback = new TypedHolder2(NEWBusinessCardMainActivity.this, 29);
        }
    }

    public final void hideAds() {
        // Acts only when all three views exist: if any is null, none is hidden. The more-apps
        // button becomes INVISIBLE, so it keeps its layout space.
        if (bannerAdView != null && advertiseCard != null && moreAppButton != null) {
            bannerAdView.setVisibility(View.GONE);
            advertiseCard.setVisibility(View.GONE);
            moreAppButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void openNextScreen() {
        switch (nextScreen) {
            case 3:
                if (reEditDesign != null) {
                    // Offline designs send their full JSON with json id 0, and their re-edit id or
                    // -1 when it is null.
                    if (reEditDesign.getIsOffline() == 1) {
                        openEditor(
                                1,
                                0,
                                getGson().toJson(reEditDesign, BusinessCard.class),
                                reEditDesign.getSampleImg(),
                                reEditDesign.getWidth(),
                                reEditDesign.getHeight(),
                                reEditDesign.getReEdit_Id() != null ? reEditDesign.getReEdit_Id() : -1
                        );
                    } else {
                        // An online design that has a re-edit id other than -1 also sends its full
                        // JSON with json id 0.
                        if (reEditDesign.getReEdit_Id() != null && reEditDesign.getReEdit_Id() != -1) {
                            openEditor(
                                    0,
                                    0,
                                    getGson().toJson(reEditDesign, BusinessCard.class),
                                    reEditDesign.getSampleImg(),
                                    reEditDesign.getWidth(),
                                    reEditDesign.getHeight(),
                                    reEditDesign.getReEdit_Id()
                            );
                        } else {
                            // Otherwise the editor gets an empty JSON string, the design's server
                            // json id and a re-edit id of -1.
                            openEditor(
                                    0,
                                    reEditDesign.getJsonId(),
                                    "",
                                    reEditDesign.getSampleImg(),
                                    reEditDesign.getWidth(),
                                    reEditDesign.getHeight(),
                                    -1
                            );
                        }
                    }
                }
                break;
            case 4:
                openCatalog();
                break;
            case 2:
                // The bundle gets the logo flags only when isLogoFirstTime is true. Otherwise an
                // empty bundle is sent with fragment code 10.
                Bundle bundle = new Bundle();
                if (isLogoFirstTime) {
                    bundle.putBoolean("isLogo", true);
                    bundle.putBoolean("set_up_screen", isSetUpScreen);
                }
                Intent intent = new Intent(this, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
