/*
 * Shows template catalogs as tabs over a pager, with one SampleImageListFragment per catalog, plus
 * an auto-sliding advertise carousel, a banner and an interstitial request for non-premium users.
 * onCreate reads the launch flags, binds views and starts ads. It then calls loadCatalogs, which
 * rebuilds the pager from catalogList or asks catalogLoader to fetch catalogs through a callback.
 * When an ad is closed or was not loaded yet, refreshCatalogFragment opens the current page's
 * pending template in the editor with the launch flags. The auto-slide runnable is first posted by
 * setupAdvertisePager, removed in onPause, reposted in onResume and cancelled in onDestroy, which
 * also releases views, lists and ads.
 */
package com.sollalix.business.flyers.ui.logomaker;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import unnamed.DispatchRunnable;
import unnamed.AppUtils2;
import unnamed.AdPlacement;
import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.AdsConfig;
import unnamed.StickerRepository;
import unnamed.OffsetChangedListener;
import unnamed.AppConstants;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.CategoryPagerAdapter;
import unnamed.CacheManager;
import unnamed.CardPagerAdapter;
import unnamed.ShapeItem;
import unnamed.Catalog;
import unnamed.SampleImageListFragment;
import unnamed.CatalogResponse;
import unnamed.ImageLoader;
import unnamed.IndicatorAnimation;
import unnamed.LoadCallback;
import unnamed.NoOpTabSelectedListener;

public class BusinessCardMainActivity1 extends BaseActivity implements View.OnClickListener, AdCallback {
    /**
     * Created by setupAdvertisePager with dispatch code 7 and posted on handler with a 5000 ms
     * delay; it stays null until then, so onPause and onResume skip it.
     */
    public DispatchRunnable autoSlideRunnable;
    /**
     * Stays 0 until the first auto-slide post, then becomes 1, which stops setupAdvertisePager
     * from posting again; onDestroy resets it to 0.
     */
    public int autoSlideScheduled = 0;
    public MyCardViewNew advertiseCard;
    public PageIndicatorView advertiseIndicator;
    public MyViewPager advertisePager;
    public LinearLayout anchorLayout;
    public ImageView backButton;
    public RelativeLayout buttonsLayout;
    public CacheManager cacheManager;
    public StickerRepository catalogLoader;
    public CategoryPagerAdapter catalogPagerAdapter;
    /**
     * Catalog to preselect, read from the "catalog_id" extra; -1 when that extra is absent.
     */
    public int catalogId = -1;
    public boolean isFirstTime = false;
    public int currentPage = 0;
    public RelativeLayout errorLayout;
    public ProgressBar errorProgress;
    public final Handler handler = new Handler();


    /**
     * Catalog items backing the tabs; each non-empty response is appended here, and one pager page
     * is built per entry.
     */
    public ArrayList catalogList = new ArrayList<>();
    /**
     * Pages rebuilt in the same order as catalogList on every loadCatalogs pass, so index i here
     * matches catalog i.
     */
    public ArrayList catalogFragments = new ArrayList<>();
    public FrameLayout bannerContainer;
    public ProgressDialog progressDialog;
    public boolean showOnStart = false;
    public boolean isSetUpScreen = false;
    public ImageView moreAppButton;
    private YoYo.YoYoString moreAppPulse;
    public boolean skipAutoSlide = false;
    public static final int NO_VALUE = 0;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public TransitionDrawable toolbarBackground;
    public TextView progressIndicatorText;
    public MyViewPager viewPager;

