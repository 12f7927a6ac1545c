/*
 * Drives a search screen with two panes: a wrapping grid of tags loaded page by page, and a
 * vertical list of card samples fetched for one search category, with ad placeholder cards spliced
 * into it. Tag and sample loads send a CatalogParams object as JSON with a bearer session token
 * through the shared request queue. Their listener objects call back into the static helpers here
 * to filter duplicates, strip trailing placeholder rows and toggle error views; with no stored
 * token a guest-login request goes out instead. A suggestion or category switches from the tag
 * pane to the result pane. The editor opens for the sample held in selectedJsonListObj, directly
 * for purchasers or through the interstitial ad callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the sample and tag load-more callbacks, button clicks, suggestion clicks and ad
 * callbacks, so the adapters, views and ad manager can all report back to this one fragment.
 */
public class SearchTagFragment extends BaseFragment implements LoadMoreListener, OnLoadMoreTagListener, View.OnClickListener, SuggestionClickListener, AdCallback {

    public static final String TAG = "Qq";
    Activity activity;
    RecyclerView listBgImg;
    SearchResultAdapter bgImageAdapterNEW;
    ImageView btnBottomTop;
    TextView btnSearchClose;
    private ImageView btnBack, btnMoreApp;
    private YoYo.YoYoString moreAppPulse;
    boolean isClicked;
    /**
     * Sample that gotoEditScreen() opens; if it is null when an ad callback arrives, that call
     * does nothing.
     */
    BusinessCard selectedJsonListObj;
    LinearLayout laySearchTag;
    /**
     * Shared with tagAdapter as its items, so every change here must be followed by the matching
     * adapter notify call. Besides real tags it can hold a trailing null entry and entries whose
     * id is -11, which the removal helpers strip.
     */
    ArrayList<SearchTag> tagList = new ArrayList<>();
    private ArrayList<String> startColor = new ArrayList<>();
    private ArrayList<String> endColor = new ArrayList<>();
    private ImageLoader imageLoader;
    private Gson gson;
    RecyclerView listTag;
    SearchTagAdapter tagAdapter;
    Handler handler;
    private Handler cacheHandler;
    Runnable runnable;
    RelativeLayout laySearchResult;
    /**
     * Current search category; applySearchCategory() compares against it to decide whether to
     * reload, and sample load-more requests reuse it.
     */
    String categoryName = "";
    AutoCompleteTextView searchTagText;
    /**
     * Passed to the SearchResultAdapter constructor; it can hold real samples, cards built from
     * -22 by filterNewSamples(), a trailing null entry and entries whose json id is -11.
     */
    ArrayList<BusinessCard> sampleJsonList = new ArrayList<>();
    /**
     * Sent to the editor under the "oriation" extra; nothing here changes it from 0.
     */
    private int ori_type = 0;
    /**
     * Parsed from a string resource in onAttach() and sent as the sub-category id in every tag and
     * sample request.
     */
    private int sticker_sub_cat_id = 0;
    private SwipeRefreshLayout swipeRefresh;
    private SwipeRefreshLayout swipeTagRafresh;

    private RelativeLayout errorView;
    private RelativeLayout taEerrorView;
    ProgressBar errorProgressBar, tagErrorProgressBar;
    View rightView;
    private boolean isPurchase = false;
    /**
     * Number of ad placeholder cards placed in the sample list so far; filterNewSamples() resets
     * it on a first page and uses it to find the next placeholder position.
     */
    private int totalNativeAds = 0;
    /**
     * Index of the first ad placeholder; each later placeholder position is derived from it in
     * steps of six.
     */
    private int STARTING_POS = 1;

    private ArrayList<ApiRequest> reqs = new ArrayList<>();

    /**
     * Suggestion words read from the en_words.json asset in onViewCreated() and handed to the
     * autocomplete adapter.
     */
    private ArrayList<String> wordList = new ArrayList<>();

    public SearchTagFragment() {
        String resourceUrl = ApiEndpoints.resourceUrl;
    }

    /**
     * Null-checked because onDestroyView() clears the swipe layout field and a request callback
     * can still run after that.
     */
    public static void stopTagRefreshing(SearchTagFragment fragment) {
        if (fragment.swipeTagRafresh != null) {
            fragment.swipeTagRafresh.setRefreshing(false);
        }
    }

