/*
 * Fetches the sticker catalogs of one sub-category and shows one StickerListFragment page per
 * catalog, with a tab per catalog. onAttach creates the pager adapter, onCreate reads orientation
 * and type from the arguments, and onViewCreated starts the ads and the first catalog request. A
 * missing or rejected session token goes through a guest login and back into requestCatalogs. Each
 * page is told whether its catalog is free, owned or covered by the ad-free purchase. The ad
 * callbacks end in the current page's returnSelectedSticker; the rewarded path first unlocks the
 * page's item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.android.volley.DefaultRetryPolicy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the sticker picker pager: one StickerListFragment page per sticker catalog. It owns the
 * purchase dialog of a locked sticker and the rewarded or interstitial ad shown before a sticker is
 * handed back to the editor.
 */
public class StickerFragment extends Fragment implements View.OnClickListener, AdCallback, RewardedAdCallback {
    /**
     * Set in onAttach by casting the context, so the host must be an Activity; the alive checks
     * below test this reference.
     */
    public Activity activity;
    public Context context;
    /**
     * 1 graphic, 2 shape, 3 text art: picks the wording of the purchase dialog.
     */
    public int type;
    /**
     * 1 is portrait, the only orientation that gets a banner; the value is passed on to every page
     * under the same key.
     */
    public int orientation = 1;
    /**
     * Not created here; unlockAndReturn and onDestroyView dismiss it when set.
     */
    public AlertDialog purchaseDialog;
    /**
     * Not assigned here, so every use checks it for null; it spins while a rewarded ad is loading.
     */
    public ProgressBar retryProgress;
    /**
     * Catalog ids the user owns; the pages share this list.
     */
    public final ArrayList<Integer> purchasedIds = new ArrayList<>();
    /**
     * The non-featured catalogs of the last successful load, in server order; page i of the pager
     * is built from entry i.
     */
    public ArrayList<Catalog> catalogs = new ArrayList<>();
    /**
     * Holds the pages, their titles and the page now shown; created in onAttach so it exists
     * before any view.
     */
    public BackgroundPagerAdapter pagerAdapter;
    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout snackbarContainer;
    public ImageView cancelButton;
    public FrameLayout bannerAdView;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    /**
     * Serves both the catalog load progress and showProgressDialog and hideProgressDialog.
     */
    public TextView progressIndicator;
    /**
     * Set by onUserEarnedReward, consumed once by onLoaded when the ad closes.
     */
    public boolean rewardEarned = false;
    public Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
        // Built on the child fragment manager, so the pages are children of this fragment and go
        // with it.
        pagerAdapter = new BackgroundPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // When there are no arguments, orientation stays 1 and type stays 0.
            orientation = args.getInt("oriation", 1);
            type = args.getInt("logo_sticker_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_fragment_catalog, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabLayout);
        cancelButton = view.findViewById(R.id.btnCancel);
        bannerAdView = view.findViewById(R.id.bannerAdView);
        snackbarContainer = view.findViewById(R.id.anchorView);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        TextView labelError = view.findViewById(R.id.labelError);
        // The error text has a placeholder that is filled with the app name.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        viewPager.setOffscreenPageLimit(3);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        // Users who bought the purchase get no banner and no interstitial is requested for them.
        if (!PrefsManager.getInstance().isPurchased()) {
            // Banners only in portrait, as on the background picker.
            if (orientation == 1 && bannerAdView != null) {
                AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, AdPosition.TOP);
            }
            AdManager.getInstance().requestNewInterstitialAd(AdPlacement.INSIDE_EDITOR);
        }
        // Progress shows only on a first load; if catalogs survived a recreated view, the refresh
        // runs without it.
        requestCatalogs(catalogs.size() == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resumeTimer();
        // Hides a banner loaded before a purchase made while this screen was paused.
        if (PrefsManager.getInstance().isPurchased() && bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pauseTimer();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            if (AppUtils2.isContextAlive(activity)) {
                activity.finish();
            }
        } else if (id == R.id.errorView) {
            // Tapping the error view retries and forces the progress indicator.
            errorProgressBar.setVisibility(View.VISIBLE);
            requestCatalogs(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
            pagerAdapter.currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Catalogs of the sticker sub-category; without a token a guest login comes first
    public final void requestCatalogs(boolean showProgress) {
        String token = PrefsManager.getInstance().getSessionToken();
        // A null or empty token never reaches the catalog API; the guest login stores a token and
        // calls back here.
        if (token == null || token.length() == 0) {
            requestGuestLogin();
            return;
        }
        if (showProgress && progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        CatalogParams body = new CatalogParams();
        // The resource must hold a decimal integer, or parseInt throws.
        body.setSubCategoryId(Integer.parseInt(getString(R.string.sticker_sub_cat_id)));
        body.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);
        String json = gson.toJson(body, CatalogParams.class);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        ApiRequest<CatalogResponse> request = new ApiRequest<>(ApiEndpoints.catalogBySubCategoryUrl, json, CatalogResponse.class, headers,
                this::onCatalogsLoaded, this::onCatalogsFailed);
        // Once the fragment is detached the request is built but never queued, so no callback
        // runs.
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            request.addParam("api_name", ApiEndpoints.catalogBySubCategoryUrl);
            request.addParam("request_json", json);
            request.setShouldCache(true);
            // Volley policy: this timeout, one retry, backoff multiplier 1, so the retry waits as
            // long as the first try.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, 1, 1f));
            TypedHolder2.getInstance(activity).addRequest(request);
        }
    }

    // 400: log in again; 401: keep the fresh token from the cause and ask again; else the error view
    public final void onCatalogsFailed(com.android.volley.VolleyError error) {
        // A failure that arrives after the fragment has left is ignored.
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            requestGuestLogin();
        } else if (error instanceof ApiError && ((ApiError) error).getCode() == 401 && ((ApiError) error).getErrCause() != null && !((ApiError) error).getErrCause().isEmpty()) {
            PrefsManager.getInstance().setSessionToken(((ApiError) error).getErrCause());
            requestCatalogs(false);
        } else {
            showLoadError();
        }
    }

    public final void requestGuestLogin() {
        ApiRequest<GuestLoginResponse> request = new ApiRequest<>(ApiEndpoints.guestLoginUrl, "{}", GuestLoginResponse.class, null,
                response -> {
                    // A missing response, inner response or token counts as a failure, as does a
                    // network error.
                    if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                        PrefsManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
                        requestCatalogs(true);
                    } else {
                        showLoadError();
                    }
                },
                error -> showLoadError());
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            // Unlike the catalog request, the login response is never cached.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, 1, 1f));
            TypedHolder2.getInstance(activity).addRequest(request);
        }
    }

    // Keeps the catalogs that are not featured, then builds the pages
    public final void onCatalogsLoaded(CatalogResponse response) {
        // Progress is reset before the alive check, so even a dropped response stops the spinners.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        if (errorProgressBar != null) {
            errorProgressBar.setVisibility(View.INVISIBLE);
        }
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // A reload replaces the list; a null response or result leaves it empty and shows the
        // empty view.
        catalogs.clear();
        if (response != null && response.getData() != null && response.getData().getResult() != null) {
            for (Catalog item : response.getData().getResult()) {
                // A null featured flag counts as not featured: flags null and 0 are kept, 1 is
                // dropped.
                if (item.getIsFeatured() == null || item.getIsFeatured() == 0) {
                    catalogs.add(item);
                }
            }
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
        }
        setupPages();
    }

    public final void showLoadError() {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        if (errorProgressBar != null) {
            errorProgressBar.setVisibility(View.INVISIBLE);
        }
        // If pages are already shown, a failed refresh leaves them and shows no error view.
        if (catalogs.isEmpty() && errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public final void setupPages() {
        // onDestroyView nulls viewPager and tabLayout, so a response that arrives after the view
        // is gone builds nothing.
        if (pagerAdapter == null || viewPager == null || tabLayout == null) {
            return;
        }
        purchasedIds.clear();
        // The owned ids are read again on every build, so catalogs bought since the last load show
        // as free.
        purchasedIds.addAll(CatalogRepository.getPurchasedCatalogIds());
        tabLayout.removeAllTabs();
        // The adapter is detached before its lists are emptied and refilled, and is attached again
        // once they are complete.
        viewPager.setAdapter(null);
        pagerAdapter.fragments.clear();
        pagerAdapter.titles.clear();
        boolean adFree = PrefsManager.getInstance().isPurchased();
        for (Catalog item : catalogs) {
            int catalogId = item.getCatalogId();
            Bundle args = new Bundle();
            args.putInt("catalog_id", catalogId);
            args.putInt("oriation", orientation);
            args.putInt("logo_sticker_type", type);
            // For example, a catalog with isFree 0 and id 12, for a user without the purchase but
            // with 12 in purchasedIds, opens as free.
            args.putBoolean("is_free", (item.getIsFree() != null && item.getIsFree() == 1) || adFree || purchasedIds.contains(catalogId));
            StickerListFragment page = new StickerListFragment();
            page.setArguments(args);
            pagerAdapter.fragments.add(page);
            pagerAdapter.titles.add(item.getName());
        }
        viewPager.setAdapter(pagerAdapter);
        // The tabs were removed above and are rebuilt here from the freshly attached adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Null when no page is current yet or the current fragment is not a sticker list.
     */
    public final StickerListFragment currentPage() {
        if (pagerAdapter != null && pagerAdapter.currentFragment instanceof StickerListFragment) {
            return (StickerListFragment) pagerAdapter.currentFragment;
        }
        return null;
    }

    // Shows the loaded rewarded ad, or loads one first
    public final void showRewardAd() {
        if (!AppUtils2.isContextAlive(activity)) {
            return;
        }
        // If no ad is loaded, this fragment becomes the handler's callback and a load starts;
        // onAdClosed2 then shows the ad.
        if (AdManager.getInstance().getRewardedAdHandler().isAdLoaded()) {
            AdManager.getInstance().showRewardedAd(this, activity);
        } else {
            if (retryProgress != null) {
                retryProgress.setVisibility(View.VISIBLE);
            }
            // onDestroy clears this only while it still points here.
            AdManager.getInstance().getRewardedAdHandler().callback = this;
            AdManager.getInstance().getRewardedAdHandler().loadAd();
        }
    }

    public final void returnCurrentSticker() {
        StickerListFragment page = currentPage();
        if (page != null) {
            page.returnSelectedSticker();
        }
    }

    // Unlocks the picked sticker for good and hands it back
    public final void unlockAndReturn() {
        StickerListFragment page = currentPage();
        if (page == null) {
            return;
        }
        // Without an item id nothing is unlocked, but the sticker is still returned.
        if (page.itemId != null && !page.itemId.isEmpty()) {
            PrefsManager.getInstance().unlockCatalog(page.itemId);
        }
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        page.returnSelectedSticker();
    }

    /**
     * A failed load only hides the spinner; nothing is unlocked or returned.
     */
    public void onLoadFailed(LoadAdError loadAdError) {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
    }

    // The rewarded ad has closed (its dismissal comes here): an earned reward unlocks the sticker
    public void onLoaded() {
        // The flag is cleared before unlocking, so a second close event cannot unlock or return
        // twice.
        if (rewardEarned) {
            rewardEarned = false;
            unlockAndReturn();
        }
    }

    public void onShowFailed(String message) {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
        // A toast appears only for a non-empty message while the fragment is attached.
        if (message != null && message.length() > 0 && AppUtils2.isContextAlive(activity) && isAdded()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRetryStarted() {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetryFailed(String message) {
        // A failed retry is handled like a failed show.
        onShowFailed(message);
    }

    public void onAdFailedToShow(AdError adError, String message) {
        // A failure to show is also handled like a failed show.
        onShowFailed(message);
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
        // Only recorded here; the unlock waits for onLoaded so the sticker returns after the ad
        // has closed.
        rewardEarned = true;
    }

    public void onAdOpened() {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
    }

    // The ad the dialog asked for before it had loaded has loaded (that comes here): it is shown
    public void onAdClosed2() {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            AdManager.getInstance().showRewardedAd(this, activity);
        }
    }

    // Interstitial before a free sticker: the sticker goes back however the ad ends
    public void notLoadedYetGoAhead() {
        // An interstitial that is not loaded yet, closed or failed to load all return the sticker,
        // so a free pick is never blocked by an ad.
        returnCurrentSticker();
    }

    public void onAdClosed() {
        returnCurrentSticker();
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        returnCurrentSticker();
    }

    public void showProgressDialog() {
        // This uses the same indicator as the catalog load.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressDialog() {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the view's window, so it is dismissed and dropped together with
        // the view.
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
        if (viewPager != null) {
            // The adapter is detached so the pager no longer holds the adapter and its pages after
            // the view is gone.
            viewPager.setAdapter(null);
            viewPager = null;
        }
        tabLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RewardedAdHandler rewardedAdHandler = AdManager.getInstance().getRewardedAdHandler();
        // The callback is cleared only if it still points here, so a callback that another screen
        // set later stays in place.
        if (rewardedAdHandler.callback == this) {
            rewardedAdHandler.callback = null;
        }
    }
}
