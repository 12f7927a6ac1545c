/*
 * Shows a vertical list of items for one category, fetched page by page from
 * ApiEndpoints.searchSampleDataUrl with a bearer token. onViewCreated builds the adapter over the
 * items list and calls reloadFirstPage, which clears the list and runs requestSamples for page 1.
 * Without a session token, requestSamples sends a guest login request for the same page instead.
 * Responses arrive through listener objects that are given this fragment and the page, and the
 * static handleLoadResult removes marker rows and switches the error view. onLoadMore requests
 * later pages, and onDestroyView and onDestroy drop views and references.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sollalix.business.flyers.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageListFragment extends BaseFragment implements LoadMoreListener {
    public static final int DEFAULT_ORIENTATION = 0;
    public Activity activity;
    public AspectRatioAdapter adapter;
    /**
     * JSON text from the bg_image_res argument; handleLoadResult parses it as an
     * ImageListResponse.
     */
    public String bgImageRes;
    /**
     * Taken from the category_name argument and sent as searchCategory in each sample request.
     */
    public String categoryName;
    public RelativeLayout errorView;
    public ProgressBar errorProgress;
    /**
     * Set to true by handleLoadResult when items are appended, and reset to false by
     * reloadFirstPage.
     */
    public boolean hasNewItems;
    public ImageLoader imageHelper;
    /**
     * A single final list that is cleared and refilled in place; onViewCreated hands it to
     * AspectRatioAdapter, and the removal methods edit it by index.
     */
    public final ArrayList items = new ArrayList();
    public boolean loading;
    /**
     * The last isPremium() value seen; onResume compares the current value against it to decide
     * whether to rebind all rows.
     */
    public boolean nightMode;
    /**
     * Read from the argument key oriation; it stays 0 when that key is absent.
     */
    public int orientation;
    public RecyclerView recyclerView;
    public Handler uiHandler;
    /**
     * Created in onCreate with mode 1; onDestroy removes it from uiHandler before dropping both.
     */
    public CategoryTemplatesListTask refreshTask;
    public ShapeItem selectedItem;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView scrollToTopButton;
    public Gson gson;

    public ImageListFragment() {
        final String resourceUrl = ApiEndpoints.resourceUrl;
        orientation = DEFAULT_ORIENTATION;
        hasNewItems = false;
        nightMode = false;
    }

    /**
     * First removes a trailing null item and an item whose jsonId is -11. Only for page 1 with an
     * empty list does it then parse bgImageRes. If items were gathered, they are appended and the
     * adapter is notified; if the list already has items, the error view and its progress bar are
     * hidden; otherwise the error view is shown with the progress bar hidden.
     */
    public static void handleLoadResult(ImageListFragment imageListFragment, int page, boolean hideHeader) {
        imageListFragment.removeLoadingFooter();
        imageListFragment.removeLoadingItem();
        if (page == 1) {
            ArrayList allItems = imageListFragment.items;
            if (allItems == null || allItems.size() == 0) {
                ArrayList<ShapeItem> shapeItemsList = new ArrayList<>();
                // Gson is created on first need and kept on the fragment, so later calls reuse it.
                Gson gson = imageListFragment.gson;
                if (gson == null) {
                    gson = new Gson();
                    imageListFragment.gson = gson;
                }
                // A null bgImageRes makes Gson return null, which the check below tolerates.
                ImageListResponse response2 = gson.fromJson(imageListFragment.bgImageRes, ImageListResponse.class);
                if (response2 != null && response2.getImageList() != null) {
                    response2.getImageList().size();
                }
                if (shapeItemsList.size() > 0) {
                    allItems.addAll(shapeItemsList);
                    AspectRatioAdapter adapter = imageListFragment.adapter;
                    adapter.notifyItemInserted(adapter.items.size());
                    imageListFragment.hasNewItems = true;
                } else if (allItems != null && allItems.size() != 0) {
                    RelativeLayout relativeLayout = imageListFragment.errorView;
                    if (relativeLayout != null && imageListFragment.errorProgress != null) {
                        relativeLayout.setVisibility(View.GONE);
                        imageListFragment.errorProgress.setVisibility(View.GONE);
                    }
                } else {
                    RelativeLayout relativeLayout = imageListFragment.errorView;
                    if (relativeLayout != null && imageListFragment.errorProgress != null) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        imageListFragment.errorProgress.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Turns off the adapter header and posts CategoryTemplatesListTask mode 0 to the
        // RecyclerView, so it runs later on the UI thread rather than inside this call.
        if (hideHeader) {
            AspectRatioAdapter adapter = imageListFragment.adapter;
            if (adapter != null) {
                adapter.showHeader = false;
            }
            if (imageListFragment.recyclerView != null && adapter != null) {
                imageListFragment.recyclerView.post(new CategoryTemplatesListTask(imageListFragment, 0));
            }
        }
    }

    /**
     * Shows message in a snackbar anchored on scrollToTopButton. Nothing is shown once the activity
     * is gone or the fragment is detached.
     */
    public static void loadImageInto(ImageListFragment imageListFragment, String message) {
        if (imageListFragment.scrollToTopButton != null) {
            if (!AppUtils2.isContextAlive(imageListFragment.activity)) return;
            if (!imageListFragment.isAdded()) {
                return;
            }
            AppUtils2.showSnackbar(imageListFragment.activity, imageListFragment.scrollToTopButton, message);
        }
    }

    /**
     * Sends a guest login request with an empty JSON object as its body; the success listener
     * receives this fragment, the page and itemRemoved, and the error listener receives the
     * fragment and page. The request is built first but queued only while the activity is alive
     * and the fragment is added. It is never cached, and it uses a 60000 ms timeout, one retry and
     * a backoff multiplier of 1.0.
     */
    public final void requestCatalogList(final int page, final Boolean itemRemoved) {
        Request request =
                new ApiRequest(ApiEndpoints.guestLoginUrl, "{}", GuestLoginResponse.class, null, new GuestLoginResponseListener(this, page, itemRemoved), new GuestLoginErrorListener(this, page));
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) return;
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0F));
        (TypedHolder2.getInstance((Context) activity)).addRequest(request);
    }

    /**
     * page and itemRemoved are unboxed, so both must be non-null. With no stored session token,
     * the call becomes requestCatalogList for the same page. Otherwise the body carries the page,
     * categoryName, a page size of 10, the sub-category id parsed from R.string.sticker_sub_cat_id
     * and 1 or 0 for the cache preference. The sub-category string must be a decimal integer, or
     * parseInt throws.
     */
    public final void requestSamples(final Integer page, final Boolean itemRemoved) {
        removeLoadingItem();

        if (!AppUtils2.isContextAlive(activity) || !isAdded()) return;
        final String accessToken = PrefsManager.getInstance().getSessionToken();

        if (accessToken == null || accessToken.length() == 0) {
            requestCatalogList(page, itemRemoved);
            return;
        }

        final CatalogParams requestBody = new CatalogParams();
        requestBody.setPage(page);
        requestBody.setSearchCategory(categoryName);
        requestBody.setItemCount(ApiEndpoints.pageSize);
        requestBody.setSubCategoryId(Integer.parseInt(getString(R.string.sticker_sub_cat_id)));
        requestBody.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);

        Gson gson = this.gson;
        if (gson == null) {
            gson = new Gson();
            this.gson = gson;
        }

        final String requestJson = gson.toJson(requestBody, CatalogParams.class);

        // The spinner is shown for a load caused by a removal, or for page 1 while the list is
        // empty, such as the first load after reloadFirstPage.
        if (itemRemoved || (page == 1 && items.size() == 0)) {
            SwipeRefreshLayout swipeRefresh = this.swipeRefresh;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        // Cleared before the request is sent; nothing in this method sets it back.
        if (adapter != null) {
            adapter.hasMore = false;
        }

        final HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + accessToken);

        final ApiRequest request = new ApiRequest(ApiEndpoints.searchSampleDataUrl,
                requestJson, ApiResponse.class, headers, new SampleResponseListener(this, page),
                new SampleErrorListener(this, page, itemRemoved));

        if (AppUtils2.isContextAlive(this.activity) && this.isAdded()) {
            request.addParam("api_name", ApiEndpoints.searchSampleDataUrl);
            request.addParam("request_json", requestJson);
            request.setShouldCache(true);

            // With caching on, the response may come from Volley's cache. With caching off, the
            // entry under this request's cache key is soft-expired (false is not a full expiry),
            // which marks it for refresh. shouldCache stays true, so the new response is still
            // stored.
            if (PrefsManager.getInstance().isCacheEnabled()) {
                request.useCache();
            } else {
                RequestQueue requestQueue = TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue();
                Cache cache = requestQueue.getCache();
                String cacheKey = request.getCacheKey();
                cache.invalidate(cacheKey, false);
            }

            // Same retry settings as requestCatalogList: 60000 ms timeout, one retry, backoff
            // multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0F));
            (TypedHolder2.getInstance(this.activity)).addRequest(request);
        }
    }

    /**
     * Looks for an item whose jsonId is -11, first in the last slot and then in the one before it,
     * and removes at most one. After remove(), size() equals the removed index for the last slot,
     * or that index plus one for the slot before it. For example, with 5 items and a match at
     * index 3, the list shrinks to 4 and notifyItemRemoved(3) is sent. Any exception, such as a
     * ClassCastException from an element that is not a ShapeItem, or a null adapter after the
     * removal, is printed and swallowed.
     */
    public final void removeLoadingItem() {
        ArrayList shapeItems = this.items;
        try {
            if (shapeItems.size() > 0 && shapeItems.get(shapeItems.size() - 1) != null && ((ShapeItem) shapeItems.get(shapeItems.size() - 1)).getJsonId() != null) {
                int dataId = ((ShapeItem) shapeItems.get(shapeItems.size() - 1)).getJsonId();
                if (dataId == -11) {
                    shapeItems.remove(shapeItems.size() - 1);
                    adapter.notifyItemRemoved(shapeItems.size());
                    return;
                }
            }

            if (shapeItems.size() > 1 && shapeItems.get(shapeItems.size() - 2) != null && ((ShapeItem) shapeItems.get(shapeItems.size() - 2)).getJsonId() != null) {
                int dataId = ((ShapeItem) shapeItems.get(shapeItems.size() - 2)).getJsonId();
                if (dataId == -11) {
                    shapeItems.remove(shapeItems.size() - 2);
                    adapter.notifyItemRemoved(shapeItems.size() - 1);
                    return;
                }
                return;
            }
            return;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Stops the refresh spinner, then drops the last item when items.get(items.size() - 1)
     * returns null.
     */
    public final void removeLoadingFooter() {
        ArrayList adapterItems;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        adapterItems = this.items;
        if (adapterItems.size() > 0) {
            Object item = adapterItems.get(adapterItems.size() - 1);
            if (item == null) {
                try {
                    adapterItems.remove(adapterItems.size() - 1);
                    // After the removal, size() equals the index of the removed item, so it is the
                    // position to notify; a null adapter throws here and is only printed, leaving
                    // the list already shortened.
                    adapter.notifyItemRemoved(adapterItems.size());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the list and redraws the empty adapter before asking for page 1; because the list is
     * then empty, requestSamples shows the refresh spinner.
     */
    public final void reloadFirstPage() {
        items.clear();
        hasNewItems = false;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestSamples(1, Boolean.FALSE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity comes from BaseFragment's baseActivity, read after super.onAttach, and not from
        // the context argument.
        this.activity = baseActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the premium state at creation; onResume rebinds the rows when it later differs.
        nightMode = PrefsManager.getInstance().isPremium();
        if (gson == null) {
            gson = new Gson();
        }
        // Relies on activity, which onAttach has set because onAttach runs before onCreate.
        imageHelper = new ImageLoader(activity);
        Bundle args = getArguments();
        if (args != null) {
            bgImageRes = args.getString("bg_image_res");
            String resourceUrl = ApiEndpoints.resourceUrl;
            orientation = args.getInt("oriation", DEFAULT_ORIENTATION);
            categoryName = args.getString("category_name");
        }

        this.uiHandler = new Handler();
        // A mode 1 task, kept so that onDestroy can remove it from uiHandler.
        this.refreshTask = new CategoryTemplatesListTask(this, 1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_sample_img_list;
        View view = inflater.inflate(layoutId, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.listAllImgByCat);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is disabled here, although onViewCreated still installs a refresh
        // listener.
        swipeRefresh.setEnabled(false);
        scrollToTopButton = (ImageView) view.findViewById(R.id.btnBottomTop);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        TextView errorLabel = view.findViewById(R.id.labelError);
        errorProgress = view.findViewById(R.id.errorProgressBar);

        // err_error_list is a format string that receives the app name as its argument.
        String formatString = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));

        errorLabel.setText(formatString);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) this.activity = null;
        if (imageHelper != null) imageHelper = null;
        if (bgImageRes != null) bgImageRes = null;
        if (categoryName != null) categoryName = null;

        // Callbacks are removed only when both the handler and the task exist, and both are then
        // nulled together.
        if (this.uiHandler != null && this.refreshTask != null) {
            this.uiHandler.removeCallbacks(this.refreshTask);
            this.uiHandler = null;
            this.refreshTask = null;
        }
        if (gson != null) gson = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // handleLoadResult and onLoadMore check recyclerView and adapter for null, so once
            // these are cleared they leave the views alone.
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter.loadMoreListener = null;
            adapter = null;
        }
        if (scrollToTopButton != null) {
            scrollToTopButton.setOnClickListener(null);
            scrollToTopButton = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgress != null) errorProgress = null;
        if (this.selectedItem != null) this.selectedItem = null;
        // items is final, so it is emptied in place rather than replaced; onViewCreated clears it
        // again when a view is rebuilt.
        if (items != null) items.clear();
        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onLoadMore(int page, Boolean itemRemoved) {
        // Posts CategoryTemplatesListTask mode 2 first when the list exists. A call caused by a
        // removal fetches the page at once with itemRemoved set to false; otherwise only a mode 3
        // task is posted and no request is made here. itemRemoved is unboxed, so it must not be
        // null.
        if (this.recyclerView != null && this.adapter != null) {
            this.recyclerView.post(new CategoryTemplatesListTask(this, 2));
        }
        if (itemRemoved) {
            requestSamples(page, Boolean.FALSE);
        } else {
            if (this.recyclerView == null || this.adapter == null) {
                return;
            }
            this.recyclerView.post(new CategoryTemplatesListTask(this, 3));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PrefsManager.getInstance().isPremium();

        try {
            // Rows are rebound only when the pro state differs from the cached value (a purchase unlocks them).
            // Any failure is printed and swallowed.
            boolean nightMode = PrefsManager.getInstance().isPremium();
            if (nightMode != this.nightMode) {
                this.nightMode = PrefsManager.getInstance().isPremium();
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (swipeRefresh != null) {
            // The colors and the refresh listener are set only while the activity is alive and the
            // fragment is added.
            if (AppUtils2.isContextAlive(activity)) {
                if (isAdded()) {
                    swipeRefresh.setColorSchemeColors(ContextColors.getColor(this.activity, R.color.colorStart),
                            ContextColors.getColor(this.activity, R.color.colorAccent), ContextColors.getColor(this.activity, R.color.colorEnd));
                    swipeRefresh.setOnRefreshListener(new DelegatingHolder(this, 11));
                }
            }
        }
        if (scrollToTopButton != null) {
            // FragmentClickListener mode 0 serves scrollToTopButton, and mode 1 serves the error
            // view.
            scrollToTopButton.setOnClickListener(new FragmentClickListener(this, 0));
        }
        if (errorView != null) {
            errorView.setOnClickListener(new FragmentClickListener(this, 1));
        }
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            if (recyclerView != null) {
                ArrayList allItems = this.items;
                // The list is emptied before the new adapter is built, so a recreated view starts
                // with no rows.
                allItems.clear();
                // Orientation 1 is vertical, and the layout is not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, 1, false);
                recyclerView.setLayoutManager(layoutManager);

                adapter = new AspectRatioAdapter(activity, recyclerView, imageHelper, allItems);
                recyclerView.setAdapter(adapter);
                adapter.itemClickListener = new TypedHolder2(this, 11);
                adapter.selectionListener = new TypedHolder(this, 6);
                adapter.loadMoreListener = this;
            }
        }

        // Called whether or not the adapter was created; if the activity is gone or the fragment
        // is detached, requestSamples returns at its first check.
        reloadFirstPage();
    }

    @Override
    public final void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
    }
}