    public static void stopSampleRefreshing(SearchTagFragment fragment) {
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Hides the error view and its progress bar together, and does nothing if either field has
     * already been cleared.
     */
    public static void hideSampleErrorView(SearchTagFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Recovers the tag pane after a failed page: first the trailing null entry and any -11 row are
     * removed, then, on page 1 with an empty list, the error view is shown through
     * updateTagErrorView().
     */
    public static void handleTagLoadFailure(SearchTagFragment fragment, int page, boolean hasProgress) {
        fragment.hideTagLoading();
        fragment.removeTrailingTagPlaceholder();
        if (page == 1) {
            if (fragment.tagList == null || fragment.tagList.size() == 0) {
                ArrayList<SearchTag> cachedTags = new ArrayList<>();
                if (cachedTags.size() > 0) {
                    fragment.tagList.addAll(cachedTags);
                    fragment.tagAdapter.notifyItemInserted(fragment.tagAdapter.items.size());
                } else {
                    fragment.updateTagErrorView();
                }
            }
        }
        // With hasProgress, further load-more on the tag adapter is switched off and a
        // ListUpdateRunnable with 6 is queued on the list's message loop instead of run inline.
        if (hasProgress) {
            if (fragment.tagAdapter != null && fragment.listTag != null) {
                fragment.tagAdapter.loadingEnabled = false;
                fragment.listTag.post(new ListUpdateRunnable(fragment, 6));
            }
        }
    }

    /**
     * A late error arriving after the view is cleared or the activity is gone shows no snackbar.
     */
    public static void showSampleError(SearchTagFragment fragment, String message) {
        if (fragment.errorView != null && AppUtils2.isContextAlive(fragment.activity)) {
            AppUtils2.showSnackbar(fragment.activity, fragment.errorView, message);
        }
    }

    /**
     * Same recovery as handleTagLoadFailure() applied to the sample list, ending with a
     * ListUpdateRunnable with 5 instead of 6.
     */
    public static void handleSampleLoadFailure(SearchTagFragment fragment, int page, boolean hasProgress) {
        fragment.hideSampleLoading();
        fragment.removeTrailingSamplePlaceholder();
        if (page == 1) {
            if (fragment.sampleJsonList == null || fragment.sampleJsonList.size() == 0) {
                ArrayList<BusinessCard> cachedSamples = new ArrayList<>();
                if (cachedSamples.size() > 0) {
                    fragment.sampleJsonList.addAll(cachedSamples);
                    fragment.bgImageAdapterNEW.notifyItemInserted(fragment.bgImageAdapterNEW.items.size());
                } else {
                    fragment.updateSampleErrorView();
                }
            }
        }
        if (hasProgress) {
            if (fragment.bgImageAdapterNEW != null && fragment.listBgImg != null) {
                fragment.bgImageAdapterNEW.loadingEnabled = false;
                fragment.listBgImg.post(new ListUpdateRunnable(fragment, 5));
            }
        }
    }

    /**
     * Also makes the tag swipe layout visible again, undoing what updateTagErrorView() hides for
     * an empty list.
     */
    public static void hideTagErrorView(SearchTagFragment fragment) {
        if (fragment.taEerrorView != null && fragment.tagErrorProgressBar != null) {
            fragment.taEerrorView.setVisibility(View.GONE);
            fragment.tagErrorProgressBar.setVisibility(View.GONE);
            fragment.swipeTagRafresh.setVisibility(View.VISIBLE);
        }
    }

    // Keeps only the tags whose id is not already in tagList.
    public static ArrayList<SearchTag> filterNewTags(SearchTagFragment fragment, ArrayList<SearchTag> tags) {
        ArrayList<SearchTag> newTags = new ArrayList<>();
        // With an empty tagList every incoming tag is kept as it is, including repeats within the
        // incoming list; the id check only runs against tags already loaded.
        if (fragment.tagList.size() == 0) {
            newTags.clear();
            newTags.addAll(tags);
        } else if (tags != null && tags.size() != 0) {
            // Each incoming tag is compared with every loaded tag, so the cost grows with both
            // list sizes; loaded tags with a null id never match.
            for (SearchTag tag : tags) {
                // Incoming tags must carry a non-null id, because it is unboxed to int here.
                int id = tag.getId();
                boolean exists = false;
                for (SearchTag existing : fragment.tagList) {
                    if (existing != null && existing.getId() != null && existing.getId().intValue() == id) {
                        exists = true;
                    }
                }
                if (!exists) {
                    newTags.add(tag);
                }
            }
        }
        return newTags;
    }

    public static void showTagError(SearchTagFragment fragment, String message) {
        if (fragment.taEerrorView != null) {
            AppUtils2.showSnackbar(fragment.activity, fragment.taEerrorView, message);
        }
    }

    // Keeps only the samples not already in sampleJsonList and inserts a native ad placeholder (id -22) every sixth item.
    public static ArrayList<BusinessCard> filterNewSamples(SearchTagFragment fragment, ArrayList<BusinessCard> samples) {
        ArrayList<BusinessCard> newSamples = new ArrayList<>();
        int size = fragment.sampleJsonList.size();
        Integer adPlaceholderId = -22;
        // First page: for 10 samples with STARTING_POS 1, the loop inserts at index 1 (size 11),
        // then at 7 (size 12), then stops at 13, leaving placeholders at 1 and 7 and
        // totalNativeAds at 2. The bound is re-read each pass, so the growing list is accounted
        // for.
        if (size == 0) {
            fragment.totalNativeAds = 0;
            newSamples.clear();
            newSamples.addAll(samples);
            if (1 < newSamples.size()) {
                for (int i = fragment.STARTING_POS; i < newSamples.size(); i += 6) {
                    newSamples.add(i, new BusinessCard(adPlaceholderId));
                    fragment.totalNativeAds++;
                }
            } else if (newSamples.size() > 0) {
                fragment.STARTING_POS = 1;
                for (int i = 1; i <= newSamples.size(); i += 6) {
                    newSamples.add(i, new BusinessCard(adPlaceholderId));
                    fragment.totalNativeAds++;
                }
            }
        } else if (samples != null && samples.size() != 0) {
            for (BusinessCard sample : samples) {
                // The incoming json id must be non-null, as it is unboxed here.
                int jsonId = sample.getJsonId();
                boolean exists = false;
                for (BusinessCard existing : fragment.sampleJsonList) {
                    if (existing != null && existing.getJsonId() != null && existing.getJsonId().intValue() == jsonId) {
                        exists = true;
                    }
                }
                if (!exists) {
                    int adIndex = fragment.totalNativeAds - 1;
                    // Next position is STARTING_POS + 5 + 6 * (totalNativeAds - 1). Continuing the
                    // example: 2 ads give 12; the loaded list has 12 items (last index 11), so
                    // with one new sample already taken the combined last index is 12, a
                    // placeholder is added at combined index 13, and positions stay 1, 7, 13, 19
                    // and so on.
                    int nextAdPosition = fragment.STARTING_POS + 5 + (adIndex * 5 + adIndex);
                    if (fragment.sampleJsonList != null) {
                        int lastIndex = fragment.sampleJsonList.size() - 1;
                        int combinedIndex = newSamples.size() + lastIndex;
                        fragment.sampleJsonList.size();
                        newSamples.size();
                        // The check runs only when a non-duplicate sample is about to be added,
                        // before that sample is appended.
                        if (combinedIndex == nextAdPosition) {
                            newSamples.add(new BusinessCard(adPlaceholderId));
                            fragment.totalNativeAds++;
                        }
                    }
                    newSamples.add(sample);
                }
            }
        }
        return newSamples;
    }

    public static void dismissSearchDropDown(SearchTagFragment fragment) {
        if (fragment.searchTagText != null) {
            fragment.searchTagText.dismissDropDown();
        }
    }

    /**
     * Removes at most one -11 row, either the last entry or, if that is not one, the entry before
     * it, and notifies the adapter of the index it held. Any exception is printed and swallowed.
     */
    public final void removeTrailingTagPlaceholder() {
        try {
            boolean removed = false;
            if (tagList.size() > 0 && tagList.get(tagList.size() - 1) != null && tagList.get(tagList.size() - 1).getId() != null && tagList.get(tagList.size() - 1).getId() == -11) {
                tagList.remove(tagList.size() - 1);
                removed = true;
                // After removing the last entry the new size equals the old last index, which is
                // the position to notify.
                tagAdapter.notifyItemRemoved(tagList.size());
            }
            if (!removed) {
                if (tagList.size() > 1 && tagList.get(tagList.size() - 2) != null && tagList.get(tagList.size() - 2).getId() != null && tagList.get(tagList.size() - 2).getId() == -11) {
                    tagList.remove(tagList.size() - 2);
                    // After removing the second-to-last entry its old index is the new size minus
                    // one.
                    tagAdapter.notifyItemRemoved(tagList.size() - 1);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same rule as removeTrailingTagPlaceholder(), applied to the sample list with json ids.
     */
    public final void removeTrailingSamplePlaceholder() {
        try {
            boolean removed = false;
            if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11) {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                removed = true;
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            }
            if (!removed) {
                if (sampleJsonList.size() > 1 && sampleJsonList.get(sampleJsonList.size() - 2) != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11) {
                    sampleJsonList.remove(sampleJsonList.size() - 2);
                    bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size() - 1);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops the tag spinner and drops a trailing null entry; only the last entry is checked, so a
     * null entry elsewhere stays.
     */
    public final void hideTagLoading() {
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setRefreshing(false);
        }
        if (tagList.size() > 0) {
            if (tagList.get(tagList.size() - 1) == null) {
                try {
                    tagList.remove(tagList.size() - 1);
                    tagAdapter.notifyItemRemoved(tagList.size());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as hideTagLoading() for the sample list and its adapter.
     */
    public final void hideSampleLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (sampleJsonList.size() > 0) {
            if (sampleJsonList.get(sampleJsonList.size() - 1) == null) {
                try {
                    sampleJsonList.remove(sampleJsonList.size() - 1);
                    bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The size is read before clear() because notifyItemRangeRemoved() needs the old count; page 1
     * is then fetched with the spinner on.
     */
    public final void reloadTags() {
        if (tagList != null && tagList.size() > 0 & tagAdapter != null) {
            int size = tagList.size();
            tagList.clear();
            tagAdapter.notifyItemRangeRemoved(0, size);
        }
        loadTags(1, true);
    }

    /**
     * Runs from both onDestroy() and onDetach(); on the second call the fields are already null,
     * so only cancelTimer() runs again.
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
        if (gson != null) {
            gson = null;
        }
        // Pending callbacks of runnable are removed before both fields are dropped, so it cannot
        // run after release.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    /**
     * Used when no session token is stored: posts an empty JSON body to the guest login endpoint
     * without caching, with one retry and no timeout growth under Volley's DefaultRetryPolicy.
     * loadTags() passes type 0 and loadSamples() type 1; both listeners receive type and page, the
     * success listener also hasProgress.
     */
    public final void fetchFallbackTags(int type, int page, Boolean hasProgress) {
        String url = ApiEndpoints.guestLoginUrl;
        String reqJson = "{}";
        ApiRequest<GuestLoginResponse> guestLoginRequest = new ApiRequest<>(url, reqJson, GuestLoginResponse.class, null, new GuestLoginResponseListener(this, type, page, hasProgress), new GuestLoginErrorListener(this, type, page));
        // The request is built regardless, but queued only while the activity is alive and the
        // fragment attached; otherwise it is dropped.
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            guestLoginRequest.setShouldCache(false);
            guestLoginRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1f));
            TypedHolder2.getInstance(activity).addRequest(guestLoginRequest);
        }
    }

    /**
     * Fetches one page of 10 template tags. The response goes to PageResponseHandler with the page
     * number, errors to TagsErrorListener with the page and hasProgress flag; any throwable in
     * building or queuing is printed and swallowed.
     */
    public final void loadTags(Integer pageNumber, Boolean hasProgress) {
        removeTrailingTagPlaceholder();
        try {
            // Page 1 on an empty list shows the spinner even when hasProgress is false; page 2
            // with hasProgress false does not.
            if (hasProgress || (pageNumber == 1 && tagList.size() == 0)) {
                if (swipeTagRafresh != null) {
                    swipeTagRafresh.setRefreshing(true);
                }
            }
            String authToken = PrefsManager.getInstance().getSessionToken();
            // A missing or empty token skips the tag request entirely and goes through the guest
            // login path with type 0.
            if (authToken == null || authToken.length() == 0) {
                fetchFallbackTags(0, pageNumber, hasProgress);
                return;
            }
            CatalogParams request = new CatalogParams();
            request.setSubCategoryId(sticker_sub_cat_id);
            request.setPage(pageNumber);
            request.setItemCount(10);
            request.setIsTemplate(1);
            request.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);
            if (tagAdapter != null) {
                tagAdapter.loading = false;
            }
            String url = ApiEndpoints.searchTagsUrl;
            // releaseResources() nulls gson, so it is recreated lazily here.
            if (gson == null) {
                gson = new Gson();
            }
            String reqJson = gson.toJson(request, CatalogParams.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(authToken));
            ApiRequest<SearchTagResponse> tagsRequest = new ApiRequest<>(url, reqJson, SearchTagResponse.class, headers, new PageResponseHandler(this, pageNumber), new TagsErrorListener(this, pageNumber, hasProgress));
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                tagsRequest.addParam("api_name", url);
                tagsRequest.addParam("request_json", reqJson);
                tagsRequest.setShouldCache(true);
                // With caching off, the cached entry for this request's key is invalidated with
                // fullExpire false, which in Volley only marks it for refresh from the network.
                if (PrefsManager.getInstance().isCacheEnabled()) {
                    tagsRequest.useCache();
                } else {
                    TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(tagsRequest.getCacheKey(), false);
                }
                tagsRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1f));
                TypedHolder2.getInstance(activity.getApplicationContext()).addRequest(tagsRequest);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The error view appears only for an empty sample list; the progress bar is hidden in both
     * cases.
     */
    public final void updateSampleErrorView() {
        if (sampleJsonList == null || sampleJsonList.size() == 0) {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like updateSampleErrorView(), but also hides the tag swipe layout while the error view shows
     * and restores it otherwise.
     */
    public final void updateTagErrorView() {
        if (tagList == null || tagList.size() == 0) {
            if (taEerrorView != null && tagErrorProgressBar != null) {
                taEerrorView.setVisibility(View.VISIBLE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRafresh.setVisibility(View.GONE);
            }
        } else {
            if (taEerrorView != null && tagErrorProgressBar != null) {
                taEerrorView.setVisibility(View.GONE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRafresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Three cases: a new non-empty category reloads through refreshView() and shows the result
     * pane; the same category only shows that pane, so applying one word twice fetches once; an
     * empty category returns to the tag pane. category must be non-null.
     */
    public final void applySearchCategory(String category) {
        if (!category.isEmpty() && !categoryName.equals(category)) {
            categoryName = category;
            refreshView();
            laySearchResult.setVisibility(View.VISIBLE);
            laySearchTag.setVisibility(View.GONE);
            btnSearchClose.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        } else if (!category.isEmpty() && categoryName.equals(category)) {
            laySearchResult.setVisibility(View.VISIBLE);
            laySearchTag.setVisibility(View.GONE);
            btnSearchClose.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        } else {
            laySearchResult.setVisibility(View.GONE);
            laySearchTag.setVisibility(View.VISIBLE);
            btnSearchClose.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
    }

    /**
     * Like loadTags() but for one category's samples, adding platform and country code, and on a
     * cached request an expiry of 86400000 ms, which is 24 hours. Here the whole method, spinner
     * and row cleanup included, is skipped when detached, and no exception is caught. The response
     * listener also receives the request object.
     */
    public final void loadSamples(Integer pageNumber, String category, Boolean hasProgress) {
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            removeTrailingSamplePlaceholder();
            if (hasProgress || (pageNumber == 1 && sampleJsonList.size() == 0)) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
            String authToken = PrefsManager.getInstance().getSessionToken();
            // No token: guest login with type 1 instead of the sample request.
            if (authToken == null || authToken.length() == 0) {
                fetchFallbackTags(1, pageNumber, hasProgress);
                return;
            }
            CatalogParams request = new CatalogParams();
            request.setPage(pageNumber);
            request.setSubCategoryId(sticker_sub_cat_id);
            request.setSearchCategory(category);
            request.setItemCount(10);
            request.setPlatform(ApiEndpoints.defaultStartPage);
            request.setCountryCode(DiskCacheConfig.getInstance().getCountryCode());
            request.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);
            if (gson == null) {
                gson = new Gson();
            }
            String reqJson = gson.toJson(request, CatalogParams.class);
            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.samplesLoading = false;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(authToken));
            String url = ApiEndpoints.searchCardsUrl;
            ApiRequest<SampleResponse> sampleRequest = new ApiRequest<>(url, reqJson, SampleResponse.class, headers, new SamplesResponseListener(this, request, pageNumber), new SamplesErrorListener(this, pageNumber, hasProgress));
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                sampleRequest.params.put("api_name", url);
                sampleRequest.params.put("request_json", reqJson);
                sampleRequest.setShouldCache(true);
                if (PrefsManager.getInstance().isCacheEnabled()) {
                    sampleRequest.cacheExpiryMs = 86400000L;
                    sampleRequest.shouldUseCache = true;
                } else {
                    TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(sampleRequest.getCacheKey(), false);
                }
                sampleRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1f));
                TypedHolder2.getInstance(activity.getApplicationContext()).addRequest(sampleRequest);
            }
        }
    }

    /**
     * Offline samples are sent whole as JSON with json id 0; other samples send their json id and
     * an empty JSON string. gson is used without a null check, so this relies on it not yet being
     * released.
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            if (selectedJsonListObj.getIsOffline() == 1) {
                gotoEditScreen(1, 0, gson.toJson(selectedJsonListObj, BusinessCard.class), selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
            } else {
                gotoEditScreen(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
            }
        }
    }

    /**
     * Skipped when the activity is no longer alive; an exception while starting the editor is
     * printed and swallowed.
     */
    public void gotoEditScreen(int isOffline, int jsonId, String jsonData, String sample_img, float width, float height) {
        try {
            if (AppUtils2.isContextAlive(activity)) {
                Intent i = new Intent(activity, EditActivity.class);
                i.putExtra("oriation", ori_type);
                i.putExtra("json_obj", jsonData);
                i.putExtra("is_offline", isOffline);
                i.putExtra("json_id", jsonId);
                i.putExtra("sample_img", sample_img);
                i.putExtra("sample_width", width);
                i.putExtra("sample_height", height);
                startActivity(i);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Purchasers go straight to the editor. Others get the card-click interstitial with this
     * fragment as callback, and the editor is then reached only through onAdClosed() or
     * notLoadedYetGoAhead(); when detached, nothing happens.
     */
    public void showItemClickAd() {
        if (PrefsManager.getInstance().isPurchased()) {
            gotoEditScreen();
            return;
        }
        if (AppUtils2.isContextAlive(baseActivity) && isAdded()) {
            AdManager.getInstance().showInterstitialAd(baseActivity, this, AdPlacement.CARD_CLICK, true);
        }
    }

    /**
     * Puts categoryName in the search box with the cursor at the end, empties the result list and
     * fetches page 1 with the spinner. setText() also notifies the SearchTextWatcher attached in
     * onViewCreated().
     */
    public void refreshView() {
        searchTagText.setText(categoryName);
        searchTagText.setSelection(searchTagText.getText().length());
        sampleJsonList.clear();
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.notifyDataSetChanged();
        }
        // A category of only spaces trims to empty, so the box is cleared and no request is sent.
        String searchedValue = searchTagText.getText().toString().trim();
        if (!searchedValue.equals("") && !searchedValue.isEmpty()) {
            loadSamples(1, categoryName, true);
        } else {
            searchTagText.setText("");
        }
    }

    /**
     * activity is copied from the inherited baseActivity field, not from context; parseInt throws
     * if the resource string is not an integer.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = baseActivity;
        sticker_sub_cat_id = Integer.parseInt(getString(R.string.sticker_sub_cat_id));
    }


    /**
     * Creates what releaseResources() later drops: gson, imageLoader, handler and its runnable.
     * isPurchase records the purchase state so onResume() can detect a change.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        if (gson == null) {
            gson = new Gson();
        }
        imageLoader = new ImageLoader(activity);
        isPurchase = PrefsManager.getInstance().isPurchased();
        handler = new Handler();
        runnable = new ListUpdateRunnable(this, 4);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only finds views; listeners, adapters and data come in onViewCreated(). Both swipe
        // layouts are disabled, so a pull gesture does not refresh, while setRefreshing() still
        // shows their spinners from code.
        View v = inflater.inflate(R.layout.fragment_search_tag, container, false);
        listBgImg = v.findViewById(R.id.listAllImgByCat);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
        swipeTagRafresh = v.findViewById(R.id.swipeTagRafresh);
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setEnabled(false);
        }
        btnBottomTop = v.findViewById(R.id.btnBottomTop);
        btnSearchClose = v.findViewById(R.id.btnSearchClose);
        btnBack = v.findViewById(R.id.btnBack);
        searchTagText = v.findViewById(R.id.searchedTag);
        laySearchTag = v.findViewById(R.id.laySearchTag);
        laySearchResult = v.findViewById(R.id.laySearchResult);
        listTag = v.findViewById(R.id.listTag);
        btnMoreApp = v.findViewById(R.id.btnMoreApp);
        rightView = v.findViewById(R.id.rightView);
        errorView = v.findViewById(R.id.errorView);
        TextView labelError = v.findViewById(R.id.labelError);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));

        taEerrorView = v.findViewById(R.id.tagerrorView);
        // Looks up the same id as errorProgressBar, so both fields refer to one view, the first
        // match in the layout.
        tagErrorProgressBar = v.findViewById(R.id.errorProgressBar);
        TextView labelError1 = v.findViewById(R.id.labelError1);
        if (labelError1 != null)
            labelError1.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        return v;
    }

    /**
     * Wires everything in order: swipe colors and refresh listeners, buttons and the more-apps
     * pulse, an interstitial preload for non-purchasers, the word list, the sample and tag
     * adapters, then reloadTags() so the first tag page reaches the adapter just built, and
     * finally the suggestion adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (swipeRefresh != null) {
                swipeRefresh.setColorSchemeColors(
                        ContextColors.getColor(activity, R.color.colorStart), ContextColors.getColor(activity, R.color.colorAccent), ContextColors.getColor(activity, R.color.colorEnd));
                swipeRefresh.setOnRefreshListener(new DelegatingHolder(this, 13));
            }
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (swipeTagRafresh != null) {
                swipeTagRafresh.setColorSchemeColors(
                        ContextColors.getColor(activity, R.color.colorStart), ContextColors.getColor(activity, R.color.colorAccent), ContextColors.getColor(activity, R.color.colorEnd));
                swipeTagRafresh.setOnRefreshListener(new SearchItemListener(this));
            }
        }
        if (btnSearchClose != null && btnBack != null && btnMoreApp != null) {
            btnSearchClose.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            btnMoreApp.setOnClickListener(this);
        }
        try {
            // repeat(-1) loops the pulse without end; onDestroyView() stops it.
            moreAppPulse = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(btnMoreApp);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (!PrefsManager.getInstance().isPurchased() && AdManager.getInstance() != null) {
            AdManager.getInstance().requestNewInterstitialAd(AdPlacement.CARD_CLICK);
        }
        searchTagText.setOnEditorActionListener(new EditorActionListener(this, 0));
        searchTagText.addTextChangedListener(new SearchTextWatcher(this, 0));
        btnBottomTop.setOnClickListener(new FragmentClickListener(this, 0));
        if (errorView != null) {
            errorView.setOnClickListener(new FragmentClickListener(this, 1));
        }
        if (taEerrorView != null) {
            taEerrorView.setOnClickListener(new FragmentClickListener(this, 2));
        }
        // The asset is parsed with a lenient JsonReader; a detached fragment, an empty asset or a
        // null word field each leave an empty list, and each path calls hideProgressBar().
        wordList.clear();
        ArrayList<String> words;
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            String keywords = AssetUtils.loadAssetText(activity, "en_words.json");
            if (!keywords.isEmpty()) {
                JsonReader reader = new JsonReader(new StringReader(keywords));
                reader.setLenient(true);
                if (gson == null) {
                    gson = new Gson();
                }
                WordsResponse data = gson.fromJson(reader, WordsResponse.class);
                if (data != null && data.getEnWords() != null) {
                    hideProgressBar();
                    words = data.getEnWords();
                } else {
                    hideProgressBar();
                    words = new ArrayList<>();
                }
            } else {
                hideProgressBar();
                words = new ArrayList<>();
            }
        } else {
            hideProgressBar();
            words = new ArrayList<>();
        }
        wordList = words;
        sampleJsonList.clear();
        LinearLayoutManager rcLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        listBgImg.setLayoutManager(rcLayoutManager);
        // The result adapter is created over sampleJsonList, which was just emptied, with this
        // fragment as its load-more listener.
        bgImageAdapterNEW = new SearchResultAdapter(new ImageLoader(activity.getApplicationContext()), activity, listBgImg, sampleJsonList);
        listBgImg.setAdapter(bgImageAdapterNEW);
        bgImageAdapterNEW.retryListener = new SearchItemListener(this);
        bgImageAdapterNEW.itemClickListener = new SearchItemListener(this);
        bgImageAdapterNEW.loadMoreListener = this;
        // tagList becomes the adapter's items, so later edits to tagList are what the grid shows;
        // the grid wraps tags in rows through a FlexboxLayoutManager.
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            tagList.clear();
            SearchTagAdapter adapter = new SearchTagAdapter();
            adapter.loadingEnabled = true;
            adapter.loading = false;
            adapter.currentPage = 1;
            adapter.items = tagList;
            tagAdapter = adapter;
            tagAdapter.itemClickListener = new SearchItemListener(this);
            FlexboxLayoutManager rcLayoutManager2 = new FlexboxLayoutManager(activity);
            rcLayoutManager2.setFlexDirection(FlexDirection.ROW);
            rcLayoutManager2.setFlexWrap(FlexWrap.WRAP);
            listTag.setLayoutManager(rcLayoutManager2);
            if (listTag != null) {
                FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) listTag.getLayoutManager();
                if (layoutManager != null) {
                    listTag.addOnScrollListener(new PaginationScrollListener(adapter, layoutManager, 12));
                }
            }
            listTag.setAdapter(tagAdapter);
            tagAdapter.retryListener = new DelegatingHolder(this, 14);
            tagAdapter.loadMoreListener = this;
        }
        reloadTags();
        // The suggestion adapter is set only when words were loaded; threshold 1 opens suggestions
        // from the first typed character.
        if (searchTagText != null && wordList != null && wordList.size() > 0) {
            if (AppUtils2.isContextAlive(activity)) {
                SuggestionAdapter adapter = new SuggestionAdapter(activity, R.layout.card_search_suggestion, R.id.suggestion_word, wordList);
                adapter.query = "";
                adapter.selectedPosition = -1;
                adapter.words = wordList;
                // filteredWords starts as a separate copy, so changes to it leave wordList
                // untouched.
                adapter.filteredWords = new ArrayList<>(adapter.words);
                adapter.inflater = LayoutInflater.from(activity);
                adapter.anchorView = searchTagText;
                adapter.listener = this;
                searchTagText.setThreshold(1);
                searchTagText.setAdapter(adapter);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Registered as the sample adapter's loadMoreListener. A ListUpdateRunnable with 0 is queued
     * first either way; with hasProgress the next page loads with false passed, so no spinner,
     * otherwise a ListUpdateRunnable with 1 is queued instead.
     */
    @Override
    public void onLoadMore(int page, Boolean hasProgress) {
        if (listBgImg != null) {
            listBgImg.post(new ListUpdateRunnable(this, 0));
        }
        if (hasProgress) {
            loadSamples(page, categoryName, false);
        } else if (listBgImg != null) {
            listBgImg.post(new ListUpdateRunnable(this, 1));
        }
    }

    /**
     * Same flow as onLoadMore() for tags, using 2 and 3 and loadTags().
     */
    @Override
    public void onLoadMoreTag(int page, Boolean hasProgress) {
        if (listTag != null) {
            listTag.post(new ListUpdateRunnable(this, 2));
        }
        if (hasProgress) {
            loadTags(page, false);
        } else {
            if (listTag != null) {
                listTag.post(new ListUpdateRunnable(this, 3));
            }
        }
    }

    /**
     * Handles the three buttons registered in onViewCreated(). Closing the search clears the box
     * and returns to the tag pane but leaves categoryName and the result list as they are.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                activity.finish();
            }
        } else if (id == R.id.btnMoreApp) {
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                AdsConfig.getInstance().showMoreApps(activity);
            }
        } else if (id == R.id.btnSearchClose) {
            searchTagText.setText("");
            if (laySearchResult != null && laySearchTag != null && btnSearchClose != null && rightView != null) {
                laySearchResult.setVisibility(View.GONE);
                laySearchTag.setVisibility(View.VISIBLE);
                btnSearchClose.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty suggestions are ignored; otherwise the category is applied, the dropdown
     * closed and the keyboard hidden.
     */
    @Override
    public void onSuggestionClick(String suggestion) {
        if (suggestion != null && !suggestion.isEmpty()) {
            applySearchCategory(suggestion);
            if (searchTagText != null) {
                searchTagText.dismissDropDown();
            }
            AppUtils2.hideKeyboard(activity);
        }
    }

    /**
     * Resumes the ad timer paused in onPause(), hides the more-apps button for purchasers, and
     * redraws the result list only when the purchase state differs from isPurchase.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdManager.getInstance() != null)
            AdManager.getInstance().resumeTimer();
        hideToolbar();
        if (null != btnMoreApp) {
            if (PrefsManager.getInstance().isPurchased()) {
                btnMoreApp.setVisibility(View.GONE);
            } else {
                btnMoreApp.setVisibility(View.VISIBLE);
            }
        }
        PrefsManager.getInstance().isPurchased();
        if (PrefsManager.getInstance().isPurchased() != isPurchase) {
            isPurchase = PrefsManager.getInstance().isPurchased();
            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager.getInstance() != null)
            AdManager.getInstance().pauseTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Opens the editor once the interstitial shown by showItemClickAd() is closed.
     */
    @Override
    public void onAdClosed() {
        gotoEditScreen();
    }

    /**
     * Does nothing, so a failed ad load alone does not open the editor.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }

    /**
     * The fragment can outlive its views, so view references are dropped, the result adapter is
     * detached, and both data lists are cleared so the next onViewCreated() starts from empty
     * pages.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (moreAppPulse != null) {
            moreAppPulse.stop();
            moreAppPulse = null;
        }
        if (listBgImg != null) {
            listBgImg.setAdapter(null);
            listBgImg = null;
        }
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.retryListener = null;
            bgImageAdapterNEW = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh = null;
        }
        if (btnBottomTop != null) {
            btnBottomTop = null;
        }
        if (errorView != null) {
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }
        if (sampleJsonList != null) {
            sampleJsonList.clear();
        }
        if (tagList != null) {
            tagList.clear();
        }
        if (startColor != null) {
            startColor.clear();
        }
        if (endColor != null) {
            endColor.clear();
        }
        if (taEerrorView != null) {
            taEerrorView.removeAllViews();
            taEerrorView = null;
        }
        if (tagErrorProgressBar != null) {
            tagErrorProgressBar = null;
        }
        if (swipeTagRafresh != null) {
            swipeTagRafresh = null;
        }
        if (searchTagText != null) {
            searchTagText.setAdapter(null);
            searchTagText = null;
        }
    }

    /**
     * Shows a progress message from the loading_ad string until hideProgressDialog() is called.
     */
    @Override
    public void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }


    /**
     * When no ad is ready, the editor opens directly.
     */
    @Override
    public void notLoadedYetGoAhead() {
        gotoEditScreen();
    }

    /**
     * Shares releaseResources() with onDestroy(), whichever runs first does the actual release.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }
}
