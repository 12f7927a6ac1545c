/*
 * Shows a page of game-category ads: it inflates the layout, fetches the ad list with a Volley
 * request, and switches the pager, lists and error view to match the loaded data. onCreateView
 * looks up the views and sets up the two lists. onViewCreated attaches image adapters backed by
 * firstFiveItems and otherItems, then starts fetchAds, whose result goes to AdsSuccessListener or
 * AdsErrorListener. An InvalidationTask subscriber is registered on eventBus in onResume and
 * unregistered in onPause and onDestroyView. onDestroyView drops view references, and
 * releaseResources clears the remaining state on both onDestroy and onDetach.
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

public class AdsGamesFragment extends BaseFragment {

    public static String TAG = "ObAdsGamesFragment";
    public ObAdsMyCardView hostFrontCard;
    public ObAdsMyViewPager adViewPager;
    public CardPagerAdapter adapterHelper;



    public ArrayList items = new ArrayList();
    public ArrayList firstFiveItems = new ArrayList();
    public ArrayList otherItems = new ArrayList();

    public Activity activity;
    public RecyclerView firstFiveRecycler;
    public RecyclerView otherItemsRecycler;
    public ProgressBar loadingBar;
    public LinearLayout listLayer;
    public RelativeLayout errorView;
    public RelativeLayout sliderView;
    public RelativeLayout emptyView;
    /**
     * Starts at -1; the only shown change is releaseResources resetting it to 0.
     */
    public int currentPage = -1;
    public ImageAdapter firstAdapter;
    public ImageAdapter secondAdapter;
    /**
     * releaseResources sets this to null, after which registerSubscriber still creates a
     * subscriber but no longer registers it.
     */
    public SlideScheduler eventBus = new SlideScheduler();
    public SwipeRefreshLayout swipeRefresh;
    public InvalidationTask subscriber;
    /**
     * Set to 1 only after the first registration in registerSubscriber's else branch, and reset to
     * 0 only by releaseResources; while it is 1, a newly created subscriber is not registered
     * there.
     */
    public int subscribedState = 0;


    /**
     * Returns at once once onDestroyView has nulled listLayer, so a late data callback does not
     * touch views that are gone.
     */
    public static void updateVisibility(AdsGamesFragment adapter) {
        if (adapter.listLayer == null) {
            AssetUtils.trace();
            return;
        }

        // With no items, the pager, list and slider are hidden and the error view is shown;
        // loadingBar is only hidden in the non-empty branch.
        if (adapter.items == null || adapter.items.size() == 0) {
            adapter.adViewPager.setVisibility(View.GONE);
            adapter.listLayer.setVisibility(View.GONE);
            adapter.errorView.setVisibility(View.VISIBLE);
            if (adapter.sliderView != null) {
                adapter.sliderView.setVisibility(View.GONE);
            }
        } else {
            adapter.adViewPager.setVisibility(View.VISIBLE);
            adapter.errorView.setVisibility(View.GONE);
            adapter.loadingBar.setVisibility(View.GONE);
            if (adapter.sliderView != null) {
                adapter.sliderView.setVisibility(View.VISIBLE);
            }

        }

        // This runs after the branch above and so sets the final list visibility. For example, if
        // items is empty but firstFiveItems holds 3 entries, listLayer ends up VISIBLE.
        if (adapter.firstFiveItems == null || adapter.firstFiveItems.size() == 0) {
            adapter.listLayer.setVisibility(View.GONE);
        } else {
            adapter.listLayer.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity from the base fragment's field rather than casting the context passed
        // in.
        activity = baseActivity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ob_ads_fragment_apps, container, false);
        hostFrontCard = rootView.findViewById(R.id.layoutFHostFront);
        adViewPager = rootView.findViewById(R.id.pagerAdvertise);
        sliderView = rootView.findViewById(R.id.sliderView);
        listLayer = rootView.findViewById(R.id.listItemLayer);
        otherItemsRecycler = rootView.findViewById(R.id.listOtherItemFeatured);
        firstFiveRecycler = rootView.findViewById(R.id.listFirstFiveItemFeatured);
        loadingBar = rootView.findViewById(R.id.errorProgressBar);
        errorView = rootView.findViewById(R.id.errorView);
        emptyView = rootView.findViewById(R.id.emptyView);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);

        // The pull gesture is turned off, but fetchAds still calls setRefreshing(true) to show the
        // spinner.
        swipeRefresh.setEnabled(false);

        TextView errorText = rootView.findViewById(R.id.labelError);
        // The error label is built from a format string with the app name as its argument.
        errorText.setText(String.format(this.getString(R.string.err_error_list), this.getString(R.string.app_name)));

        // An orientation of 0 is horizontal for the first list, and 1 on the second manager is
        // vertical.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 0, false);
        firstFiveRecycler.setLayoutManager(layoutManager);
        firstFiveRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, 1, false);
        otherItemsRecycler.setLayoutManager(layoutManager2);
        otherItemsRecycler.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AssetUtils.trace();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Adapters and their listeners are detached and view fields are nulled. The three lists
        // are cleared but kept, so a recreated view gets empty lists that fetchAds refills.
        super.onDestroyView();
        AssetUtils.trace();
        if (adViewPager != null) {
            adViewPager.setAdapter(null);
        }
        if (adapterHelper!= null) {
            adapterHelper = null;
        }
        if (firstFiveRecycler != null) {
            firstFiveRecycler.setAdapter(null);
        }
        if (firstAdapter != null) {
            firstAdapter.listener = null;
            firstAdapter = null;
        }
        if (otherItemsRecycler != null) {
            otherItemsRecycler.setAdapter(null);
        }
        if (secondAdapter != null) {
            secondAdapter.listener = null;
            secondAdapter = null;
        }
        // Also unregistered here because onPause may not run before the view is torn down.
        // subscribedState is left unchanged.
        if (subscriber != null && eventBus != null) {
            eventBus.unregister(subscriber);
        }
        if (sliderView != null) {
            sliderView.removeAllViews();
            sliderView = null;
        }
        if (hostFrontCard != null) {
            hostFrontCard = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (loadingBar != null) {
            loadingBar = null;
        }
        if (listLayer != null) {
            listLayer.removeAllViews();
            listLayer = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (items != null) {
            items.clear();
        }

        if (firstFiveItems != null) {
            firstFiveItems.clear();
        }

        if (otherItems != null) {
            otherItems.clear();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        AssetUtils.trace();
        releaseResources();

    }

    /**
     * Runs from both onDestroy and onDetach, and each step is guarded, so the second call changes
     * nothing further.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }

        // TAG is static, so nulling it affects every instance of the class.
        if (TAG != null) TAG = null;

        if (items != null) {
            items.clear();
            items = null;
        }

        if (firstFiveItems != null) {
            firstFiveItems.clear();
            firstFiveItems = null;
        }

        if (otherItems != null) {
            otherItems.clear();
            otherItems = null;
        }

        if (currentPage != 0) currentPage = 0;

        // With eventBus null, later onResume calls cannot register a subscriber; see
        // registerSubscriber.
        if (eventBus != null) {
            eventBus = null;
        }

        if (subscriber != null) {
            subscriber = null;
        }

        if (subscribedState != 0) subscribedState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events stop reaching the subscriber while paused, and onResume registers it again.
        if (eventBus != null && subscriber != null) {
            eventBus.unregister(subscriber);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        registerSubscriber();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (hostFrontCard != null) {
            hostFrontCard.initView();
        }

        swipeRefresh.setColorSchemeColors(
                ContextColors.getColor(activity, R.color.obAdsColorStart),
                ContextColors.getColor(activity, R.color.colorAccent),
                ContextColors.getColor(activity, R.color.obAdsColorEnd));

        // Adapters are only created while the activity is valid. Each is given the fragment's own
        // list object, and its click listener is set after the adapter is attached.
        if (AppUtils2.isActivityValid(activity)) {
            if (firstFiveRecycler != null && firstFiveItems != null) {
                ImageLoader loader = new ImageLoader(activity);
                firstAdapter = new ImageAdapter(loader, firstFiveItems, 0);
                firstFiveRecycler.setAdapter(firstAdapter);
                firstAdapter.listener = new CallbackRouter(this, 6);
            }

            if (otherItemsRecycler != null && otherItems != null) {
                ImageLoader loader = new ImageLoader(activity);
                secondAdapter = new ImageAdapter(loader, otherItems, 1);
                otherItemsRecycler.setAdapter(secondAdapter);
                secondAdapter.listener = new CallbackDispatcher2(this, 2);
            }

        }

        // Passing false shows the swipe-refresh spinner rather than the loadingBar.
        fetchAds(false);

        // The click is handled by a RetryClickListener created for this fragment.
        errorView.setOnClickListener(new RetryClickListener(this, 16));

    }

    /**
     * With showProgress true the loadingBar is shown, and otherwise the swipe-refresh spinner. The
     * request body is a Gson-serialised CatalogParams holding the category and platform ids.
     */
    public final void fetchAds(boolean showProgress) {
        AssetUtils.trace();
        if (showProgress) {
            View progress = loadingBar;
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
        } else if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        String categoryId = getResources().getString(R.string.category_game_id);
        String platformId = getResources().getString(R.string.plateform_id);
        CatalogParams requestBody = new CatalogParams();

        // Both ids come from string resources; Integer.valueOf throws NumberFormatException if
        // either is not a plain integer.
        requestBody.setCategoryId(Integer.valueOf(categoryId));
        requestBody.setPlatform(Integer.valueOf(platformId));
        String requestJson = new Gson().toJson(requestBody, CatalogParams.class);
        AssetUtils.trace();

        ApiRequest jsonObjectRequest = new ApiRequest(
                ApiConstants.serviceBaseUrl + "getAllAdvertiseByCategoryForMobile",
                requestJson,
                AdvertiseResponse.class,
                null,
                new AdsSuccessListener(this),
                new AdsErrorListener(this)
        );

        // If the fragment is not added or the activity is invalid, nothing is queued and the
        // progress indicator set above stays on.
        if (AppUtils2.isActivityValid(activity) && isAdded()) {
            jsonObjectRequest.addParam("api_name", ApiConstants.serviceBaseUrl + "getAllAdvertiseByCategoryForMobile");

            jsonObjectRequest.addParam("request_json", requestJson);

            jsonObjectRequest.setShouldCache(true);
            // With fullExpire false, Volley soft-expires the cached entry. A cached response can
            // then be delivered first and a network refresh afterwards, so the success listener
            // can run twice.
            TypedHolder2.getInstance(activity).getRequestQueue().getCache().invalidate(jsonObjectRequest.getCacheKey(), false);

            // The first attempt times out after 60 s. With one retry and a multiplier of 1.0,
            // Volley grows the timeout to 60000 + 60000 = 120000 ms for the second attempt.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);

            jsonObjectRequest.setRetryPolicy(retryPolicy);

            TypedHolder2.getInstance(activity).addRequest(jsonObjectRequest);
        }

    }


    /**
     * On the first resume it creates and registers the subscriber. Later resumes unregister and
     * re-register the same instance, so it is never registered twice. Any Throwable is printed and
     * swallowed.
     */
    public final void registerSubscriber() {
        AssetUtils.trace();
        try {
            if (subscriber != null && eventBus != null) {
                AssetUtils.trace();
                eventBus.unregister(subscriber);
                eventBus.register(subscriber);
            } else {
                subscriber = new InvalidationTask(this, 8);

                if (eventBus != null && subscribedState == 0) {
                    eventBus.register(subscriber);
                    subscribedState = 1;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
