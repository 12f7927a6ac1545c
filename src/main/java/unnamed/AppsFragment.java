/*
 * Fragment showing in-house ads: a horizontal strip of first items, a vertical list of the others,
 * and an ad pager inside a slider. onViewCreated builds the two list adapters and sends a
 * featured-ads request handled by FeaturedAdsSuccessListener and FeaturedAdsErrorListener.
 * onResume fills the pager through loadApps when appList is empty, or else re-registers the
 * InvalidationTask with the SlideScheduler; onPause unregisters it. onDestroyView detaches
 * adapters, listeners and views, and onDestroy and onDetach null the remaining state through
 * releaseResources.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;
import com.talrono.obinhouseads.ui.view.ObAdsMyViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public class AppsFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance; releaseResources sets it to null, and it stays
     * null afterwards.
     */
    public static String TAG = "HA";


    public Activity activity;
    public RecyclerView otherItemsList;
    public RecyclerView firstFiveList;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar loadingBar;

    public RelativeLayout sliderContainer;

    public LinearLayout contentLayer;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backs firstFiveAdapter; its size decides between the error view and the content in
     * updateEmptyState.
     */
    public ArrayList firstFiveItems = new ArrayList();
    public ArrayList otherItems = new ArrayList();
    /**
     * Data for the ad pager; when it is empty on resume, loadApps runs.
     */
    public ArrayList appList = new ArrayList();
    public int selectedIndex = -1;
    public AppDataManager dataManager;
    public EmptyStateHelper emptyStateHelper;
    public ObAdsMyCardView adCardView;
    public ObAdsMyViewPager adViewPager;
    /**
     * The scheduler that dataObserver is registered with; once releaseResources nulls it, no
     * registration happens again.
     */
    public SlideScheduler adManager = new SlideScheduler();
    public InvalidationTask dataObserver;
    /**
     * Set to 1 after loadApps registers a newly created observer, so that branch registers it only
     * once; releaseResources resets it to 0.
     */
    public int listenerAttached = 0;

    public CardPagerAdapter appsAdapter;

    public ImageAdapter firstFiveAdapter;

    public ImageAdapter otherItemsAdapter;

    /**
     * Static helper that takes the fragment as an argument. An empty firstFiveItems shows the
     * error view and hides the content; otherwise the content shows and the error view and loading
     * bar are hidden. It does nothing after onDestroyView has cleared contentLayer or errorView.
     */
    public static void updateEmptyState(AppsFragment appsFragment) {
        if (appsFragment.contentLayer != null && appsFragment.errorView != null) {
            if (appsFragment.firstFiveItems.size() == 0) {
                appsFragment.errorView.setVisibility(View.VISIBLE);
                appsFragment.contentLayer.setVisibility(View.GONE);
            } else {
                appsFragment.errorView.setVisibility(View.GONE);
                appsFragment.contentLayer.setVisibility(View.VISIBLE);
                appsFragment.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity is taken from BaseFragment's baseActivity here, before onCreate builds the
        // helpers that need it.
        this.activity = this.baseActivity;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.dataManager = new AppDataManager(this.activity);
        this.emptyStateHelper = new EmptyStateHelper(this.activity);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.ob_ads_fragment_apps, viewGroup, false);
        this.adCardView = viewInflate.findViewById(R.id.layoutFHostFront);
        this.adViewPager = viewInflate.findViewById(R.id.pagerAdvertise);
        this.sliderContainer = (RelativeLayout) viewInflate.findViewById(R.id.sliderView);
        this.contentLayer = viewInflate.findViewById(R.id.listItemLayer);
        this.otherItemsList = viewInflate.findViewById(R.id.listOtherItemFeatured);
        this.firstFiveList = viewInflate.findViewById(R.id.listFirstFiveItemFeatured);
        this.loadingBar = viewInflate.findViewById(R.id.errorProgressBar);
        SwipeRefreshLayout swipeRefreshLayout = viewInflate.findViewById(R.id.swipeRefresh);
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Pull-to-refresh is off; the layout is used only for its refreshing indicator, which
        // loadFeaturedAds(false) turns on.
        swipeRefreshLayout.setEnabled(false);
        this.errorView = viewInflate.findViewById(R.id.errorView);
        this.emptyView = (RelativeLayout) viewInflate.findViewById(R.id.emptyView);
        ((TextView) viewInflate.findViewById(R.id.labelError)).setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        // Orientation 0 is horizontal for the first-five strip and 1 is vertical for the others.
        // The vertical list has nested scrolling off so it scrolls with its parent.
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(activity, 0, false);
        this.firstFiveList.setLayoutManager(firstLayoutManager);
        LinearLayoutManager otherLayoutManager = new LinearLayoutManager(activity, 1, false);
        this.otherItemsList.setLayoutManager(otherLayoutManager);
        this.otherItemsList.setNestedScrollingEnabled(false);
        // Without clipping, pager pages may draw outside their bounds, so neighbouring cards can
        // show at the edges.
        this.adViewPager.setClipChildren(false);
        return viewInflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        AssetUtils.logLifecycle();
        releaseResources();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        AssetUtils.logLifecycle();
        // Teardown order: views drop their adapters first, then adapter listeners are cleared and
        // the observer is unregistered. Finally the views are emptied and nulled, so nothing here
        // keeps the destroyed view tree.
        if (this.adViewPager != null) {
            this.adViewPager.setAdapter(null);
        }
        if (this.appsAdapter != null) {
            this.appsAdapter = null;
        }
        if (this.firstFiveList != null) {
            this.firstFiveList.setAdapter(null);
        }
        if (this.firstFiveAdapter != null) {
            this.firstFiveAdapter.listener = null;
            this.firstFiveAdapter = null;
        }
        if (this.otherItemsList != null) {
            this.otherItemsList.setAdapter(null);
        }
        if (this.otherItemsAdapter != null) {
            this.otherItemsAdapter.listener = null;
            this.otherItemsAdapter = null;
        }
        if (this.dataObserver != null && this.adManager != null) {
            this.adManager.unregister(this.dataObserver);
        }
        if (this.sliderContainer != null) {
            this.sliderContainer.removeAllViews();
            this.sliderContainer = null;
        }
        if (this.emptyView != null) {
            this.emptyView = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView = null;
        }
        if (this.loadingBar != null) {
            this.loadingBar = null;
        }
        if (this.contentLayer != null) {
            this.contentLayer.removeAllViews();
            this.contentLayer = null;
        }
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.removeAllViews();
            this.swipeRefreshLayout.setOnRefreshListener(null);
            this.swipeRefreshLayout = null;
        }
        // The lists are only cleared here, not nulled, so a recreated view can refill them;
        // releaseResources is what nulls them.
        if (this.firstFiveItems != null) {
            this.firstFiveItems.clear();
        }
        if (this.otherItems != null) {
            this.otherItems.clear();
        }
        if (this.appList != null) {
            this.appList.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        AssetUtils.logLifecycle();
        releaseResources();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        // onResume registers the observer again, either through loadApps or directly when
        // appList is not empty.
        if (this.adManager != null && this.dataObserver != null) {
            this.adManager.unregister(this.dataObserver);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        AssetUtils.logLifecycle();
        // After releaseResources appList is null, so control takes the else branch, where the null
        // scheduler skips registration.
        if (this.appList != null && this.appList.size() == 0) {
            AssetUtils.logLifecycle();
            loadApps();
        } else {
            AssetUtils.logLifecycle();
            // The observer is unregistered first and then registered, the same pairing that
            // loadApps uses for an existing observer.
            if (this.adManager != null && this.dataObserver != null) {
                this.adManager.unregister(this.dataObserver);
                this.adManager.register(this.dataObserver);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        AssetUtils.logLifecycle();
        super.onViewCreated(view, bundle);
        if (this.adCardView != null) {
            this.adCardView.initView();
        }
        // The refresh indicator cycles through three colors taken from app resources.
        this.swipeRefreshLayout.setColorSchemeColors(ContextColors.getColor(this.activity, R.color.obAdsColorStart), ContextColors.getColor(this.activity, R.color.colorAccent), ContextColors.getColor(this.activity, R.color.obAdsColorEnd));
        // Adapters are built only when AppUtils2.isActivityValid(activity) is true. Otherwise the lists stay
        // without adapters.
        if (AppUtils2.isActivityValid(this.activity)) {
            if (this.firstFiveList != null) {
                // The first-five strip uses adapter mode 0 and the other list mode 1; each adapter
                // gets its own CallbackDispatcher2 built with this fragment and code 1.
                this.firstFiveAdapter = new ImageAdapter(new ImageLoader(this.activity), this.firstFiveItems, 0);
                this.firstFiveList.setAdapter(this.firstFiveAdapter);
                this.firstFiveAdapter.listener = new CallbackDispatcher2(this, 1);
            }
            if (this.otherItemsList != null) {
                this.otherItemsAdapter = new ImageAdapter(new ImageLoader(this.activity), this.otherItems, 1);
                this.otherItemsList.setAdapter(this.otherItemsAdapter);
                this.otherItemsAdapter.listener = new CallbackDispatcher2(this, 1);
            }
        }
        // false selects the swipe layout's refreshing indicator rather than the loading bar.
        loadFeaturedAds(false);
        // Tapping the error view goes to a RetryClickListener built with this fragment and code
        // 15.
        this.errorView.setOnClickListener(new RetryClickListener(this, 15));
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    /**
     * Called from both onDestroy and onDetach. Every step is guarded, so the second call finds
     * nothing left to clear. Afterwards the item lists, appList, scheduler and observer are null
     * and the counters are 0.
     */
    public final void releaseResources() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        if (this.firstFiveItems != null) {
            this.firstFiveItems.clear();
            this.firstFiveItems = null;
        }
        if (this.otherItems != null) {
            this.otherItems.clear();
            this.otherItems = null;
        }
        if (this.appList != null) {
            this.appList.clear();
            this.appList = null;
        }
        if (this.selectedIndex != 0) {
            this.selectedIndex = 0;
        }
        if (this.adManager != null) {
            this.adManager = null;
        }
        if (this.dataObserver != null) {
            this.dataObserver = null;
        }
        if (this.listenerAttached != 0) {
            this.listenerAttached = 0;
        }
    }

    public final void loadApps() {
        AssetUtils.logLifecycle();
        if (this.dataManager != null) {
            this.appList.clear();
            this.dataManager.getClass();
            ArrayList storedApps = new ArrayList();
            int itemCount = AdsConfig.getInstance().advertiseList.size();
            String.valueOf(storedApps.size());
            AssetUtils.logLifecycle();
            this.appList.addAll(storedApps);
            this.appList.size();
            AssetUtils.logLifecycle();
            // A non-empty list shows the slider and binds a new CardPagerAdapter, built with mode
            // 1, to the pager.
            if (this.appList.size() > 0) {
                if (this.sliderContainer != null) {
                    this.sliderContainer.setVisibility(View.VISIBLE);
                }
                this.appsAdapter = new CardPagerAdapter(this.activity, this.appList, new ImageLoader(this.activity), 1);

                this.adViewPager.setAdapter(this.appsAdapter);
                AssetUtils.logLifecycle();
                try {
                    // With no observer or no scheduler, a new InvalidationTask (code 7) is
                    // created. It is registered only when the scheduler exists and
                    // listenerAttached is still 0, so after releaseResources it is created but
                    // never registered. An existing observer is unregistered and registered again
                    // instead.
                    if (this.dataObserver == null || this.adManager == null) {
                        this.dataObserver = new InvalidationTask(this, 7);
                        if (this.adManager != null && this.listenerAttached == 0) {
                            this.adManager.register(this.dataObserver);
                            this.listenerAttached = 1;
                        }
                    } else {
                        AssetUtils.logLifecycle();
                        this.adManager.unregister(this.dataObserver);
                        this.adManager.register(this.dataObserver);
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            AssetUtils.logLifecycle();
            if (this.dataManager != null) {
                ArrayList itemList = new ArrayList();
                itemList.size();
                AssetUtils.logLifecycle();
                // Each listed ad goes to emptyStateHelper.showItem; an empty list calls showEmpty
                // instead.
                if (itemList.size() > 0) {
                    itemList.toString();
                    AssetUtils.logLifecycle();
                    Iterator it = itemList.iterator();
                    while (it.hasNext()) {
                        this.emptyStateHelper.showItem((AdsAdvertise) it.next());
                    }
                } else {
                    this.emptyStateHelper.showEmpty();
                }
            } else {
                AssetUtils.logLifecycle();
            }
            // The slider is hidden whenever appList was empty.
            if (this.sliderContainer != null) {
                this.sliderContainer.setVisibility(View.GONE);
            }
            AssetUtils.logLifecycle();
        }
    }

    /**
     * z true shows the loading bar and false shows the swipe layout's refreshing indicator. This
     * method never hides either one.
     */
    public final void loadFeaturedAds(boolean z) {
        if (z) {
            if (this.loadingBar != null) {
                this.loadingBar.setVisibility(View.VISIBLE);
            }
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
        CatalogParams advertiseRequest = new CatalogParams();
        // The body carries app_id from the ads preferences (0 when unset) and a platform id parsed
        // from a string resource. Integer.valueOf throws NumberFormatException if that resource is
        // not a number.
        advertiseRequest.setAppId(PrefsStore.getAdsInstance().preferences.getInt("app_id", 0));
        advertiseRequest.setPlatform(Integer.valueOf(getResources().getString(R.string.plateform_id)));
        String json = new Gson().toJson(advertiseRequest, CatalogParams.class);
        AssetUtils.logLifecycle();
        ApiRequest jsonRequest = new ApiRequest(ApiConstants.serviceBaseUrl + "getAllAdvertiseInFeaturedAdsForMobile", json, AdvertiseResponse.class, null, new FeaturedAdsSuccessListener(this), new FeaturedAdsErrorListener(this));
        // The request is queued only when AppUtils2.isActivityValid(activity) is true. Otherwise the
        // indicator set above stays on.
        if (AppUtils2.isActivityValid(this.activity)) {
            // The endpoint URL is also sent as the api_name param, and the JSON body is sent as
            // request_json.
            jsonRequest.addParam("api_name", ApiConstants.serviceBaseUrl + "getAllAdvertiseInFeaturedAdsForMobile");
            jsonRequest.addParam("request_json", json);
            jsonRequest.setShouldCache(true);
            // Invalidating with fullExpire false marks the cached entry for this key as needing a
            // refresh, but Volley may still deliver it while a fresh response is fetched.
            TypedHolder2.getInstance(this.activity).getRequestQueue().getCache().invalidate(jsonRequest.getCacheKey(), false);
            // The timeout is 60000 ms with one retry and a backoff multiplier of 1.0, so the retry
            // can also wait about 60 s.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            TypedHolder2.getInstance(this.activity).addRequest(jsonRequest);
        }
    }
}
