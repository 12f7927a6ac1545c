/*
 * Hosts the background picker: a tab strip and pager whose first page is a "Pick Your Own" page,
 * followed by one list page per catalog fetched for the background sub-category. onAttach sets the
 * activity, the sub-category id and the pager adapter, onCreate reads the sizing arguments, and
 * onCreateView binds the views. onViewCreated then loads ads, wires the clicks and starts
 * requestSubCategory, and setupPages rebuilds the pages from catalogs. A rewarded ad can unlock a
 * locked image: onUserEarnedReward raises rewardEarned, and onLoaded consumes it. Teardown happens
 * in three steps: onDestroyView drops view references, onDestroy detaches the rewarded callback,
 * and releaseResources drops the rest.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Besides click and category events, the fragment registers itself as the rewarded ad handler's
 * callback, so ad results come back through the callback methods below.
 */
public class BackgroundMainFragment extends BaseFragment implements View.OnClickListener, CategoryListener, RewardedAdCallback, AdCallback {

    /**
     * Clicking cancelButton finishes the activity, and clicking moreAppButton opens the more-apps
     * screen, in each case only while the activity is alive.
     */
    public ImageView moreAppButton, cancelButton;
    /**
     * Started in onViewCreated and stopped in onDestroyView.
     */
    private YoYo.YoYoString moreAppPulse;
    /**
     * progressBar is shown while a rewarded ad is open or being retried and hidden when it fails,
     * closes or pays out; every use checks it for null. errorProgressBar is shown when the error
     * view is tapped.
     */
    public ProgressBar progressBar, errorProgressBar;
    /**
     * Dismissed once a reward unlocks an image, and again in onDestroyView.
     */
    public AlertDialog rewardDialog;
    /**
     * Set from baseActivity in onAttach and cleared in releaseResources, so most uses first check
     * AppUtils2.isContextAlive.
     */
    public Activity activity;
    public Context context;
    /**
     * Refilled on every setupPages call and used to mark paid catalogs the user already owns as
     * free.
     */
    public final ArrayList<Integer> purchasedCatalogIds = new ArrayList<>();
    /**
     * Overwritten from the "oriation" argument; the banner ad is only loaded when this equals
     * ORIENTATION_PORTRAIT.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Read from the arguments and forwarded unchanged to every page.
     */
    public float sampleWidth, sampleHeight;
    /**
     * Each entry becomes one page after the pick page. Whether it is empty decides if the next
     * request shows the indicator. releaseResources sets it to null.
     */
    public ArrayList<Catalog> catalogs = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;

    public Gson gson;
    public ImageLoader imageLoader;

    public TabLayout tabLayout;

    /**
     * Created in onAttach with this fragment as owner; its currentFragment routes activity
     * results, rewards and crop calls to the visible page.
     */
    public BackgroundPagerAdapter pagerAdapter;
    public MyViewPager viewPager;
    /**
     * Raised by onUserEarnedReward and reset by onLoaded, so one earned reward unlocks at most one
     * image.
     */
    public boolean rewardEarned = false;

    public FrameLayout bannerAdView;
    public CatalogRepository catalogRepository;
    public LinearLayout anchorView;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public TextView progressIndicator;


    /**
     * Parsed in onAttach from the bg_sub_cat_id string; a non-numeric value makes parseInt throw.
     */
    public int subCategoryId = 0;

    /**
     * These interface click callbacks are left empty here.
     */
    @Override
    public void onItemClick(int pos) {
    }

