/*
 * Shows a grid of shape images fetched page by page from a catalog API and returns the path of a
 * crop made from one of them to the caller. onCreate reads shared settings from the
 * ImageCropManager singleton (ad fragment, starting file path, ads-hidden flag) and binds the
 * views. If a file path is present, initViews builds the grid and adapter. reload then clears the
 * shared item list and calls loadPage for page 1, which queues a Volley request with a bearer
 * token, or a guest-login request through requestApi when no token is set. Later pages come
 * through onLoadMore, and finishLoad, removeLoadingFooter and removePageIndicator tidy the list
 * and spinners once a page ends.
 */
package com.talrono.obshapecrop.ui.activity;

import com.sollalix.business.flyers.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.TypedHolder2;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.ApiErrorListener;
import unnamed.ApiConstants;
import unnamed.ApiRequest;
import unnamed.CatalogParams;
import unnamed.ApiResponse;
import unnamed.GuestLoginResponse;
import unnamed.ApiSuccessListener;
import unnamed.BaseActivity;
import unnamed.BundleFactory;
import unnamed.AppUtils2;
import unnamed.ContextColors;
import unnamed.ImagePageResponse;
import unnamed.DebugLog;
import unnamed.ImageCropManager;
import unnamed.ImageLoader;
import unnamed.LoadMoreListener;
import unnamed.AdsConfig;
import unnamed.CallbackDispatcher2;
import unnamed.ShapeGridAdapter;
import unnamed.PageResponse;
import unnamed.PaginationScrollListener;
import unnamed.RefreshSpanSizeLookup;
import unnamed.ShapeListListener;
import unnamed.NotifyRunnable;
import unnamed.CategoryErrorListener;
import unnamed.StockImageListResponseListener;
import unnamed.RefreshListener;
import unnamed.RefreshRunnable;

/**
 * Acts as its own listener for adapter load-more calls, swipe refresh and every button click, so
 * these callbacks all reach the same item list and views.
 */
public class ObCShapeListActivity extends BaseActivity implements LoadMoreListener, RefreshListener, View.OnClickListener {

    /**
     * Pages are 1-based in requests: reload and the adapter reset both use FIRST_PAGE + 1, which
     * is 1, while FIRST_PAGE itself is used as the scroll-to-top position.
     */
    public static final int FIRST_PAGE = 0;
    /**
     * Read by the API listeners next to their log lines.
     */
    public static final int requestState = 0;
    public static final int requestCounter = 0;
    public TextView errorLabel;
    public ImageView bottomTopButton;
    public ImageView cancelButton;
    /**
     * The view the error snackbars are raised from.
     */
    public ImageView rootView;
    public ImageView moreAppButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    public LinearLayout proButton;
    public LinearLayout anchorView;
    public ProgressBar errorProgressBar;
    public ShapeGridAdapter adapter;
    public FrameLayout bannerAdView;
    public Gson gson;
    /**
     * The adapter receives this same list reference in initViews, so each removal here must be
     * followed by a notify call for the same position. Besides real items, the list can end with a
     * null entry, used as the loading footer, or with an item whose image id is -11, used as the
     * page indicator.
     */
    public ArrayList<PageResponse.ImageItem> items = new ArrayList<>();
    /**
     * Stays null unless the manager's initialFilePath is non-empty. onCreate uses it to choose
     * between building the grid and showing the no-image error.
     */
    public String filePath = null;
    private YoYo.YoYoString moreAppAnimation;


    /**
     * Copy of ImageCropManager.adsHidden, kept so onResume can detect a change since the last
     * check.
     */
    public boolean hideAds = false;
    /**
     * Snapshot of the manager's ad fragment taken in onCreate. The more-app click uses it only as
     * a condition for logging.
     */
    public androidx.fragment.app.Fragment fragment = null;

