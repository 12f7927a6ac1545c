/*
 * Shows template categories as swipeable tabs of image lists, plus an ad carousel, a banner and an
 * interstitial for users who have not purchased. onCreate binds the views, starts the ads and
 * calls populateCategories(null), which clears the list and asks adsStarter to load type 2 data. A
 * call with a non-empty response builds one ImageListFragment per category and selects the tab
 * named by the "category_name" extra. The AdCallback methods onAdClosed and notLoadedYetGoAhead
 * both lead to openEditor, which starts EditActivity with the selected item's data. The carousel
 * runnable is posted on the shared handler, removed in onPause and onDestroy, and reposted in
 * onResume.
 */
package com.sollalix.business.flyers.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import androidx.fragment.app.Fragment;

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

import unnamed.AdPlacement;
import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.AdsConfig;
import unnamed.StickerRepository;
import unnamed.DispatchRunnable;
import unnamed.AppUtils2;
import unnamed.AppConstants;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.CardPagerAdapter;
import unnamed.CategoryPagerAdapter;
import unnamed.ImageListFragment;
import unnamed.Category;
import unnamed.IndicatorAnimation;
import unnamed.ImageLoader;
import unnamed.TypedHolder;
import unnamed.OffsetChangedListener;
import unnamed.RetryClickListener;
import unnamed.NoOpTabSelectedListener;
import unnamed.ShapeItem;
import unnamed.ApiResponse;

public class BusinessCardMainActivity extends BaseActivity implements View.OnClickListener, AdCallback {

    public static final int DEFAULT_MODE = 0;

    public MyViewPager categoryPager;
    public ProgressDialog progressDialog;
    public TabLayout tabLayout;
    /**
     * Loads category data. populateCategories sets its callback before each load, so it must be
     * created before the first populateCategories call.
     */
    public StickerRepository adsStarter;

    public MyViewPager advertisePager;
    public PageIndicatorView advertiseIndicator;
    public ImageView btnMoreApp, btnBack;
    public ImageView btnSearch;
    private YoYo.YoYoString pulseAnimation;

    public RelativeLayout layBtns;

    public MyCardViewNew layAdvertisePager;
    public Toolbar toolbar;

    public TransitionDrawable toolbarBackground;

    /**
     * When true, onResume does not repost the carousel runnable; onDestroy resets it to false.
     */
    public boolean skipAutoScroll = false;

    /**
     * Holds Category objects, cast when read. populateCategories clears and refills it, and
     * onDestroy sets it to null.
     */
    public ArrayList categoryList = new ArrayList<>();

    /**
     * One ImageListFragment per entry of categoryList, rebuilt in the same order on each populate.
     */
    public ArrayList fragmentList = new ArrayList<>();

    public CategoryPagerAdapter categoryPagerAdapter;

    public Gson gson;

    public FrameLayout bannerAdContainer;

    /**
     * Name of the tab to select. It comes from the "category_name" extra and may be null, which
     * matches no category.
     */
    public String selectedCategoryName = "" ;
    public int advertisePosition = 0 ;

    /**
     * Final and created with the activity, so it is never null.
     */
    public final Handler handler = new Handler() ;

    public DispatchRunnable advertiseRunnable ;
    /**
     * Set to 1 after the first post so setupAdvertisePager posts the carousel only once; onDestroy
     * resets it to 0.
     */
    public int runnableScheduled = 0 ;

    public LinearLayout anchorView ;

    public TextView progressIndicatorText;
    public ProgressBar errorProgressBar;
    public RelativeLayout errorView;