    @Override
    public void onItemClick(int pos, String itemName) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.background_fragment_main_new, viewGroup, false);

        viewPager = view.findViewById(R.id.viewpager);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);

        cancelButton = view.findViewById(R.id.btnCancel);
        tabLayout = view.findViewById(R.id.tabLayout);
        bannerAdView = view.findViewById(R.id.bannerAdView);
        anchorView = view.findViewById(R.id.anchorView);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);


        TextView labelError = view.findViewById(R.id.labelError);
        // The err_error_list format string is filled with the app name.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        // Keeps up to three pages on each side of the current one alive, so nearby tabs keep their
        // loaded lists.
        viewPager.setOffscreenPageLimit(3);
        moreAppButton = view.findViewById(R.id.btnMoreApp);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btnCancel:
                if (AppUtils2.isContextAlive(activity)) {
                    activity.finish();
                }
                break;

            case R.id.btnMoreApp:
                if (AppUtils2.isContextAlive(activity)) {
                    AdsConfig.getInstance().showMoreApps(activity);
                }

                break;

            case R.id.errorView:


                // The spinner is shown inside the error view, then the catalog request is retried
                // with the indicator visible.
                errorProgressBar.setVisibility(View.VISIBLE);

                requestSubCategory(true);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity field is already set here, because onAttach runs before onCreate.
        super.onCreate(savedInstanceState);

        gson = new Gson();
        imageLoader = new ImageLoader(activity.getApplicationContext());
        catalogRepository = new CatalogRepository(activity);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The keys must match those written in setupPages. Missing keys give 0 and 0f; for
            // example, a missing "oriation" makes orientation 0, which is not ORIENTATION_PORTRAIT
            // (1), so no banner loads.
            orientation = arguments.getInt("oriation");
            sampleWidth = arguments.getFloat("sample_width");
            sampleHeight = arguments.getFloat("sample_height");
        }
    }

    @Override
    public void onPause() {

        // Pauses the AdManager timer, and for purchased users hides the banner. The catch keeps a
        // preferences failure from crashing the lifecycle call.
        super.onPause();

        if (AdManager.getInstance() != null)
            AdManager.getInstance().pauseTimer();

        try {
            if (PrefsManager.getInstance().isPurchased()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        // Purchased users lose the banner, and the more-app button becomes INVISIBLE, which keeps
        // its layout space. Other users get the button back; the banner is left as it is.
        super.onResume();

        if (AdManager.getInstance() != null)
            AdManager.getInstance().resumeTimer();

        try {

            if (PrefsManager.getInstance().isPurchased()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.INVISIBLE);
                }
            } else {


                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.VISIBLE);
                }

            }

        } catch (Throwable t) {


            t.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ads are only requested for users who have not purchased: a portrait banner, an
        // interstitial for the editor placement, and a rewarded ad.
        if (!PrefsManager.getInstance().isPurchased()) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (bannerAdView != null && AppUtils2.isContextAlive(activity)) {
                    AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, AdPosition.TOP);
                }
            }


            if (AdManager.getInstance() != null)
                AdManager.getInstance().requestNewInterstitialAd(AdPlacement.INSIDE_EDITOR);

            // Preloads a rewarded ad unless one is already loaded
            if (AdManager.getInstance() != null) {
                AdManager adManager = AdManager.getInstance();
                DebugLog.log("aA", " isAdLoadedRewardedAd : ");
                if (!adManager.getRewardedAdHandler().isAdLoaded()) {
                    AdManager rewardedManager = AdManager.getInstance();
                    DebugLog.log("aA", " loadRewardedVideoAd : ");
                    RewardedAdHandler rewardedAdHandler = rewardedManager.getRewardedAdHandler();
                    DebugLog.log("oA", "loadRewardedVideoAd: ");
                    DebugLog.log("oA", "setAdHandlerListener: ");
                    // The callback is set before loadAd so the load result reaches this fragment;
                    // onDestroy clears it only if it still points here.
                    rewardedAdHandler.callback = this;
                    rewardedAdHandler.loadAd();
                }
            }
        }
        cancelButton.setOnClickListener(this);

        errorView.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        try {
            // repeat(-1) loops the pulse until onDestroyView stops it.
            moreAppPulse = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // When catalogs already holds entries, the refresh runs without showing progressIndicator;
        // an empty list shows it.
        if (catalogs.size() > 0) {
            requestSubCategory(false);
        } else {
            requestSubCategory(true);
        }
    }

    @Override
    public void showProgressDialog() {
        // Uses BaseFragment's progress bar with the loading_ad text while an ad is prepared.
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // The result goes only to the current page, and only when it is a BackgroundPickFragment or
            // BackgroundListFragment.
            Fragment fragment = pagerAdapter.currentFragment;

            if (fragment != null && fragment instanceof BackgroundPickFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

            if (fragment != null && fragment instanceof BackgroundListFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    // Unlocks the selected image once the reward of a watched ad was earned
    @Override
    public void onLoaded() {
        if (rewardEarned) {
            // The flag is cleared first, so a later onLoaded without a new reward unlocks nothing.
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.currentFragment;
                if (fragment != null && fragment instanceof BackgroundListFragment) {
                    BackgroundListFragment backgroundFragment = ((BackgroundListFragment) fragment);

                    // The unlock is stored under selectedId, a String that is compared with each
                    // item's numeric id as text.
                    PrefsManager.getInstance().unlockCatalog(backgroundFragment.selectedId);

                    if (backgroundFragment.adapter != null) {
                        for (Object row : backgroundFragment.items) {
                            PageResponse.ImageItem item = (PageResponse.ImageItem) row;
                            // For example, an item with id 42 matches selectedId "42". The loop
                            // stops at the first match, so only that item is marked free before
                            // the list redraws.
                            if (item != null && String.valueOf(item.getImgId()).equals(backgroundFragment.selectedId)) {
                                item.setIsFree(1);
                                break;
                            }
                        }
                        backgroundFragment.adapter.notifyDataSetChanged();
                    }


                    // The crop runs even when the list adapter is null.
                    backgroundFragment.cropImage();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (rewardDialog != null) {
                        rewardDialog.dismiss();
                    }
                }
            }
        }
    }


    @Override
    public void onShowFailed(String error) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }


        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (error != null && error.length() > 0)
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadFailed(LoadAdError loadAdError) {
        if (loadAdError != null && loadAdError.toString().length() > 0) {
            loadAdError.toString();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {


    }

    @Override
    public void onRetryStarted() {
        // A retry of the rewarded ad shows the spinner again; a failed retry goes through
        // onShowFailed.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetryFailed(String error) {
        onShowFailed(error);
    }

    @Override
    public void onAdFailedToShow(AdError adError, String error) {
        if (adError != null) {
            adError.toString();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }


        if (AppUtils2.isContextAlive(activity)) {
            if (error != null && error.length() > 0)
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        reward.getType();
        reward.getAmount();
        // Only flags the reward; the image is unlocked later in onLoaded.
        rewardEarned = true;

    }

    @Override
    public void onAdOpened() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAdClosed2() {
        // When this ad closes, the spinner is hidden and the rewarded ad is shown with this
        // fragment as callback, so its outcome arrives through the methods above.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (AppUtils2.isContextAlive(activity)) {
            AdManager.getInstance().showRewardedAd(this, activity);
        }

    }

    @Override
    public void notLoadedYetGoAhead() {
        // When no ad is ready, cropping goes ahead without waiting for one.
        cropCurrentFragment();
    }

    @Override
    public void onAdClosed() {
        // Closing an ad also continues to the crop of the current list page.
        cropCurrentFragment();
    }

    /**
     * Does nothing unless the current page is a BackgroundListFragment.
     */
    public final void cropCurrentFragment() {
        if (pagerAdapter != null) {

            Fragment fragment = pagerAdapter.currentFragment;
            if (fragment != null && fragment instanceof BackgroundListFragment) {

                ((BackgroundListFragment) fragment).cropImage();


            }
        }

    }

    @Override
    public void onDestroyView() {
        // Each view reference is released here. The adapter is detached before the pager's views
        // are removed. pagerAdapter is only created in onAttach, so after this setupPages returns
        // early until the fragment is attached again.
        super.onDestroyView();

        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (rewardDialog != null) {
            // Dismissed before the reference is dropped, so the dialog does not outlive the view.
            rewardDialog.dismiss();
            rewardDialog = null;
        }

        if (progressIndicator != null) {
            progressIndicator = null;
        }

        if (moreAppPulse != null) {
            // Stops the endless pulse so it no longer runs on the released button.
            moreAppPulse.stop();
            moreAppPulse = null;
        }
        if (moreAppButton != null) {
            moreAppButton = null;
        }
        if (bannerAdView != null) {
            bannerAdView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is cleared only when it is still this fragment, so a callback registered by
        // another fragment stays in place.
        AdManager adManager = AdManager.getInstance();
        DebugLog.log("aA", " removeCallbacks : ");
        RewardedAdHandler rewardedAdHandler = adManager.getRewardedAdHandler();
        if (rewardedAdHandler.callback == this) {
            rewardedAdHandler.callback = null;
        }
        DebugLog.log("oA", "removeCallbacks: ");
        // releaseResources runs here and again from onDetach; its null checks let it run twice.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }


    /**
     * Cancels the ad timer and drops the activity, loader, repository and catalog list; catalogs
     * is null afterwards.
     */
    public final void releaseResources() {
        if (AdManager.getInstance() != null)
            AdManager.getInstance().cancelTimer();
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (catalogRepository != null) {
            catalogRepository = null;
        }
        if (catalogs != null) {
            catalogs.clear();
            catalogs = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity comes from BaseFragment's baseActivity field, read after super.onAttach.
        activity = baseActivity;
        this.context = context;
        subCategoryId = Integer.parseInt(getString(R.string.bg_sub_cat_id));
        // The adapter is built on the child fragment manager, so the pages are nested inside this
        // fragment.
        pagerAdapter = new BackgroundPagerAdapter(this, getChildFragmentManager());

    }


    // Fallback request used when no auth token is stored
    public final void requestCatalogList() {
        String api_name = ApiEndpoints.guestLoginUrl;
        String request_json = "{}";

        // Posts "{}" with no headers; the results go to CatalogListSuccessListener and
        // CatalogListErrorListener, which hold this fragment.
        ApiRequest volleyRequest = new ApiRequest(api_name, request_json, GuestLoginResponse.class, null,
                new CatalogListSuccessListener(this), new CatalogListErrorListener(this));

        // The request is only queued while the activity is alive and this fragment is added;
        // otherwise it is built and dropped.
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            volleyRequest.setShouldCache(false);
            // Volley allows one retry here, and the multiplier 1 doubles the timeout for it: with
            // cacheTimeoutMs at 10000, the first try waits 10 s and the retry waits 20 s.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiEndpoints.cacheTimeoutMs.intValue(),
                    1,
                    1F
            ));

            TypedHolder2.getInstance(activity).addRequest(volleyRequest);
        }
    }


    // Requests the catalogs of the background sub-category
    public final void requestSubCategory(Boolean showSplash) {
        String api_name = ApiEndpoints.catalogBySubCategoryUrl;
        CatalogParams subCategoryRequest = new CatalogParams();
        subCategoryRequest.setSubCategoryId(subCategoryId);
        // The server gets 1 or 0 for the cache preference.
        subCategoryRequest.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);
        String authToken = PrefsManager.getInstance().getSessionToken();

        // Check if the authToken is null or empty

        if (authToken == null || authToken.length() == 0) {
            requestCatalogList();
            return;
        }

        String request_json = gson.toJson(subCategoryRequest, CatalogParams.class);

        if (showSplash) {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);

        // Success goes to AdsResponseListener; the error listener also receives showSplash.
        ApiRequest volleyRequest = new ApiRequest(api_name, request_json, CatalogResponse.class, headers,
                new AdsResponseListener(this), new CatalogErrorListener(this, showSplash));

        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            volleyRequest.addParam("api_name", api_name);
            volleyRequest.addParam("request_json", request_json);
            volleyRequest.setShouldCache(true);
            // With caching on, the cached response may be used. Otherwise the cached entry for
            // this key is soft-invalidated, so it has to be refreshed before it is reused.
            if (PrefsManager.getInstance().isCacheEnabled()) {
                volleyRequest.useCache();
            } else {
                TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(volleyRequest.getCacheKey(), false);
            }

            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiEndpoints.cacheTimeoutMs.intValue(),
                    1,
                    1f
            ));
            TypedHolder2.getInstance(activity).addRequest(volleyRequest);

        }
    }

    // Rebuilds the pages: "Pick Your Own" first, then one page per catalog
    public final void setupPages() {
        // The method returns when any of these is null, for example after onDestroyView.
        if (pagerAdapter == null || viewPager == null || tabLayout == null) {
            return;
        }

        try {
            BackgroundPickFragment pickFragment = new BackgroundPickFragment();
            pickFragment.snackbarAnchor = anchorView;

            Bundle pickArgs = new Bundle();
            pickArgs.putInt("oriation", orientation);
            pickArgs.putFloat("sample_height", sampleHeight);
            pickArgs.putFloat("sample_width", sampleWidth);
            pickFragment.setArguments(pickArgs);

            // owner is this fragment, because onAttach passed this to the adapter. Tabs, pager
            // views and both lists are cleared, and the adapter is reattached, before any page is
            // added.
            BackgroundMainFragment owner = (BackgroundMainFragment) pagerAdapter.owner;
            owner.tabLayout.removeAllTabs();
            owner.viewPager.removeAllViews();
            pagerAdapter.fragments.clear();
            pagerAdapter.titles.clear();
            owner.viewPager.setAdapter(null);
            owner.viewPager.setAdapter(owner.pagerAdapter);

            pagerAdapter.fragments.add(pickFragment);

            pagerAdapter.titles.add("Pick Your Own");
        } catch (Throwable e) {
            e.printStackTrace();
            // When this first block fails, no catalog pages are built.
            return;
        }

        try {

            purchasedCatalogIds.clear();
            if (catalogRepository != null) {
                // The ids come from a static repository method; the repository instance only
                // decides whether it is queried.
                purchasedCatalogIds.addAll(new ArrayList<>(CatalogRepository.getPurchasedCatalogIds()));
            } else {
                purchasedCatalogIds.addAll(new ArrayList<>());
            }

            Fragment fragment;
            String title;
            Bundle args;
            for (int i = 0; i < catalogs.size(); i++) {
                fragment = new BackgroundListFragment();

                BackgroundListFragment sequenceFragment = ((BackgroundListFragment) fragment);
                sequenceFragment.bottomBar = this.anchorView;
                sequenceFragment.presenter = null;
                int catalogItem = Integer.valueOf(catalogs.get(i).getCatalogId());
                int isFree = catalogs.get(i).getIsFree() == 1 ? 1 : 0;

                args = new Bundle();
                args.putInt("catalog_id", catalogItem);
                args.putInt("oriation", orientation);
                args.putFloat("sample_height", sampleHeight);
                args.putFloat("sample_width", sampleWidth);
                // A page is free when its catalog is free, the app is purchased, or the user owns
                // that catalog. For example, catalog 7 with isFree 0 and purchased ids [7] gets
                // true.
                args.putBoolean("is_free", isFree != 0 || PrefsManager.getInstance().isPurchased() || (purchasedCatalogIds.size() > 0 && purchasedCatalogIds.contains(catalogItem)));

                fragment.setArguments(args);

                title = catalogs.get(i).getName();
                pagerAdapter.fragments.add(fragment);
                pagerAdapter.titles.add(title);
            }

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // Remembers the open catalog, so selectInitialPage reopens it next time.
                @Override
                public void onPageSelected(int position) {
                    // Position 0 is the pick page, so tab p maps to catalogs[p-1]; for example,
                    // tab 2 stores the id of catalogs.get(1).
                    SelectedCatalog.catalogId = position == 0 || catalogs == null || position > catalogs.size() ? 0 : catalogs.get(position - 1).getCatalogId();
                }
            });
            // Runs after the adapter and tabs are attached, so setCurrentItem can reach the
            // catalog tabs.
            selectInitialPage();

        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    // Opens the tab of the selected catalog, or the first catalog tab when it isn't listed
    public final void selectInitialPage() {
        int catId = SelectedCatalog.catalogId;
        // An id of 0 stands for the pick page.
        if (catId == 0) {

            viewPager.setCurrentItem(0);
        } else if (AppUtils2.isContextAlive(activity) && isAdded()) {

            int catalogIndex = -1;
            if (AppUtils2.isContextAlive(activity)) {
                // The search runs only when catalogs is non-empty and this fragment is added;
                // otherwise the index stays -1.
                if (!(!isAdded() || this.catalogs == null || this.catalogs.size() <= 0)) {
                    for (int i = 0; i < this.catalogs.size(); i++) {
                        if (catId == this.catalogs.get(i).getCatalogId()) {
                            catalogIndex = i;
                            break;
                        }
                    }
                }
            }
            if (this.viewPager != null) {
                if (catalogIndex != -1) {
                    // The tab index is one past the list index because of the pick page. With
                    // catalog ids [12, 30, 45], id 30 opens tab 2, and an unlisted id 99 opens tab
                    // 1.
                    this.viewPager.setCurrentItem(catalogIndex + 1);
                } else {
                    this.viewPager.setCurrentItem(1);
                }
            }

        }
    }

    @Override
    public void onItemClick(int i, Object o) {
        // Opens a list page for the clicked catalog in layoutTextFragment of the activity, on the
        // back stack, with the id under "catlog_id" and the orientation.
        Catalog item = (Catalog) o;
        if (item != null) {

            BackgroundListFragment fragment = new BackgroundListFragment();
            fragment.presenter = null;

            Bundle args = new Bundle();
            args.putInt("catlog_id", item.getCatalogId());
            args.putInt("oriation", orientation);
            fragment.setArguments(args);

            if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction backStack = manager.beginTransaction().addToBackStack(BackgroundListFragment.class.getName());
                backStack.replace(R.id.layoutTextFragment, fragment, BackgroundListFragment.class.getName());
                // commitAllowingStateLoss commits even after the activity saved its state; the
                // change is then not restored.
                backStack.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onItemChecked(int i, Boolean aBoolean) {
    }
}
