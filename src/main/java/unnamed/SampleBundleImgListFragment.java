/*
 * Shows a paged list of featured catalog bundles and, in a second panel, paged search results for
 * a category name, both fetched as JSON through a request queue and bound to RecyclerView
 * adapters. onViewCreated wires the swipe-refresh layouts, click listeners and both adapters, then
 * calls refreshBundle(false) to load page one, and later pages are requested through onLoadMore
 * and onLoadMoreSearchBundle. Each page request carries the stored session token as a bearer
 * header; with no token a guest-login request is sent instead, with listeners that carry the page
 * number and refresh flag. The static helpers take the fragment as a parameter and stop spinners,
 * strip marker entries, filter out catalogs already listed and toggle the error view that both
 * panels share. sampleJsonList and seachSampleJsonList are the state every step reads and edits,
 * so each change to them is followed by a matching adapter notification.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.sollalix.business.flyers.ui.utils.WrapContentLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SampleBundleImgListFragment extends BaseFragment implements LoadMoreListener, LoadMoreSearchListener {
    public static final String TAG = "W7";
    private ArrayList<Catalog> seachList = new ArrayList<>();
    private Gson gson;
    /**
     * Rows for the featured bundle adapter. Besides real catalogs it can hold a trailing null
     * entry, which stopBundleLoading strips, and an entry whose catalog id is -11, which
     * removeBundleLoadingItem strips.
     */
    ArrayList<Catalog> sampleJsonList = new ArrayList<>();
    /**
     * Rows for the search adapter, with the same null and -11 entries as sampleJsonList, stripped
     * by stopSearchLoading and removeSearchLoadingItem.
     */
    ArrayList<Catalog> seachSampleJsonList = new ArrayList<>();
    FeaturedBundleAdapter bgImageAdapterNEW;
    private RelativeLayout laySearchBundle;
    /**
     * Search term sent as the search category by loadSearchPage; refreshViewSearch sets it before
     * loading page one.
     */
    String categoryName = "";
    /**
     * Catalog that gotoBundleTemplateScreen opens; nothing is launched while it is null.
     */
    Catalog jsonListObj;
    RecyclerView listBgImg;
    android.app.Activity activity;
    private Catalog selectedJsonListObj;
    boolean isClicked;
    RecyclerView listAllImgBySearchCat;
    private ImageLoader imageLoader;
    private SwipeRefreshLayout swipeRefreshBundle;
    private SwipeRefreshLayout swipeRefreshSearch;
    PhotoAdapter bgSearchImageAdapter;
    ProgressBar errorProgressBar;
    RelativeLayout layBundle;
    /**
     * Purchase flag as last read from PrefsManager; onResume compares it with the current value to
     * decide whether both adapters must rebind.
     */
    private boolean isPurchase;
    private int ori_type = 0;
    /**
     * Sub-category id parsed in onAttach and sent as an int by loadSearchPage, while
     * loadBundlePage sends the same resource as a string.
     */
    private int sticker_sub_cat_id = 0;
    private RelativeLayout errorView;
    ImageView btnBottomTop;
    ImageView btnBottomTopSearch;
    Handler handler;
    Runnable runnable;

    public SampleBundleImgListFragment() {
        String resourceUrl = ApiEndpoints.resourceUrl;
        isPurchase = false;
    }

    /**
     * Ends only the pull-to-refresh spinner; unlike stopBundleLoading it leaves the list
     * untouched, and it does nothing once onDestroyView has cleared the layout.
     */
    public static void stopBundleRefreshing(SampleBundleImgListFragment fragment) {
        SwipeRefreshLayout swipeRefreshBundle = fragment.swipeRefreshBundle;
        if (swipeRefreshBundle != null) {
            swipeRefreshBundle.setRefreshing(false);
        }
    }

    /**
     * Hides the error view and its progress bar together, and only when both still exist, so it is
     * a no-op after onDestroyView.
     */
    public static void hideBundleErrorView(SampleBundleImgListFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes a bundle page: the spinner and trailing null entry go first, then the -11 entry, so
     * the list ends with real catalogs before any error check or scroll is posted.
     */
    public static void onBundlePageLoaded(SampleBundleImgListFragment fragment, int page, boolean hasMore) {
        fragment.stopBundleLoading();
        fragment.removeBundleLoadingItem();
        // Only page one can leave the list empty. When it does, updateBundleErrorView shows the
        // error view so the user has something to tap for a retry.
        if (page == 1) {
            if (fragment.sampleJsonList == null || fragment.sampleJsonList.size() == 0) {
                ArrayList<Catalog> cachedList = new ArrayList<>();
                if (cachedList.size() > 0) {
                    fragment.sampleJsonList.addAll(cachedList);
                    fragment.bgImageAdapterNEW.notifyItemInserted(fragment.bgImageAdapterNEW.items.size());
                } else {
                    fragment.updateBundleErrorView();
                }
            }
        }
        // With more pages available, the adapter's isLoadingMore flag is cleared so it can ask for
        // the next page, and a PositionRunnable with code 4 is queued on the list's UI thread.
        if (hasMore) {
            if (fragment.bgImageAdapterNEW != null && fragment.listBgImg != null) {
                fragment.bgImageAdapterNEW.isLoadingMore = Boolean.FALSE;
                fragment.listBgImg.post(new PositionRunnable(fragment, 4));
            }
        }
    }

    /**
     * Messages are shown only when the host is SollaLixMainActivity; any Throwable from showing
     * one is swallowed.
     */
    public static void showMessage(SampleBundleImgListFragment fragment, String message) {
        try {
            if (fragment.activity instanceof SollaLixMainActivity) {
                ((SollaLixMainActivity) fragment.activity).onFragmentMessage(message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the catalogs from a fetched page that are not yet listed, matched by catalog id.
     * With an empty list every entry is returned unchanged and no thumbnails are fetched.
     * Otherwise, e.g. listed ids {3, 5} and incoming ids {5, 7}, only 7 is returned and its
     * thumbnail is loaded. Incoming entries are only checked against the current list, not against
     * each other, so {7, 7} keeps both.
     */
    public static ArrayList<Catalog> filterNewBundles(SampleBundleImgListFragment fragment, ArrayList<Catalog> list) {
        ArrayList<Catalog> newList = new ArrayList<>();
        if (fragment.sampleJsonList.size() == 0) {
            newList.clear();
            newList.addAll(list);
        } else if (list != null && list.size() != 0) {
            for (Catalog bundle : list) {
                // Unboxed into an int so the comparison below is numeric rather than by Integer
                // identity.
                int catalogId = bundle.getCatalogId();
                boolean isDuplicate = false;
                for (Catalog existing : fragment.sampleJsonList) {
                    // Listed entries that are null or have no id never count as matches, which
                    // keeps the scan working when the list holds null or marker entries.
                    if (existing != null && existing.getCatalogId() != null && existing.getCatalogId().intValue() == catalogId) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    newList.add(bundle);
                    // Fetches the thumbnail as soon as a catalog is accepted, at immediate
                    // priority, so it can be ready by the time its row is bound.
                    fragment.loadThumbnail(bundle.getWebpThumbnailImg());
                }
            }
        }
        return newList;
    }

    public static void stopSearchRefreshing(SampleBundleImgListFragment fragment) {
        SwipeRefreshLayout swipeRefreshSearch = fragment.swipeRefreshSearch;
        if (swipeRefreshSearch != null) {
            swipeRefreshSearch.setRefreshing(false);
        }
    }

    public static void hideSearchErrorView(SampleBundleImgListFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Search counterpart of onBundlePageLoaded: same order of steps on seachSampleJsonList and the
     * search adapter, with PositionRunnable code 6 posted when more pages remain.
     */
    public static void onSearchPageLoaded(SampleBundleImgListFragment fragment, int page, boolean hasMore) {
        fragment.stopSearchLoading();
        fragment.removeSearchLoadingItem();
        if (page == 1) {
            if (fragment.seachSampleJsonList == null || fragment.seachSampleJsonList.size() == 0) {
                ArrayList<Catalog> cachedList = new ArrayList<>();
                if (cachedList.size() > 0) {
                    fragment.seachSampleJsonList.addAll(cachedList);
                    fragment.bgSearchImageAdapter.notifyItemInserted(fragment.bgSearchImageAdapter.items.size());
                } else {
                    fragment.updateSearchErrorView();
                }
            }
        }
        if (hasMore) {
            if (fragment.bgSearchImageAdapter != null && fragment.listAllImgBySearchCat != null) {
                fragment.bgSearchImageAdapter.isLoadingMore = Boolean.FALSE;
                fragment.listAllImgBySearchCat.post(new PositionRunnable(fragment, 6));
            }
        }
    }

    /**
     * Search counterpart of filterNewBundles, with the same rules: all entries when the list is
     * empty, otherwise only ids not yet in seachSampleJsonList, each accepted one triggering a
     * thumbnail load.
     */
    public static ArrayList<Catalog> filterNewSearchBundles(SampleBundleImgListFragment fragment, ArrayList<Catalog> list) {
        ArrayList<Catalog> newList = new ArrayList<>();
        if (fragment.seachSampleJsonList.size() == 0) {
            newList.clear();
            newList.addAll(list);
        } else if (list != null && list.size() != 0) {
            for (Catalog bundle : list) {
                int catalogId = bundle.getCatalogId();
                boolean isDuplicate = false;
                for (Catalog existing : fragment.seachSampleJsonList) {
                    if (existing != null && existing.getCatalogId() != null && existing.getCatalogId().intValue() == catalogId) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    newList.add(bundle);
                    fragment.loadThumbnail(bundle.getWebpThumbnailImg());
                }
            }
        }
        return newList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity reference from BaseFragment rather than the context argument; every
        // later isContextAlive check and request uses this field until onDestroy clears it.
        activity = baseActivity;
        // Parsed once here, so a resource that is not a plain integer throws NumberFormatException
        // when the fragment attaches.
        sticker_sub_cat_id = Integer.parseInt(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        // Built from the activity set in onAttach, so that call must come first; loadThumbnail
        // rebuilds it if it has been cleared.
        imageLoader = new ImageLoader(activity);

        // Snapshot for onResume, which rebinds the adapters only when the stored value later
        // differs from this one.
        isPurchase = PrefsManager.getInstance().isPurchased();
        handler = new Handler();
        // The handler and this runnable are kept as fields so onDestroy can remove any pending
        // callback before the fragment goes away.
        runnable = new PositionRunnable(this, 5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_sample_bundle_img_list, container, false);
        listBgImg = v.findViewById(R.id.listAllImgByCat);
        listAllImgBySearchCat = v.findViewById(R.id.listAllImgBySearchCat);

        swipeRefreshBundle = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshBundle);
        // Pull-to-refresh stays disabled on both layouts; their spinners are shown or hidden only
        // through setRefreshing by the load and stop methods.
        if (swipeRefreshBundle != null) {
            swipeRefreshBundle.setEnabled(false);
        }

        swipeRefreshSearch = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshSearch);
        if (swipeRefreshSearch != null) {
            swipeRefreshSearch.setEnabled(false);
        }

        btnBottomTop = v.findViewById(R.id.btnBottomTop);
        btnBottomTopSearch = v.findViewById(R.id.btnBottomTopSearch);
        layBundle = v.findViewById(R.id.layBundle);
        laySearchBundle = v.findViewById(R.id.laySearchBundle);
        errorView = v.findViewById(R.id.errorView);
        TextView labelError = v.findViewById(R.id.labelError);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);
        if (labelError != null) {
            // The error text is a format string filled with the app name.
            labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy drops the activity, image loader, handler and Gson; the load methods check
        // isContextAlive(activity) and recreate Gson or the image loader when needed.
        if (activity != null) {
            activity = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (handler != null && runnable != null) {
            // Removes this runnable if it is still queued, so nothing runs against the fragment
            // after destruction.
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }

        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listBgImg != null) {
            // Detaching the adapter and clearing its listeners lets the destroyed view stop
            // holding the fragment through them.
            listBgImg.setAdapter(null);
            listBgImg = null;
        }
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.itemListener = null;
            bgImageAdapterNEW.loadMoreListener = null;
            bgImageAdapterNEW = null;
        }
        if (btnBottomTop != null) {
            btnBottomTop.setOnClickListener(null);
            btnBottomTop = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }
        if (sampleJsonList != null) {
            // The bundle list is emptied here, so a recreated view loads from page one again
            // through refreshBundle.
            sampleJsonList.clear();
        }
        if (swipeRefreshBundle != null) {
            swipeRefreshBundle.removeAllViews();
            swipeRefreshBundle = null;
        }
        if (swipeRefreshSearch != null) {
            swipeRefreshSearch.removeAllViews();
            swipeRefreshSearch = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsManager.getInstance().isPurchased();
        // Rebinds every row only when the purchase state has changed since onCreate or the last
        // resume, so returning to the screen otherwise costs nothing.
        if (PrefsManager.getInstance().isPurchased() != isPurchase) {
            isPurchase = PrefsManager.getInstance().isPurchased();
            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.notifyDataSetChanged();
            }
            if (bgSearchImageAdapter != null) {
                bgSearchImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every setup block is guarded by the same liveness check, because the adapters and color
        // lookups need a live activity.
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (swipeRefreshBundle != null) {
                swipeRefreshBundle.setColorSchemeColors(ContextColors.getColor(activity, R.color.colorAccent));
                swipeRefreshBundle.setOnRefreshListener(new BundleRefreshListener(this));
            }
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (swipeRefreshSearch != null) {
                swipeRefreshSearch.setColorSchemeColors(ContextColors.getColor(activity, R.color.colorAccent));
                swipeRefreshSearch.setOnRefreshListener(new SearchRefreshListener(this));
            }
        }
        if (btnBottomTop != null) {
            // Click handlers share one listener class told apart by a code: 0 for the bundle
            // scroll button, 1 for the search one and 2 for the error view.
            btnBottomTop.setOnClickListener(new FragmentClickListener(this, 0));
        }
        if (btnBottomTopSearch != null) {
            btnBottomTopSearch.setOnClickListener(new FragmentClickListener(this, 1));
        }
        if (errorView != null) {
            errorView.setOnClickListener(new FragmentClickListener(this, 2));
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (listBgImg != null) {

                listBgImg.setLayoutManager(new WrapContentLinearLayoutManager(activity));
                // The adapter receives sampleJsonList, and the removal methods below notify it by
                // position after changing that list.
                bgImageAdapterNEW = new FeaturedBundleAdapter(activity, listBgImg, imageLoader, sampleJsonList);
                listBgImg.setAdapter(bgImageAdapterNEW);
                bgImageAdapterNEW.itemListener = new BundleItemListener(this);

                bgImageAdapterNEW.refreshListener = new BundleRefreshListener(this);

                // The fragment itself is the load-more listener, so the adapter calls onLoadMore
                // when it needs another page.
                bgImageAdapterNEW.loadMoreListener = this;
            }
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (listAllImgBySearchCat != null) {
                listAllImgBySearchCat.setLayoutManager(new WrapContentLinearLayoutManager(activity));
                bgSearchImageAdapter = new PhotoAdapter(activity, listAllImgBySearchCat, imageLoader, seachSampleJsonList);
                listAllImgBySearchCat.setAdapter(bgSearchImageAdapter);
                bgSearchImageAdapter.refreshListener = new SearchRefreshListener(this);
                bgSearchImageAdapter.itemListener = new BundleItemListener(this);
                // The search adapter calls back through onLoadMoreSearchBundle for further result
                // pages.
                bgSearchImageAdapter.loadMoreSearchListener = this;
            }
        }
        // Clears the bundle list and loads its first page. Passing false also hides the search
        // panel, which requires the host to be the main activity.
        refreshBundle(false);
    }

    /**
     * Switches to the search panel and restarts the search for the given category from page one.
     */
    public void refreshViewSearch(String categoryName) {
        if (layBundle != null && laySearchBundle != null) {
            laySearchBundle.setVisibility(View.VISIBLE);
            layBundle.setVisibility(View.GONE);
        }
        this.categoryName = categoryName;

        // The count is taken before clearing so notifyItemRangeRemoved covers every removed row;
        // notifying after clear with a zero count would leave stale rows in the adapter.
        int itemCount = seachSampleJsonList.size();
        seachSampleJsonList.clear();
        if (bgSearchImageAdapter != null) {
            // Resets the adapter's page counter to match the emptied list before page one is
            // requested.
            bgSearchImageAdapter.currentPage = 1;
            bgSearchImageAdapter.notifyItemRangeRemoved(0, itemCount);
        }

        Integer page = 1;
        Boolean forceRefresh = true;
        // Forced so the search spinner shows even when the list already had rows.
        loadSearchPage(page, forceRefresh);
    }

    /**
     * Same reset as refreshViewSearch but keeps the current category and leaves panel visibility
     * alone, for a pull-to-refresh on the search list.
     */
    public void refreshViewSwipeSearch() {
        int itemCount = seachSampleJsonList.size();
        seachSampleJsonList.clear();
        if (bgSearchImageAdapter != null) {
            bgSearchImageAdapter.currentPage = 1;
            bgSearchImageAdapter.notifyItemRangeRemoved(0, itemCount);
        }
        Integer page = 1;
        Boolean forceRefresh = true;
        loadSearchPage(page, forceRefresh);
    }

    /**
     * Requests one page of featured bundles. The -11 entry is removed before anything else, even
     * if the fragment is no longer attached and the method returns early.
     */
    public final void loadBundlePage(Integer page, Boolean forceRefresh) {
        removeBundleLoadingItem();
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // The spinner shows for forced refreshes, or for page one while the list is still empty;
        // e.g. page 3 without force shows none.
        if (forceRefresh || page == 1 && sampleJsonList.size() == 0) {
            if (swipeRefreshBundle != null) {
                swipeRefreshBundle.setRefreshing(true);
            }
        }

        String auth = PrefsManager.getInstance().getSessionToken();
        // Without a session token the page cannot be fetched, so a guest-login request is sent
        // instead and this method returns.
        if (auth == null || auth.length() == 0) {
            loadBundleFallback(page, forceRefresh);
            return;
        }
        CatalogParams catalogrequest = new CatalogParams();
        catalogrequest.setPage(page);
        // Asks for featured catalogs only, ten per page, in the sub-category taken from the string
        // resource.
        catalogrequest.setIsFeatured(1);
        catalogrequest.setItemCount(10);
        catalogrequest.setSubCategoryId(getString(R.string.sticker_sub_cat_id));

        int isCacheEnabled = PrefsManager.getInstance().isCacheEnabled() ? 1 : 0;
        catalogrequest.setIsCacheEnable(isCacheEnabled);
        if (gson == null) {
            gson = new Gson();
        }
        String api_name = ApiEndpoints.catalogBySubCategoryWebpUrl;
        String request_json = gson.toJson(catalogrequest, CatalogParams.class);

        if (bgImageAdapterNEW != null) {
            // Cleared before sending so the adapter's loading state does not block this request's
            // results.
            bgImageAdapterNEW.isLoading = Boolean.FALSE;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + auth);
        // The response listener gets the page number, and the error listener gets the page and
        // refresh flag as well.
        ApiRequest req = new ApiRequest(api_name, request_json, CatalogResponse.class, params, new BackgroundPageResponseListener(this, page), new BundlePageErrorListener(this, page, forceRefresh));
        // Checked again because building the request can outlast a detach; when detached the
        // request is never queued.
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // Adds the endpoint and request body as request params.
        req.addParam("api_name", api_name);
        req.addParam("request_json", request_json);

        // Caching is always allowed. With caching on, useCache is applied; otherwise the stored
        // entry for this request's cache key is soft-invalidated, since Volley's invalidate with
        // false keeps the entry but marks it for refresh.
        req.setShouldCache(true);
        if (PrefsManager.getInstance().isCacheEnabled()) {
            req.useCache();
        } else {
            TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(req.getCacheKey(), false);
        }
        // The initial timeout is ApiEndpoints.cacheTimeoutMs with Volley's default retry count and
        // backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        TypedHolder2.getInstance(activity).addRequest(req);
    }

    /**
     * Search counterpart of loadBundlePage, without the up-front removal of the -11 entry and
     * without the featured flag; the search term and integer sub-category id go in the request
     * instead.
     */
    public final void loadSearchPage(Integer page, Boolean forceRefresh) {
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        if (forceRefresh || page == 1 && seachSampleJsonList.size() == 0) {
            if (swipeRefreshSearch != null) {
                swipeRefreshSearch.setRefreshing(true);
            }
        }
        String auth = PrefsManager.getInstance().getSessionToken();
        // With no session token, a guest-login request is built and queued inline with the search
        // fallback listeners, which take the page number.
        if (auth == null || auth.length() == 0) {
            int pageNumber = page;
            String api_name = ApiEndpoints.guestLoginUrl;
            Request req = new ApiRequest(api_name, "{}", GuestLoginResponse.class, null, new SearchFallbackResponseListener(this, pageNumber, forceRefresh), new SearchFallbackErrorListener(this, pageNumber));
            if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
                return;
            }
            // The guest-login response is never cached, so each attempt gets a fresh session.
            req.setShouldCache(false);
            req.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            TypedHolder2.getInstance(activity).addRequest(req);
            return;
        }
        CatalogParams backgroundRequest = new CatalogParams();
        backgroundRequest.setPage(page);
        backgroundRequest.setSubCategoryId(sticker_sub_cat_id);
        backgroundRequest.setSearchCategory(categoryName);
        backgroundRequest.setItemCount(10);

        int isCacheEnabled = PrefsManager.getInstance().isCacheEnabled() ? 1 : 0;
        backgroundRequest.setIsCacheEnable(isCacheEnabled);
        if (gson == null) {
            gson = new Gson();
        }
        String api_name = ApiEndpoints.userCatalogSearchUrl;
        String request_json = gson.toJson(backgroundRequest, CatalogParams.class);

        if (bgSearchImageAdapter != null) {
            bgSearchImageAdapter.isLoading = Boolean.FALSE;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + auth);
        // The response listener keeps the request parameters along with the page number.
        ApiRequest req = new ApiRequest(api_name, request_json, CatalogResponse.class, params, new SearchPageResponseListener(this, backgroundRequest, page), new SearchPageErrorListener(this, page, forceRefresh));
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        req.params.put("api_name", api_name);
        req.params.put("request_json", request_json);

        // Same caching rule as loadBundlePage, but it sets the request's expiry and use-cache
        // fields directly.
        req.setShouldCache(true);
        if (PrefsManager.getInstance().isCacheEnabled()) {
            // Keep the cached response for one day.
            req.cacheExpiryMs = 86400000L;
            req.shouldUseCache = true;
        } else {
            TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(req.getCacheKey(), false);
        }
        req.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the application context, whereas the bundle requests use the activity.
        TypedHolder2.getInstance(activity.getApplicationContext()).addRequest(req);
    }

    @Override
    public void onLoadMore(int page, Boolean forceRefresh) {
        if (listBgImg != null) {
            listBgImg.post(new PositionRunnable(this, 0));
        }
        if (forceRefresh) {
            // The fetch itself is not forced, so the spinner only appears when page one is loaded
            // into an empty list.
            loadBundlePage(page, false);
        } else {
            if (listBgImg != null) {
                listBgImg.post(new PositionRunnable(this, 1));
            }
        }
    }

    /**
     * Opens BaseFragmentActivity with fragment code 9 and the chosen catalog's id in a nested
     * bundle. selectedJsonListObj is set only after the activity has started, so a detached
     * fragment records nothing.
     */
    public void gotoBundleTemplateScreen() {
        if (jsonListObj != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("catalog_id", jsonListObj.getCatalogId());
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 9);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                selectedJsonListObj = jsonListObj;
            }
        }
    }

    @Override
    public void onLoadMoreSearchBundle(int page, Boolean forceRefresh) {
        if (listAllImgBySearchCat != null) {
            listAllImgBySearchCat.post(new PositionRunnable(this, 2));
        }
        if (forceRefresh) {
            loadSearchPage(page, false);
        } else {
            if (listAllImgBySearchCat != null) {
                listAllImgBySearchCat.post(new PositionRunnable(this, 3));
            }
        }
    }

    /**
     * Sends the guest-login request for the bundle list with listeners that carry the page and
     * refresh flag; it is dropped when the fragment is no longer attached.
     */
    public final void loadBundleFallback(int page, Boolean forceRefresh) {
        String api_name = ApiEndpoints.guestLoginUrl;
        Request req = new ApiRequest(api_name, "{}", GuestLoginResponse.class, null, new BundleFallbackResponseListener(this, page, forceRefresh), new BundleFallbackErrorListener(this, page));
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        TypedHolder2.getInstance(activity).addRequest(req);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void loadThumbnail(String imgPath) {
        // The loader is rebuilt lazily because onDestroy nulls it while filter calls can still
        // arrive.
        if (imageLoader == null && AppUtils2.isContextAlive(activity) && isAdded()) {
            imageLoader = new ImageLoader(activity);
        }

        // A null path is skipped. Loads run at immediate priority with listener code 0 and no
        // target view, so they only fetch the image.
        if (imageLoader != null && imgPath != null) {
            imageLoader.load(imgPath, new ImageLoadListener(0), new ImageLoadErrorListener(0), Priority.IMMEDIATE);
        }
    }

    /**
     * Brings back the bundle panel and hides the shared error view; nothing changes unless all
     * three views still exist.
     */
    public void hideSearchBundle() {
        if (layBundle != null && laySearchBundle != null && errorView != null) {
            laySearchBundle.setVisibility(View.GONE);
            layBundle.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes one -11 entry from the last or second-to-last position of the search list. The last
     * position is checked first and returns on a match. Otherwise, e.g. in a list of 5 whose index
     * 3 holds -11, that entry is removed, leaving 4 rows, and index 3 is notified.
     */
    public final void removeSearchLoadingItem() {
        try {
            if (seachSampleJsonList.size() > 0 && seachSampleJsonList.get(seachSampleJsonList.size() - 1) != null && seachSampleJsonList.get(seachSampleJsonList.size() - 1).getCatalogId() != null) {
                if (seachSampleJsonList.get(seachSampleJsonList.size() - 1).getCatalogId() == -11) {
                    seachSampleJsonList.remove(seachSampleJsonList.size() - 1);
                    // After removal the size equals the removed entry's old index, e.g. 6 rows
                    // with -11 last become 5 and position 5 is notified.
                    bgSearchImageAdapter.notifyItemRemoved(seachSampleJsonList.size());
                    return;
                }
            }
            if (seachSampleJsonList.size() > 1 && seachSampleJsonList.get(seachSampleJsonList.size() - 2) != null && seachSampleJsonList.get(seachSampleJsonList.size() - 2).getCatalogId() != null) {
                if (seachSampleJsonList.get(seachSampleJsonList.size() - 2).getCatalogId() == -11) {
                    seachSampleJsonList.remove(seachSampleJsonList.size() - 2);
                    bgSearchImageAdapter.notifyItemRemoved(seachSampleJsonList.size() - 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Bundle counterpart of removeSearchLoadingItem, acting on sampleJsonList and the featured
     * adapter with the same checks of the last and second-to-last positions.
     */
    public final void removeBundleLoadingItem() {
        try {
            if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getCatalogId() != null) {
                if (sampleJsonList.get(sampleJsonList.size() - 1).getCatalogId() == -11) {
                    sampleJsonList.remove(sampleJsonList.size() - 1);
                    bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
                    return;
                }
            }
            if (sampleJsonList.size() > 1 && sampleJsonList.get(sampleJsonList.size() - 2) != null && sampleJsonList.get(sampleJsonList.size() - 2).getCatalogId() != null) {
                if (sampleJsonList.get(sampleJsonList.size() - 2).getCatalogId() == -11) {
                    sampleJsonList.remove(sampleJsonList.size() - 2);
                    bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size() - 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared error view when the search list is empty and hides it otherwise; its
     * progress bar is hidden in both cases.
     */
    public final void updateSearchErrorView() {
        if (seachSampleJsonList == null || seachSampleJsonList.size() == 0) {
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
     * Same rule as updateSearchErrorView, decided by the bundle list.
     */
    public final void updateBundleErrorView() {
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
     * Stops the bundle spinner and removes a trailing null entry; e.g. 11 rows ending in null
     * become 10 and position 10 is notified. Entries with id -11 are left for
     * removeBundleLoadingItem.
     */
    public final void stopBundleLoading() {
        if (swipeRefreshBundle != null) {
            swipeRefreshBundle.setRefreshing(false);
        }
        if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) == null) {
            try {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Search counterpart of stopBundleLoading, acting on the search spinner, list and adapter.
     */
    public final void stopSearchLoading() {
        if (swipeRefreshSearch != null) {
            swipeRefreshSearch.setRefreshing(false);
        }
        if (seachSampleJsonList.size() > 0 && seachSampleJsonList.get(seachSampleJsonList.size() - 1) == null) {
            try {
                seachSampleJsonList.remove(seachSampleJsonList.size() - 1);

                bgSearchImageAdapter.notifyItemRemoved(seachSampleJsonList.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the flag is false, the host must be SollaLixMainActivity, and the search panel is
     * hidden on whichever fragment its holder shows. The bundle list is then cleared and page one
     * is reloaded with the spinner.
     */
    public final void refreshBundle(boolean isNotRefreshSearch) {
        if (!isNotRefreshSearch) {
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                DashboardPagerAdapter currentHolder = ((SollaLixMainActivity) activity).pagerAdapter;
                if (currentHolder != null) {
                    Fragment currentFragment = currentHolder.currentFragment;
                    if (currentFragment instanceof SampleBundleImgListFragment) {
                        ((SampleBundleImgListFragment) currentFragment).hideSearchBundle();
                    }
                }
            }
        }
        // The list is emptied and the adapter told at once, so it does not bind positions that no
        // longer exist while page one is loading.
        sampleJsonList.clear();
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.notifyDataSetChanged();
        }
        Boolean forceRefresh = true;
        // A forced page-one load, which shows the bundle spinner even when rows were just cleared.
        loadBundlePage(1, forceRefresh);
    }


}