    public final void setupAdvertisePager() {
        // Takes a copy of the configured list, so adding to or removing from the source list later
        // does not change this adapter's data.
        final ArrayList data = new ArrayList<>(AdsConfig.getInstance().getAdvertiseList());
        // With no entries, the whole carousel card is hidden instead (else branch).
        if (data.size() > 0) {
            if (advertisePager != null) {
                CardPagerAdapter adapter = new CardPagerAdapter(this, data, new ImageLoader(this), 0);
                advertisePager.setAdapter(adapter);
            }

            try {
                if (!PrefsManager.getInstance().isPurchased()) {
                    // Start the advertise carousel once
                    if (handler == null || advertiseRunnable == null) {
                        advertiseRunnable = new DispatchRunnable(this, 6) ;
                        if ( runnableScheduled == 0 && handler != null ) {
                            handler.postDelayed(advertiseRunnable, 5000L);
                            runnableScheduled = 1 ;
                        }
                    }
                } else {
                    // Purchased users get the ad views hidden instead of a carousel.
                    hideAds();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


            if (advertiseIndicator != null && advertisePager != null) {
                advertiseIndicator.setViewPager(advertisePager);
                advertiseIndicator.setAnimationType(IndicatorAnimation.SCALE);
            }
        } else {
            if (layAdvertisePager != null) {
                layAdvertisePager.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public final void hideProgressDialog() {
        // The dialog is kept after dismissing, so showProgressDialog can show the same one again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Does nothing unless an adapter, a current ImageListFragment and a selected template all
     * exist.
     */
    public final void openEditor() {
        CategoryPagerAdapter adapter = categoryPagerAdapter;
        if (adapter != null) {
            // The cast assumes the adapter's current page is an ImageListFragment; any other type
            // throws ClassCastException here, outside the try.
            ImageListFragment fr = (ImageListFragment) adapter.currentFragment;
            if (fr != null) {
                ShapeItem data = fr.selectedItem;
                if (data != null) {
                    data.toString();
                    int JSON_ID = fr.selectedItem.getJsonId();
                    String sampleImage = fr.selectedItem.getSampleImage();
                    float width = fr.selectedItem.getWidth();
                    float height = fr.selectedItem.getHeight();

                    try {
                        // Starts only while the fragment's activity is alive and the fragment is
                        // attached, since startActivity from a detached fragment throws
                        // IllegalStateException.
                        if (AppUtils2.isContextAlive(fr.activity)) {
                            if (fr.isAdded()) {
                                Intent intent = new Intent(fr.activity, EditActivity.class);

                                intent.putExtra("oriation", fr.orientation);
                                // Every launch from here sends an empty "json_obj" and
                                // "is_offline" 0; the template is identified by "json_id" together
                                // with its sample image and size.
                                intent.putExtra("json_obj", "");
                                intent.putExtra("is_offline", 0);
                                intent.putExtra("json_id", JSON_ID);
                                intent.putExtra("sample_img", sampleImage);
                                intent.putExtra("sample_width", width);
                                intent.putExtra("sample_height", height);

                                fr.startActivity(intent);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Both this callback and onAdClosed lead to the same openEditor call.
     */
    @Override
    public final void notLoadedYetGoAhead() {
        openEditor();
    }

    @Override
    public final void onAdClosed() {
        openEditor();
    }

    /**
     * A failed ad load changes nothing on this screen.
     */
    @Override
    public final void onAdFailedToLoad(final LoadAdError adError) {

    }

    @Override
    public void onClick(View view) {
        final int btnId = view.getId();

        if (btnId == R.id.btnMoreApp) {
            AdsConfig.getInstance().showMoreApps(this);
        } else if (btnId == R.id.ic_search1) {
            Intent intent = new Intent(this,BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11) ;
            startActivity(intent);
        } else if (btnId == R.id.btnBack) {
            // Unlike in BaseFragmentActivity, the back button here goes through onBackPressed.
            BusinessCardMainActivity.this.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All setup sits in one catch: if any step throws, such as a cast of a missing view, the
        // rest is skipped and only the stack trace is printed.
        try {
            gson = new Gson();

            adsStarter = new StickerRepository(this);
            Toolbar toolbarView;

            Intent intent = getIntent();
            if (intent != null) {
                // getStringExtra returns null when the extra is missing; selectCategoryTab then
                // matches nothing.
                selectedCategoryName = intent.getStringExtra("category_name");
            }

            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
            categoryPager = (MyViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Ties tab titles and selection to categoryPager, so the tabs follow whatever adapter
            // is set on it later.
            tabLayout.setupWithViewPager(categoryPager);

            advertisePager = (MyViewPager) findViewById(R.id.pagerAdvertise);
            advertiseIndicator = (PageIndicatorView) findViewById(R.id.advertiseIndicator);

            btnMoreApp = (ImageView) findViewById(R.id.btnMoreApp);
            btnBack = (ImageView) findViewById(R.id.btnBack);
            btnSearch = (ImageView) findViewById(R.id.ic_search1);

            layBtns = (RelativeLayout) findViewById(R.id.layBtns);
            layAdvertisePager = (MyCardViewNew) findViewById(R.id.layAdvertisePager);

            anchorView = (LinearLayout) findViewById(R.id.anchorView);
            progressIndicatorText = (TextView) findViewById(R.id.txtProgressIndicator);
            errorView = (RelativeLayout) findViewById(R.id.errorView);
            errorProgressBar = (ProgressBar) findViewById(R.id.errorProgressBar);
            TextView errorText = findViewById(R.id.labelError);

            // Fills the app name into the error message format string.
            String message = String.format(getString(R.string.err_error_list), getString(R.string.app_name));

            if(errorText!=null)
                errorText.setText(message);

            bannerAdContainer = (FrameLayout) findViewById(R.id.bannerAdView);

            toolbarView = (Toolbar) findViewById(R.id.toolbar);
            toolbar = toolbarView;

            // The cast requires the toolbar background in the layout to be a TransitionDrawable;
            // otherwise the ClassCastException ends onCreate early through the outer catch.
            toolbarBackground = (TransitionDrawable) toolbar
                    .getBackground();

            // The first argument equals 1024 / 500 = 2.048, matching the two sizes that follow.
            layAdvertisePager.setAspectRatio(
                    2.048F
                    , 1024.0F, 500.0F);

            appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(BusinessCardMainActivity.this));

            // errorView gets a retry click handler. populateCategories reads its visibility
            // without a null check, so this view must exist.
            if (errorView != null)
                errorView.setOnClickListener(new RetryClickListener(BusinessCardMainActivity.this, 5
                ));

            // The banner and the interstitial are requested only for users who have not purchased.
            if (!PrefsManager.getInstance().isPurchased()) {
                if (bannerAdContainer != null) {
                    if (AppUtils2.isContextAlive(this)) {
                        AdManager.getInstance().loadAdaptiveBannerAd(bannerAdContainer, this, AdPosition.TOP);
                    }
                }

                if (AdManager.getInstance() != null) {
                    AdManager.getInstance().requestNewInterstitialAd(AdPlacement.CARD_CLICK);
                }
            }

            // With null it clears the list, shows the progress text and starts adsStarter.loadByType(2);
            // adsStarter must already exist.
            populateCategories(null);

            tabLayout.addOnTabSelectedListener(new NoOpTabSelectedListener());

            advertisePager.setClipChildren(false);

            if (!PrefsManager.getInstance().isPurchased()) {
                setupAdvertisePager();
            }

            btnMoreApp.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            btnSearch.setOnClickListener(this);

            try {
                pulseAnimation = YoYo.with(Techniques.Pulse)
                        .duration(700)
                        .repeat(YoYo.INFINITE)
                        .playOn(btnMoreApp);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Runs while categoryList is still empty after the null populate, so here it selects
            // nothing; populateCategories calls it again once categories arrive.
            selectCategoryTab();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Clears adapters, views and references so nothing held here outlives the activity.
        super.onDestroy();
        if (advertisePager != null) {
            advertisePager.removeAllViews();
            advertisePager.setAdapter(null);
            advertisePager = null;
        }
        if (categoryPager != null) {
            categoryPager.removeAllViews();
            categoryPager.setAdapter(null);
            categoryPager = null;
        }

        if (categoryPagerAdapter != null) {
            categoryPagerAdapter = null;
        }
        if (advertiseIndicator != null) {
            advertiseIndicator = null;
        }
        if (pulseAnimation != null) {
            pulseAnimation.stop(false);
            pulseAnimation = null;
        }
        if (btnMoreApp != null) {
            btnMoreApp = null;
        }
        if (btnBack != null) {
            btnBack = null;
        }

        if (layBtns != null) {
            layBtns.removeAllViews();
            layBtns = null;
        }
        if (layAdvertisePager != null) {
            layAdvertisePager.removeAllViews();
            layAdvertisePager = null;
        }
        if (toolbar != null) {
            toolbar.removeAllViews();
            toolbar = null;
        }

        if (toolbarBackground != null) {
            toolbarBackground = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (tabLayout != null) {
            tabLayout = null;
        }
        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }

        // AdManager is a shared instance, so destroy() here acts on it for every user of that
        // instance.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().destroy();
        }

        if (gson != null) {
            gson = null;
        }
        if (skipAutoScroll) {
            skipAutoScroll = false;
        }
        if (advertisePosition != 0) {
            advertisePosition = 0;
        }

        // Removing the carousel runnable keeps it from running after its views have been nulled.
        if ( handler != null)
        {
            if ( advertiseRunnable != null)
                handler.removeCallbacks(advertiseRunnable);
        }
        if ( runnableScheduled != 0 )
            runnableScheduled = 0 ;
        // Once these are null, populateCategories returns without doing anything because of its
        // null check.
        if(categoryList!=null) {
            categoryList.clear();
            categoryList = null;
        }

        if(fragmentList!=null) {
            fragmentList.clear();
            fragmentList = null;
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pause();
        }

        // The carousel is stopped while the screen is hidden and reposted in onResume.
        try {
            if (PrefsManager.getInstance().isPurchased()) {
                hideAds();
            }

            if ( handler != null)
            {
                if ( advertiseRunnable != null)
                    handler.removeCallbacks(advertiseRunnable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resume();
        }
        try {

            // The purchase is checked again on every resume, so the ads disappear on return once
            // the user has purchased.
            if (PrefsManager.getInstance().isPurchased()) {
                hideAds();
            }

            if (skipAutoScroll == true) {
                return;
            }

            if ( handler == null)
                return ;

            // Restart the advertise carousel
            if ( advertiseRunnable != null) {
                // Removing before posting keeps a single pending copy, so repeated resumes never
                // queue two.
                handler.removeCallbacks(advertiseRunnable);
                handler.postDelayed(advertiseRunnable, 5000L);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void hideAds() {

        // Acts only when all three views exist, which is no longer the case after onDestroy nulls
        // them; GONE also frees their layout space.
        if (bannerAdContainer != null && layAdvertisePager != null && btnMoreApp != null) {

            bannerAdContainer.setVisibility(View.GONE);
            layAdvertisePager.setVisibility(View.GONE);
            btnMoreApp.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the category pages from response. With null or an empty template list it starts a
     * fresh load instead and returns with no pages.
     */
    public final void populateCategories(final ApiResponse response) {
        if (categoryList != null) {

            categoryList.clear();
            // Notifying right after clearing keeps the adapter from reading stale entries.
            CategoryPagerAdapter catPagerAdapter = categoryPagerAdapter;
            if (catPagerAdapter != null) {
                catPagerAdapter.notifyDataSetChanged();
            }

            if (response != null && response.getData() != null && response.getData().getTemplatesWithCategories() != null && !response.getData().getTemplatesWithCategories().isEmpty())
            { categoryList.addAll(response.getData().getTemplatesWithCategories());
            }
            else {
                if (adsStarter != null) {
                    // The loading text replaces the tabs only while no error is showing, so a
                    // retry does not hide the error screen.
                    if (errorView.getVisibility() != View.VISIBLE) {
                        if (tabLayout != null)
                            tabLayout.setVisibility(View.GONE);
                        if (progressIndicatorText != null)
                            progressIndicatorText.setVisibility(View.VISIBLE);
                    }
                    // The callback is replaced before each load. For example,
                    // populateCategories(null) from onCreate sets it, calls loadByType(2), then
                    // returns at the empty check below.
                    adsStarter.callback = new TypedHolder(this, 4);
                    adsStarter.loadByType(2);
                }
            }

            // There is nothing to show until categories arrive, or once the pager is gone after
            // onDestroy.
            if (categoryList.isEmpty() || categoryPager == null) {
                return;
            }

            categoryList.size();

            MyViewPager catPager = categoryPager;
            if (catPager == null) {
                return;
            }

            try {

                // The adapter is created once and reused on later populates.
                if (categoryPagerAdapter == null) {
                    categoryPagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
                }

                if (categoryPagerAdapter != null) {
                    categoryList.size();
                    fragmentList.clear();
                    Boolean.parseBoolean(getString(R.string.is_featured_category_required));
                    // Each category gets a new fragment with the default orientation, its name,
                    // "featured" 0 and "{}" as background; three categories give three pages in
                    // list order.
                    for (int index = 0; index < categoryList.size(); index++) {
                        int orientation = AppConstants.defaultOrientation;
                        String categoryName = ((Category) categoryList.get(index)).getCategoryName();
                        Fragment fragment = new ImageListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bg_image_res", "{}");
                        bundle.putInt("oriation", orientation);
                        bundle.putString("category_name", categoryName);
                        bundle.putInt("featured", 0);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    }
                    // The pager is given the adapter only after fragmentList has been rebuilt.
                    catPager.setAdapter(categoryPagerAdapter);

                    CategoryPagerAdapter adapter = categoryPagerAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    selectCategoryTab();
                }
            } catch (Throwable t) {
                t.getLocalizedMessage();
            }
        }
    }

    /**
     * Linear search for the first category whose name equals selectedCategoryName; if none
     * matches, the tab and page stay where they are. For example, names [Sale, Food] with "Food"
     * selected move both to index 1.
     */
    public final void selectCategoryTab() {
        for (int b = 0; b < categoryList.size(); b++) {
            Category element = (Category) categoryList.get(b);

            if (element.getCategoryName().equals(selectedCategoryName)) {
                // The tab strip and the pager are moved together so the indicator and the page
                // agree.
                tabLayout.setScrollPosition(b, 0.0F, true);
                categoryPager.setCurrentItem(b);
                break;
            }

        }
    }

    @Override
    public final void showProgressDialog() {
        // Created lazily and not cancelable, so only hideProgressDialog closes it; later calls
        // only show it again if it is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading_ad));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