    /**
     * Needs both the error and empty views; otherwise it does nothing. A non-empty list hides
     * every status view. An empty or null list shows the empty view and hides the error view,
     * leaving the progress bar as it is.
     */
    public static void showEmptyView(ObCShapeListActivity activity) {
        if (activity.errorView != null && activity.emptyView != null) {
            if (activity.items != null && activity.items.size() != 0) {
                activity.hideErrorViews();
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onResume: ");
        // Acts only when the manager's flag differs from the cached copy. The adapter is rebound
        // in both directions, but the banner and more-app button are hidden only when ads became
        // hidden; nothing here shows them again.
        if(ImageCropManager.getInstance().adsHidden != hideAds) {
            hideAds = ImageCropManager.getInstance().adsHidden;
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (hideAds) {
                if(bannerAdView!=null) {
                    bannerAdView.setVisibility(View.GONE);
                }
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The pulse animation repeats forever, so it is stopped explicitly. The fields below are
        // then detached and nulled; after this point, other methods do their work only behind null
        // checks on these fields.
        if (moreAppAnimation != null) {
            moreAppAnimation.stop();
            moreAppAnimation = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }
        if(bottomTopButton!=null) {
            bottomTopButton.setOnClickListener(null);
            bottomTopButton = null;
        }
        if(cancelButton!=null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if(errorLabel!=null) {
            errorLabel = null;
        }
        if(errorView!=null) {
            errorView = null;
        }
        if(emptyView!=null) {
            emptyView = null;
        }
        if(errorProgressBar!=null){
            errorProgressBar = null;
        }

        if(bannerAdView!=null){
            bannerAdView = null;
        }

        // Clears the adapter's three callback fields, which point back at this activity, before
        // dropping the adapter itself.
        if(adapter!=null) {
            adapter.progressIndicator = null;
            adapter.loadMoreListener = null;
            adapter.itemClickListener = null;
            adapter = null;
        }
        // The adapter shares this list, so clearing it also empties the adapter's data.
        if(items!=null) {
            items.clear();
            items = null;
        }
        if(gson!=null){
            gson = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_cs_activity_shape_list);
        // finish() does not end onCreate: when there is no ad fragment the rest of this method
        // still runs, and the activity closes afterwards.
        fragment = ImageCropManager.getInstance().adFragment;
        if (ImageCropManager.getInstance().adFragment == null) {
            finish();
        }

        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onCreate: ");
        // An empty path is treated like a missing one, so filePath keeps its null default.
        if (ImageCropManager.getInstance().initialFilePath != null && !ImageCropManager.getInstance().initialFilePath.isEmpty()) {
            filePath = ImageCropManager.getInstance().initialFilePath;
            Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onCreate: filePath : " + filePath);
        }
        hideAds = ImageCropManager.getInstance().adsHidden;
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.shapeListView);
        bottomTopButton = findViewById(R.id.btnBottomTop);
        cancelButton = findViewById(R.id.btnCancel);
        // Snackbars use the cancel button as their anchor view.
        rootView = cancelButton;
        proButton = findViewById(R.id.btnPro);
        moreAppButton = findViewById(R.id.btnMoreApp);
        anchorView = findViewById(R.id.anchorView);
        bannerAdView = findViewById(R.id.bannerAdView);
        errorView = findViewById(R.id.errorView);
        emptyView = findViewById(R.id.emptyView);
        errorLabel = findViewById(R.id.labelError);
        errorProgressBar = findViewById(R.id.errorProgressBar);

        if (errorLabel != null) {
            // Fills the app name into the generic list-error message. The no-image branch below
            // may overwrite it.
            errorLabel.setText(String.format(getString(R.string.ob_cs_err_error_list), getString(R.string.app_name)));
        }
        if (swipeRefreshLayout != null) {
            // The swipe gesture is turned off, so the spinner is driven only from code (loadPage
            // turns it on, hideRefreshing turns it off). The listener stays registered so
            // onRefresh can still call reload.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        if (bottomTopButton != null) {
            bottomTopButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }
        if (proButton != null) {
            proButton.setOnClickListener(this);
        }

        try {
            // 700 ms pulse repeated without end. Any failure is only printed, so the screen still
            // opens without the animation.
            moreAppAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // errorView and errorLabel are used here without a null check. The error view is clickable
        // (its click calls reload) only when there is an image to work with; otherwise the
        // no-image message shows and taps do nothing.
        if (filePath != null && !filePath.isEmpty()) {
            errorView.setOnClickListener(this);
            initViews();
        } else {
            errorView.setOnClickListener(null);
            errorLabel.setText(R.string.ob_cs_err_no_img_found);
            showErrorViews();
        }

        // The banner loads only when ads are shown, an AdManager instance exists and the container
        // was found. It is requested at the TOP position.
        if (!hideAds) {
            if(AdManager.getInstance()!=null) {
                if(bannerAdView!=null) {
                    AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView, this, AdPosition.TOP);
                }
            }
        } else {
            if(bannerAdView!=null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the grid and adapter, then starts the first load. Columns are 4 on tablets, 2 on
     * phones in portrait and 4 on phones in landscape. The layout manager is only created while
     * the activity is valid; if it is not, the recycler keeps no grid manager and the span lookup
     * and scroll listener below are skipped.
     */
    private void initViews() {
        if (recyclerView != null && items != null) {
            boolean istablet = getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager layoutManager = null;
            if (istablet) {
                if (AppUtils2.isActivityValid(this))
                    layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            } else {
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (AppUtils2.isActivityValid(this))
                        layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                } else {
                    if (AppUtils2.isActivityValid(this))
                        layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                }
            }

            if(recyclerView!=null) {
                if (layoutManager != null) {
                    recyclerView.setLayoutManager(layoutManager);
                }
            }

            // Placeholder shown while images load; the manager's useTransparentLoader flag picks
            // the transparent variant.
            Drawable placeholder = ContextColors.getDrawable(ObCShapeListActivity.this, ImageCropManager.getInstance().useTransparentLoader ? R.drawable.ob_glide_app_img_loader_trans : R.drawable.ob_glide_app_img_loader);
            ImageLoader imageLoader2 = new ImageLoader(this, placeholder);
            RecyclerView recycler = recyclerView;


            // The adapter is configured through its fields. It starts at page 1, not loading, with
            // zero cell sizes until the measurement below succeeds.
            ShapeGridAdapter shapeAdapter = new ShapeGridAdapter();
            shapeAdapter.page = Boolean.TRUE;
            shapeAdapter.isLoading = false;
            shapeAdapter.pageCount = 1;
            shapeAdapter.itemHeight = 0.0F;
            shapeAdapter.itemWidth = 0.0F;
            shapeAdapter.activity = this;
            shapeAdapter.imageLoader = imageLoader2;
            shapeAdapter.items = items;
            shapeAdapter.filePath = filePath;
            shapeAdapter.adFragment = ImageCropManager.getInstance().adFragment;
            Log.println(Log.INFO, "GB", "ObCShapeImageAdapter: filePath : " + filePath);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (AppUtils2.isActivityValid(this)) {
                DisplayMetrics widthMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(widthMetrics);
                float screenWidth = widthMetrics.widthPixels;
                DisplayMetrics densityMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(densityMetrics);
                float density = densityMetrics.density;
                // cell size from the screen width, the margins and the column count
                if (istablet) {
                    if (screenWidth > 0.0F) {
                        // The margins pair with the column count: 40 with 4 columns here and in
                        // landscape, 24 with the 2 portrait columns. This matches the layout
                        // manager chosen above.
                        shapeAdapter.itemWidth = BundleFactory.computeItemSize(40.0F, density, screenWidth, 4.0F);
                    }
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (screenWidth > 0.0F) {
                        shapeAdapter.itemWidth = BundleFactory.computeItemSize(24.0F, density, screenWidth, 2.0F);
                    }
                } else if (screenWidth > 0.0F) {
                    shapeAdapter.itemWidth = BundleFactory.computeItemSize(40.0F, density, screenWidth, 4.0F);
                }
                // Cells are square. If the screen width was 0 or the activity was invalid, width
                // and height both stay 0.
                shapeAdapter.itemHeight = shapeAdapter.itemWidth;
            }
            Log.println(Log.INFO, "GB", "jsonList: " + items.size());

            if (recycler != null) {
                // The cast holds because a GridLayoutManager is the only manager this class sets.
                // The manager is null when none was created above.
                GridLayoutManager layoutManager1 = (GridLayoutManager) recycler.getLayoutManager();
                if (layoutManager1 != null) {
                    // The span lookup and pagination listener both get the adapter, so they see
                    // its items and paging fields. The pagination listener is passed 5 along with
                    // the layout manager.
                    layoutManager1.setSpanSizeLookup(new RefreshSpanSizeLookup(shapeAdapter));
                    recycler.addOnScrollListener(new PaginationScrollListener(shapeAdapter, layoutManager1, 5));
                }
            } else {
                Log.println(Log.INFO, "GB", "recyclerView getting Null ");
            }
            // The adapter is attached even when no layout manager was set.
            adapter = shapeAdapter;
            recyclerView.setAdapter(adapter);
        }
        // Wires click, progress and load-more callbacks. Setting loadMoreListener to this routes
        // paging requests to onLoadMore.
        if (adapter != null) {
            adapter.itemClickListener = new ShapeListListener(this);
            adapter.progressIndicator = new CallbackDispatcher2(this, 3);
            adapter.loadMoreListener = this;
        }
        // Runs on every path through initViews, so the first page is requested even when the
        // recycler or list was missing.
        reload();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onActivityResult: requestCode : " + requestCode + "------" + resultCode);
        // 1001 is the request code handled here. Only a RESULT_OK reply with data, received while
        // the activity is valid, is passed back: crop_result is forwarded as CSHAPE_PATH with
        // result code 31122018 and the activity closes. Any other reply leaves the list open.
        if (requestCode == 1001) {
            Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onActivityResult: 31122018");
            if (resultCode == Activity.RESULT_OK && data != null && AppUtils2.isActivityValid(this)) {
                String mPath = data.getStringExtra("crop_result");
                Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onActivityResult: mPath : " + mPath);
                Intent intent = new Intent();
                intent.putExtra("CSHAPE_PATH", mPath);
                setResult(31122018, intent);
                finish();
            }
        }
    }

    @Override
    public final void onLoadMore(final int currentPage, final Boolean hasMore) {
        if (recyclerView != null) {
            recyclerView.post(new RefreshRunnable(this, 0));
        }
        DebugLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Load More -> page :- " + currentPage + " isLoadMore :- " + hasMore);
        if (hasMore) {
            DebugLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Load More -> ");
            loadPage(false, currentPage);
        } else {
            Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Do nothing");
            if (recyclerView != null) {
                recyclerView.post(new RefreshRunnable(this, 1));
            }
        }
    }

    /**
     * Removes any page indicator first so new results are not appended after it. The spinner is
     * shown for an explicit refresh or for page 1 with an empty list; reload produces the second
     * case (page 1 right after clearing). page is unboxed in the comparison, so it must not be
     * null.
     */
    public final void loadPage(final boolean refresh, final Integer page) {
        removePageIndicator();
        if (refresh || (page == 1 && items != null && items.size() == 0)) {
            if (swipeRefreshLayout != null) {
                if (!swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(true);
            }
        }
        final String token = ImageCropManager.getInstance().authToken;
        // With no token, a guest-login request is sent instead and this call ends. The catalog
        // request is not made here in that case.
        if (token == null || token.length() == 0) {
            requestApi(page, refresh);
            return;
        }
        CatalogParams contentRequest = new CatalogParams();
        String catId = ImageCropManager.getInstance().catalogId;
        contentRequest.setCatalogId(catId);
        // Each page asks for 20 items of the manager's catalog. The parameters are serialised to
        // JSON with a lazily created Gson instance.
        int imgCount = 20;

        contentRequest.setItemCount(imgCount);
        contentRequest.setPage(page);
        if (gson == null) {
            gson = new Gson();
        }
        String body = gson.toJson(contentRequest, CatalogParams.class);
        // The adapter's loading flag is cleared before the request is even queued.
        if (adapter != null) {
            adapter.isLoading = false;
        }
        // A non-empty endpoint from the manager overrides the default catalog URL built from the
        // service base URL.
        String apiUrl = (ImageCropManager.getInstance().shapeListEndpoint == null || ImageCropManager.getInstance().shapeListEndpoint.isEmpty()) ? ApiConstants.serviceBaseUrl + "getContentByCatalogId" : ImageCropManager.getInstance().shapeListEndpoint;
        Map<String, String> oauthHeaders = new HashMap<String, String>();
        oauthHeaders.put("Authorization", "Bearer " + token);
        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "API_TO_CALL: " + apiUrl + "\tRequest: \n" + body);
        // The success and error listeners are given this activity and the page. The error listener
        // also gets the refresh flag and the token.
        ApiRequest request = new ApiRequest(apiUrl, body, ImagePageResponse.class, oauthHeaders, new StockImageListResponseListener(this, page), new CategoryErrorListener(this, page, refresh, token));
        // Nothing is queued once the activity is no longer valid. The cache entry for this
        // request's key is soft-invalidated (fullExpire false), so Volley may still return it
        // while refreshing. The request uses a 60-second timeout with Volley's default retry count
        // and backoff.
        if (AppUtils2.isActivityValid(this)) {
            request.addParam("api_name", apiUrl);
            request.addParam("request_json", body);
            request.setShouldCache(true);

            TypedHolder2.getInstance(getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            TypedHolder2.getInstance(getApplicationContext()).addRequest(request);
        }
    }

    /**
     * Sends an empty JSON object with no headers and expects a GuestLoginResponse. The success
     * listener gets the page and refresh flag so the page load can follow the login; the error
     * listener gets only the page. The response is not cached, and the request uses the same
     * 60-second retry policy.
     */
    public final void requestApi(final int currentPage, final boolean refresh) {
        int socketTimeout = 60000;
        String body = "{}";
        String apiUrl = ImageCropManager.getInstance().apiUrl;
        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "API_TO_CALL: " + apiUrl + "\nRequest:" + body);
        Request request = new ApiRequest(apiUrl, body, GuestLoginResponse.class, null, new ApiSuccessListener(this, currentPage, refresh), new ApiErrorListener(this, currentPage));
        if (AppUtils2.isActivityValid(this)) {
            request.setShouldCache(false);
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            TypedHolder2.getInstance(this).addRequest(request);
        }
    }

    /**
     * Run after a page load. It drops the null loading footer (which also stops the spinner) and
     * any page indicator. An empty list after page 1 shows the error views. A refresh also sets
     * the adapter's page flag to FALSE and posts a NotifyRunnable on the recycler. activity must
     * not be null.
     */
    public static void finishLoad(final ObCShapeListActivity activity, int page, boolean refresh) {
        activity.removeLoadingFooter();
        activity.removePageIndicator();

        if (page == 1) {
            if (activity.items == null || activity.items.size() == 0) {
                activity.showErrorViews();
            }
        }
        if (refresh) {
            if (activity.adapter != null) {
                activity.adapter.page = Boolean.FALSE;
            }
            if (activity.recyclerView != null) {
                activity.recyclerView.post(new NotifyRunnable(activity));
            }
        }
    }

    /**
     * Does nothing unless all three status views exist. If the list has items, it hides the status
     * views through hideErrorViews instead of showing an error over content.
     */
    public final void showErrorViews() {
        if (errorView != null && errorProgressBar != null && emptyView != null) {
            if (items != null && items.size() != 0) {
                hideErrorViews();
            } else {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public final void hideErrorViews() {
        if (errorView != null && errorProgressBar != null && emptyView != null) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes at most one page indicator per call, checking the last slot and then the one before
     * it, since a null footer can follow the indicator. Example: [a, b, indicator, null] has size
     * 4 and a null last entry, so index 2 is removed. The size becomes 3 and notifyItemRemoved(3 -
     * 1) reports position 2, the removed slot. getImgId is checked for null before the comparison
     * because the comparison unboxes it.
     */
    public final void removePageIndicator() {
        try {
            if (items != null && adapter != null) {
                // an item with image id -11 is the page indicator
                if (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getImgId() != null && items.get(items.size() - 1).getImgId() == -11) {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    DebugLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Remove Page Indicator.");
                } else {
                    if (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getImgId() != null && items.get(items.size() - 2).getImgId() == -11) {
                        items.remove(items.size() - 2);
                        adapter.notifyItemRemoved(items.size() - 1);
                        DebugLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Remove Page Indicator from second last position.");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Always stops the swipe spinner, even when there is no footer. Only a trailing null entry
     * counts as the footer. Example: [a, b, null] removes index 2, and after removal items.size()
     * is 2, the position reported.
     */
    public final void removeLoadingFooter() {
        hideRefreshing();
        if (items != null && adapter != null) {
            if (items.size() > 0 && items.get(items.size() - 1) == null) {
                try {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    DebugLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Remove Page Indicator.");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh performs the same full reload as a tap on the error view.
        reload();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The error view's progress bar is made visible before reloading. showErrorViews hides it
        // again if the load fails with an empty list.
        if (id == R.id.errorView) {
            if(errorProgressBar!=null){
                errorProgressBar.setVisibility(View.VISIBLE);
            }
            reload();
        } else if (id == R.id.btnCancel) {
            // Closes without setting a result.
            finish();
        } else if (id == R.id.btnBottomTop) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } else if (id == R.id.btnPro) {
            if (ImageCropManager.getInstance().adFragment != null) {
                if (AppUtils2.isActivityValid(this)) {
                    // The paywall is shown only while this activity is active.
                    if (ImageCropManager.getInstance().options != null) {
                        ImageCropManager.getInstance().options.showPurchaseScreen(this, "toolbar");
                    }
                }
            }
        } else if (id == R.id.btnMoreApp) {
            // The more-apps screen opens only while the manager's ad fragment is added and its
            // activity is alive. The event is logged separately, based on the fragment snapshot
            // from onCreate and a non-empty homeAdId.
            if (ImageCropManager.getInstance().adFragment != null) {
                androidx.fragment.app.Fragment adFragment = ImageCropManager.getInstance().adFragment;
                if (AppUtils2.isContextAlive(adFragment.getActivity()) && adFragment.isAdded()) {
                    AdsConfig.getInstance().showMoreApps(adFragment.getActivity());
                }
            }
            if (fragment != null && ImageCropManager.getInstance().homeAdId != null && !ImageCropManager.getInstance().homeAdId.isEmpty()) {
                DebugLog.logEvent("home_ad", ImageCropManager.getInstance().homeAdId);
            }
        }
    }

    /**
     * Restarts paging from page 1. The size is read before clearing so notifyItemRangeRemoved
     * reports exactly the removed count; for example, 40 loaded items give a removal of positions
     * 0 through 39. Once items is null after onDestroy, only a full rebind is requested, and
     * loadPage then shows no spinner because its empty-list check needs a non-null list.
     */
    public final void reload() {
        if (items != null) {
            int last = items.size();
            items.clear();
            if (adapter != null) {
                adapter.pageCount = FIRST_PAGE + 1;
                adapter.notifyItemRangeRemoved(0, last);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(FIRST_PAGE);
        }
        loadPage(false, FIRST_PAGE + 1);
    }

    /**
     * Only switches the spinner off if it is running, and does nothing once the layout reference
     * has been dropped.
     */
    public final void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
