/*
 * Shows a list of bundle templates in a RecyclerView and opens the editor for the chosen one.
 * onViewCreated wires the adapter and listeners and then calls loadBundles, which posts an
 * authenticated catalog request when a session token exists, or otherwise a guest-login request
 * through fetchPublicBundles; the response and error listeners are each given this fragment. The
 * static helpers take the fragment as a parameter and act on its bundleList and views: they toggle
 * the error and empty states, show a snackbar, stop the refresh spinner, and clear then reload.
 * addNativeAdSlots interleaves ad placeholder items into new results and counts them in
 * totalNativeAds. View fields are nulled in onDestroyView, so the helpers check them for null
 * before use.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.sollalix.business.flyers.ui.utils.WrapContentLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class BundleFragment extends BaseFragment {

    public static final String TAG = "BundleTemplateFragment";

    private ImageLoader imageLoader;


    /**
     * Backing list handed to the adapter in onViewCreated; addNativeAdSlots reads it for duplicate
     * ids and ad spacing.
     */
    ArrayList<ShapeItem> bundleList = new ArrayList<>();
    private RecyclerView listBundleRecycle;
    private RelativeLayout errorView;
    private SwipeRefreshLayout swipeRefresh;
    BundleListAdapter bundleAdapter;
    private RelativeLayout emptyView;
    private Gson gson;
    /**
     * Item used by the no-argument gotoEditScreen; nothing is opened while it is null.
     */
    ShapeItem selectedJsonListObj;
    boolean isClicked;
    Handler handler;
    Runnable runnable;
    ProgressBar errorProgressBar;
    /**
     * Read from the "catalog_id" argument; stays 0 when there are no arguments or the key is
     * absent.
     */
    private int Catalog_id = 0;
    Activity activity;
    /**
     * Sent as the "oriation" extra to EditActivity; never reassigned in this class, so it is
     * always 0.
     */
    private int ori_type = 0;
    private boolean isPurchase = false;
    /**
     * Number of ad placeholders inserted so far; reset to 0 when the first page of results is
     * processed.
     */
    private int totalNativeAds = 0;
    /**
     * Index of the first ad placeholder; later ones follow every sixth index (1, 7, 13, ...).
     */
    private int STARTING_POS = 1;

    public BundleFragment() {
        String url = ApiEndpoints.resourceUrl;
    }

    /**
     * A non-empty list hides the error, empty and progress views; an empty or null list shows only
     * the error view. Does nothing unless all three views still exist, i.e. between onCreateView
     * and onDestroyView.
     */
    public static void updateErrorView(BundleFragment fragment) {
        if (fragment.bundleList != null && fragment.bundleList.size() != 0) {
            if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
                fragment.errorView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.errorProgressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like updateErrorView, except an empty list shows the empty view; in that branch the progress
     * bar is left as it was and need not exist.
     */
    public static void updateEmptyView(BundleFragment fragment) {
        if (fragment.bundleList != null && fragment.bundleList.size() != 0) {
            if (fragment.emptyView != null && fragment.errorView != null && fragment.errorProgressBar != null) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (fragment.emptyView != null && fragment.errorView != null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            }
        }
    }

    public static void showSnackbar(BundleFragment fragment, String message) {
        // Shown only while the fragment is user-visible, the list view exists and the host
        // activity is still alive.
        if (fragment.getUserVisibleHint() && fragment.listBundleRecycle != null && AppUtils2.isContextAlive(fragment.activity)) {
            AppUtils2.showSnackbar(fragment.activity, fragment.listBundleRecycle, message);
        }
    }

    public static void clearAndReload(BundleFragment fragment) {
        // Clearing and notifying before loadBundles stops the adapter from binding stale positions
        // while the new request runs.
        fragment.bundleList.clear();
        if (fragment.bundleAdapter != null) {
            fragment.bundleAdapter.notifyDataSetChanged();
        }
        fragment.loadBundles();
    }

    public static void stopRefreshing(BundleFragment fragment) {
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    // Returns the new items with placeholder entries (json id -22) inserted where native ads go
    public static ArrayList<ShapeItem> addNativeAdSlots(BundleFragment fragment, ArrayList<ShapeItem> list) {
        // First page (bundleList empty): all items are copied, then a placeholder is inserted at
        // STARTING_POS and at every sixth index after it, the bound growing with each insert. For
        // 10 items: insert at 1 (size 11), then at 7 (size 12); 13 is past the end, so ads sit at
        // 1 and 7 and totalNativeAds is 2. An empty list adds nothing.
        ArrayList<ShapeItem> result = new ArrayList<>();
        Integer adMarkerId = -22;
        if (fragment.bundleList.size() == 0) {
            fragment.totalNativeAds = 0;
            result.clear();
            result.addAll(list);
            if (1 < result.size()) {
                for (int i = fragment.STARTING_POS; i < result.size(); i += 6) {
                    result.add(i, new ShapeItem(adMarkerId));
                    fragment.totalNativeAds++;
                }
            } else if (result.size() > 0) {
                fragment.STARTING_POS = 1;
                for (int i = 1; i <= result.size(); i += 6) {
                    result.add(i, new ShapeItem(adMarkerId));
                    fragment.totalNativeAds++;
                }
            }
        } else if (list != null && list.size() != 0) {
            // Later pages: an incoming item is skipped when its json id already appears in
            // bundleList, so a repeated page adds nothing.
            for (ShapeItem item : list) {
                int jsonId = item.getJsonId();
                boolean alreadyListed = false;
                for (ShapeItem existing : fragment.bundleList) {
                    if (existing != null && existing.getJsonId() != null && existing.getJsonId().intValue() == jsonId) {
                        alreadyListed = true;
                    }
                }
                if (!alreadyListed) {
                    int lastAdIndex = fragment.totalNativeAds - 1;
                    // Index where the next placeholder belongs, equal to STARTING_POS + 6 *
                    // totalNativeAds - 1; with STARTING_POS 1 and two ads placed it is 12.
                    int nextAdPosition = fragment.STARTING_POS + 5 + (lastAdIndex * 5 + lastAdIndex);
                    if (fragment.bundleList != null) {
                        // Last index of bundleList followed by the items accepted so far.
                        // Continuing the example, with 12 entries in bundleList the first new item
                        // sees 11 and is added; the second sees 12, so a placeholder goes in first
                        // and lands at overall index 13.
                        int position = fragment.bundleList.size() - 1 + result.size();
                        fragment.bundleList.size();
                        result.size();
                        if (position == nextAdPosition) {
                            result.add(new ShapeItem(adMarkerId));
                            fragment.totalNativeAds++;
                        }
                    }
                    result.add(item);
                    String sampleImage = item.getSampleImage();
                    // The loader is nulled in onDestroy, so it is recreated when needed; each
                    // accepted item's sample image is then requested at IMMEDIATE priority.
                    if (fragment.imageLoader == null) {
                        fragment.imageLoader = new ImageLoader(fragment.activity);
                    }
                    fragment.imageLoader.loadImage(sampleImage, new ImageLoadListener(1), new ImageLoadErrorListener(1), Priority.IMMEDIATE);
                }
            }
        }
        return result;
    }


    /**
     * Takes the host from the base class's baseActivity; onAttach runs before onCreate, so the
     * loader built there sees this value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(activity);
        gson = new Gson();
        setToolbarTitle("BUNDLE");

        // Callbacks posted to this handler are removed in onDestroy.
        handler = new Handler();

        runnable = new DispatchRunnable(this, 5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bundle, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Catalog_id = bundle.getInt("catalog_id");
        }
        listBundleRecycle = view.findViewById(R.id.listBundleRecycle);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is disabled for the user; loadBundles still shows the spinner from code.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeColors(ContextColors.getColor(activity, R.color.colorAccent));
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        // The error label is the err_error_list format string filled with the app name.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        // Pending callbacks are removed before the references are dropped, so a posted runnable
        // cannot run after destruction.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (listBundleRecycle != null) {
            // Detaching the adapter first lets the RecyclerView release its view holders before
            // the reference is dropped.
            listBundleRecycle.setAdapter(null);
            listBundleRecycle.removeAllViews();
            listBundleRecycle = null;
        }

        if (bundleAdapter != null) {
            bundleAdapter.itemListener = null;
            bundleAdapter = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }


        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;

        }

        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }

        // The list is emptied, not nulled, so the same instance starts empty when the view is
        // recreated and handed to a new adapter.
        if (bundleList != null) {
            bundleList.clear();
        }

        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh = null;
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
        try {
            // When the purchase flag is set, every row is rebound; any failure is logged rather
            // than thrown.
            if (PrefsManager.getInstance().isPurchased() && bundleAdapter != null) {
                bundleAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        setToolbarTitle("BUNDLE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the view fields used here are set. The adapter is handed
        // bundleList and the item listener, and loadBundles at the end starts the first request.
        errorView.setOnClickListener(new RetryClickListener(this, 4));
        swipeRefresh.setOnRefreshListener(new DelegatingHolder(this, 8));
        bundleList.clear();
        listBundleRecycle.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        bundleAdapter = new BundleListAdapter(activity, bundleList, new ImageLoader(activity.getApplicationContext()));
        listBundleRecycle.setAdapter(bundleAdapter);
        bundleAdapter.itemListener = new TypedHolder2(this, 9);
        bundleList.clear();
        if (bundleAdapter != null) {
            bundleAdapter.notifyDataSetChanged();
        }
        loadBundles();
    }

    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            // Offline items travel as their full JSON with json id 0; online items pass only their
            // json id and an empty JSON string.
            if (selectedJsonListObj.getIsOffline() == 1) {
                gotoEditScreen(1, 0, gson.toJson(selectedJsonListObj, ShapeItem.class), selectedJsonListObj.getSampleImage(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
            } else {
                gotoEditScreen(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImage(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
            }
        }
    }

    public void gotoEditScreen(int is_offline, int json_id, String json_obj, String sample_img, float sample_width, float sample_height) {
        try {
            // No activity is started once the host is gone; any exception while building or
            // starting the intent is logged and swallowed.
            if (AppUtils2.isContextAlive(activity)) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("oriation", ori_type);
                intent.putExtra("json_obj", json_obj);
                intent.putExtra("is_offline", is_offline);
                intent.putExtra("json_id", json_id);
                intent.putExtra("sample_img", sample_img);
                intent.putExtra("sample_width", sample_width);
                intent.putExtra("sample_height", sample_height);
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    // Load bundles
    public final void loadBundles() {

        // The spinner is shown while the request runs. Without a session token the guest endpoint
        // is called instead, and nothing below runs.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        String token = PrefsManager.getInstance().getSessionToken();
        if (token == null || token.length() == 0) {
            fetchPublicBundles();
            return;
        }

        // Request body: the catalog id, the sticker sub-category id from resources, and the cache
        // flag as 1 or 0.
        CatalogSettings settings = new CatalogSettings();
        settings.setCatalogId(Catalog_id);
        settings.setSubCategoryId(getString(R.string.sticker_sub_cat_id));
        settings.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);

        final String request_url = ApiEndpoints.allSamplesWebpUrl;
        final String request_json = gson.toJson(settings, CatalogSettings.class);
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer ".concat(token));

        ApiRequest request = new ApiRequest(request_url, request_json, BundleTemplatesResponse.class, headers, new BundleResponseListener(this), new BundleErrorListener(this));
        // The request is queued only while the host is alive and the fragment is added, so a call
        // after detach sends nothing.
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            request.addParam("api_name", request_url);
            request.addParam("request_json", request_json);
            request.setShouldCache(true);

            // With caching enabled the request's useCache is called; otherwise Volley's cache
            // entry for this key is soft-expired (invalidate with fullExpire false), so the
            // network is asked again.
            if (PrefsManager.getInstance().isCacheEnabled()) {
                request.useCache();
            } else {
                TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            }

            // The timeout comes from ApiEndpoints.cacheTimeoutMs; the retry count and backoff
            // multiplier are Volley's defaults.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            TypedHolder2.getInstance(activity).addRequest(request);
        }
    }

    // Fetched Public bundles
    public final void fetchPublicBundles() {
        // Guest request: empty JSON object body, no headers, never cached; the response is parsed
        // as GuestLoginResponse and passed, with this fragment, to ListResponseListener.
        final String request_url = ApiEndpoints.guestLoginUrl;
        final String request_json = "{}";
        ApiRequest request = new ApiRequest(request_url, request_json, GuestLoginResponse.class, null, new ListResponseListener(this), new PublicBundleErrorListener(this));
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            TypedHolder2.getInstance(activity).addRequest(request);
        }
    }
}