    /**
     * Acts only when all three views are bound; if onCreate stopped early and any is null, nothing
     * is hidden. The more-apps button becomes INVISIBLE rather than GONE, so it keeps its place in
     * the layout.
     */
    public final void hideAds() {
        if (bannerContainer != null && advertiseCard != null && moreAppButton != null) {
            bannerContainer.setVisibility(View.GONE);
            advertiseCard.setVisibility(View.GONE);
            moreAppButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-empty response is appended to catalogList. A null or empty one shows the progress
     * text, hides the tabs and asks catalogLoader for type 3 with callback code 9. Either way, if
     * catalogList already holds entries, the pager is rebuilt from them at once. Entries are not
     * de-duplicated, so applying the same response twice doubles the tabs.
     */
    public final void loadCatalogs(CatalogResponse catalogResponse) {
        if (catalogList == null) {
            catalogList = new ArrayList<>();
        }
        if (catalogResponse != null && catalogResponse.getData() != null && catalogResponse.getData().getResult() != null && !catalogResponse.getData().getResult().isEmpty()) {
            catalogList.addAll(catalogResponse.getData().getResult());
        } else if (catalogLoader != null) {
            TextView textView = progressIndicatorText;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            TabLayout tabLayout2 = tabLayout;
            if (tabLayout2 != null) {
                tabLayout2.setVisibility(View.GONE);
            }
            catalogLoader.callback = new LoadCallback(this, 9);
            catalogLoader.loadByType(3);
        }
        catalogList.size();
        if (catalogList != null && !catalogList.isEmpty()) {
            MyViewPager myViewPager = viewPager;
            try {
                // A fresh adapter replaces the old one on each pass, and the page list is cleared
                // before being refilled, so its size equals catalogList.size().
                catalogPagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
                ArrayList arrayList = catalogFragments;
                if (arrayList != null) {
                    arrayList.clear();
                }
                if (!(catalogFragments == null || catalogList == null)) {
                    for (int i = NO_VALUE; i < catalogList.size(); i++) {
                        ArrayList arrayList2 = catalogFragments;
                        Catalog catalogCategory = (Catalog) catalogList.get(i);
                        // Each page gets the shared content type, the catalog's id and its name.
                        // The id is unboxed, so a null id throws and is caught below.
                        arrayList2.add(SampleImageListFragment.newInstance(AppConstants.contentType, catalogCategory.getCatalogId().intValue(), ((Catalog) catalogList.get(i)).getName()));
                    }
                }
                myViewPager.setAdapter(catalogPagerAdapter);
                CategoryPagerAdapter pagerAdapter = catalogPagerAdapter;
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                // Select the tab of the requested catalog, if present
                int index = NO_VALUE;
                while (true) {
                    if (index >= catalogList.size()) {
                        break;
                    } else if (((Catalog) catalogList.get(index)).getCatalogId().intValue() == catalogId) {
                        // Preselection takes the first catalog whose id equals catalogId and moves
                        // both tabs and pager there. With catalogId -1 from a missing extra, no
                        // move happens unless a catalog reports id -1.
                        tabLayout.setScrollPosition(index, 0.0f, true);
                        viewPager.setCurrentItem(index);
                        break;
                    } else {
                        index++;
                    }
                }
            } catch (Throwable th2) {
                // Any failure during the rebuild is printed and swallowed, leaving the pager as
                // far as the rebuild got.
                th2.printStackTrace();
            }
        }
    }


    @Override
    public final void notLoadedYetGoAhead() {
        refreshCatalogFragment();
    }

    /**
     * Acts only when the adapter, its current page and that page's pendingItem all exist;
     * otherwise the ad callbacks change nothing. An offline template (getIsOffline() == 1) is
     * passed as flag 1, id 0 and its JSON serialised by the page's Gson. Any other template is
     * passed as flag 0, its json id and an empty JSON string. Both calls pass the sample image,
     * width, height and the three launch flags read in onCreate.
     */
    public final void refreshCatalogFragment() {
        SampleImageListFragment catalogPageFragment;
        ShapeItem cardTemplate;
        CategoryPagerAdapter catalogPagerAdapter2 = catalogPagerAdapter;
        if (catalogPagerAdapter2 != null && (catalogPageFragment = (SampleImageListFragment) catalogPagerAdapter2.currentFragment) != null && (cardTemplate = catalogPageFragment.pendingItem) != null) {
            boolean firstTime = isFirstTime;
            boolean openOnStart = showOnStart;
            boolean setUpScreen = isSetUpScreen;
            if (cardTemplate.getIsOffline() == 1) {
                catalogPageFragment.openEditor(1, 0, catalogPageFragment.getGson().toJson(cardTemplate, ShapeItem.class), cardTemplate.getSampleImage(), cardTemplate.getWidth().intValue(), cardTemplate.getHeight().intValue(), firstTime, openOnStart, setUpScreen);
                return;
            }
            catalogPageFragment.openEditor(0, cardTemplate.getJsonId(), "", cardTemplate.getSampleImage(), cardTemplate.getWidth().intValue(), cardTemplate.getHeight().intValue(), firstTime, openOnStart, setUpScreen);
        }
    }

    @Override
    public final void onAdClosed() {
        refreshCatalogFragment();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onClick(View view) {
        // Tapping the error view shows its spinner and retries through loadCatalogs(null), which
        // asks the loader again. More-apps opens the AdsConfig list, and back goes through
        // onBackPressed.
        int id = view.getId();
        if (id != R.id.btnBack) {
            if (id != R.id.btnMoreApp) {
                if (id == R.id.errorView) {
                    ProgressBar progressBar = errorProgress;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    loadCatalogs((CatalogResponse) null);
                }
            } else {
                AdsConfig.getInstance().showMoreApps(this);
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Everything runs inside one try block. An exception part-way, such as a toolbar
        // background that is not a TransitionDrawable, is printed and leaves the later views
        // unbound and their listeners unset.
        try {
            setContentView(R.layout.activity_main_logo);
            this.cacheManager = new CacheManager(15);
            getContentResolver();
            new Gson();
            this.catalogLoader = new StickerRepository(this);
            this.catalogId = getIntent().getIntExtra("catalog_id", -1);
            this.isFirstTime = getIntent().getBooleanExtra("isLogoFirstTime", false);
            // The key for this flag is the literal string "true".
            this.showOnStart = getIntent().getBooleanExtra("true", false);
            this.isSetUpScreen = getIntent().getBooleanExtra("set_up_screen", false);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
            this.viewPager = (MyViewPager) findViewById(R.id.viewpager);
            this.tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Tabs are linked to the pager before any adapter exists; loadCatalogs sets the
            // adapter later.
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.advertisePager = (MyViewPager) findViewById(R.id.pagerAdvertise);
            this.advertiseIndicator = (PageIndicatorView) findViewById(R.id.advertiseIndicator);
            this.moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
            this.backButton = (ImageView) findViewById(R.id.btnBack);
            this.buttonsLayout = (RelativeLayout) findViewById(R.id.layBtns);
            this.advertiseCard = (MyCardViewNew) findViewById(R.id.layAdvertisePager);
            this.bannerContainer = (FrameLayout) findViewById(R.id.bannerAdView);
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.toolbarBackground = (TransitionDrawable) this.toolbar.getBackground();
            this.errorLayout = (RelativeLayout) findViewById(R.id.errorView);
            this.errorProgress = (ProgressBar) findViewById(R.id.errorProgressBar);
            this.progressIndicatorText = (TextView) findViewById(R.id.txtProgressIndicator);
            this.anchorLayout = (LinearLayout) findViewById(R.id.anchorView);
            TextView textView = (TextView) findViewById(R.id.labelError);
            if (textView != null) {
                textView.setText(String.format(getString(R.string.err_error_list), new Object[]{getString(R.string.app_name)}));
            }
            // The three arguments agree: 1024 / 500 = 2.048.
            this.advertiseCard.setAspectRatio(2.048f, 1024.0f, 500.0f);
            appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(this));
            // Premium users get no banner, no interstitial request and no carousel; hideAds hides
            // the existing containers instead.
            if (!PrefsManager.getInstance().isPremium()) {
                FrameLayout frameLayout = this.bannerContainer;
                if (frameLayout != null && AppUtils2.isActivityValid(this)) {
                    AdManager.getInstance().loadAdaptiveBannerAd(this.bannerContainer, this, AdPosition.TOP);
                }
                if (AdManager.getInstance() != null) {
                    AdManager.getInstance().requestNewInterstitialAd(AdPlacement.CARD_CLICK);
                }
            } else {
                hideAds();
            }
            // Called with null, so the first pass always asks the loader for catalogs.
            loadCatalogs((CatalogResponse) null);
            this.tabLayout.addOnTabSelectedListener(new NoOpTabSelectedListener());
            this.advertisePager.setClipChildren(false);
            if (!PrefsManager.getInstance().isPremium()) {
                setupAdvertisePager();
            }
            this.moreAppButton.setOnClickListener(this);
            this.backButton.setOnClickListener(this);
            this.errorLayout.setOnClickListener(this);
            try {
                // repeat(-1) makes the pulse repeat indefinitely until onDestroy stops it.
                this.moreAppPulse = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(this.moreAppButton);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown detaches both pager adapters first. It then stops the pulse, dismisses the
        // dialog, clears tabs and listeners and destroys ads. Finally it removes any pending
        // auto-slide and clears and nulls both lists.
        super.onDestroy();
        MyViewPager myViewPager = this.advertisePager;
        if (myViewPager != null) {
            myViewPager.setAdapter(null);
            this.advertisePager.removeAllViews();
            this.advertisePager = null;
        }
        MyViewPager myViewPager2 = this.viewPager;
        if (myViewPager2 != null) {
            myViewPager2.setAdapter(null);
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        if (this.catalogPagerAdapter != null) {
            this.catalogPagerAdapter = null;
        }
        if (this.advertiseIndicator != null) {
            this.advertiseIndicator = null;
        }
        if (this.moreAppPulse != null) {
            this.moreAppPulse.stop();
            this.moreAppPulse = null;
        }
        if (this.moreAppButton != null) {
            this.moreAppButton = null;
        }
        if (this.backButton != null) {
            this.backButton = null;
        }
        RelativeLayout relativeLayout = this.buttonsLayout;
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
            this.buttonsLayout = null;
        }
        MyCardViewNew myCardViewNew = this.advertiseCard;
        if (myCardViewNew != null) {
            myCardViewNew.removeAllViews();
            this.advertiseCard = null;
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.removeAllViews();
            this.toolbar = null;
        }
        if (this.toolbarBackground != null) {
            this.toolbarBackground = null;
        }
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.progressDialog = null;
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 != null) {
            tabLayout2.clearOnTabSelectedListeners();
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.bannerContainer != null) {
            this.bannerContainer = null;
        }
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().destroy();
        }
        if (this.cacheManager != null) {
            this.cacheManager = null;
        }
        if (this.skipAutoSlide) {
            this.skipAutoSlide = false;
        }
        if (this.currentPage != 0) {
            this.currentPage = NO_VALUE;
        }
        Handler handler2 = this.handler;
        if (handler2 != null && this.autoSlideRunnable != null) {
            handler2.removeCallbacks(this.autoSlideRunnable);
        }
        if (this.autoSlideScheduled != 0) {
            this.autoSlideScheduled = NO_VALUE;
        }
        ArrayList arrayList = this.catalogList;
        if (arrayList != null) {
            arrayList.clear();
            this.catalogList = null;
        }
        ArrayList arrayList2 = this.catalogFragments;
        if (arrayList2 != null) {
            arrayList2.clear();
            this.catalogFragments = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ads pause with the activity, and premium status gained meanwhile hides the ad views.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pause();
        }
        try {
            if (PrefsManager.getInstance().isPremium()) {
                hideAds();
            }
            // Removing the pending callback stops the carousel from sliding while the screen is
            // not in the foreground.
            if (this.handler != null && this.autoSlideRunnable != null) {
                this.handler.removeCallbacks(this.autoSlideRunnable);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resume();
        }
        try {
            if (PrefsManager.getInstance().isPremium()) {
                hideAds();
            }
            // removeCallbacks before postDelayed keeps at most one pending auto-slide and restarts
            // its 5000 ms wait; skipAutoSlide set to true suppresses the repost.
            if (!this.skipAutoSlide && this.handler != null) {
                if (this.autoSlideRunnable != null) {
                    this.handler.removeCallbacks(this.autoSlideRunnable);
                    this.handler.postDelayed(this.autoSlideRunnable, 5000);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public final void setupAdvertisePager() {
        // The advertise list is copied into a new ArrayList before being handed to the adapter.
        ArrayList arrayList = new ArrayList(AdsConfig.getInstance().getAdvertiseList());
        // An empty list hides the whole advertise card, and no auto-slide is scheduled.
        if (!arrayList.isEmpty()) {
            MyViewPager myViewPager = this.advertisePager;
            CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(this, arrayList, new ImageLoader(this), 0);
            myViewPager.setAdapter(cardPagerAdapter);
            this.advertisePager.getChildCount();
            try {
                if (!PrefsManager.getInstance().isPremium()) {
                    Handler handler2 = this.handler;
                    // handler is a final field initialised with the instance, so the runnable is
                    // in effect created whenever autoSlideRunnable is still null.
                    if (handler2 == null || this.autoSlideRunnable == null) {
                        this.autoSlideRunnable = new DispatchRunnable(this, 7);
                        // Schedule the auto-slide only once
                        if (this.autoSlideScheduled == 0 && handler2 != null) {
                            handler2.postDelayed(this.autoSlideRunnable, 5000);
                            this.autoSlideScheduled = 1;
                        }
                    }
                } else {
                    hideAds();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The indicator follows the pager with a scale animation, but only while both are
            // still bound.
            PageIndicatorView pageIndicatorView = this.advertiseIndicator;
            if (!(pageIndicatorView == null || this.advertisePager == null)) {
                pageIndicatorView.setViewPager(this.advertisePager);
                this.advertiseIndicator.setAnimationType(IndicatorAnimation.SCALE);
            }
        } else {
            MyCardViewNew myCardViewNew = this.advertiseCard;
            if (myCardViewNew != null) {
                myCardViewNew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses but keeps the instance, so the next showProgressDialog call reuses it.
     */
    @Override
    public final void hideProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void showProgressDialog() {
        // The dialog is created once as a non-cancelable indeterminate spinner (style 0). Later
        // calls only re-show it when it is hidden.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getString(R.string.loading_ad));
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }
}
