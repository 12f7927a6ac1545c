/*
 * Shows a two-column grid of sample items for one catalog and requests them page by page from a
 * sample-data endpoint through Volley. onViewCreated builds the adapter over the items list, wires
 * the click and load-more callbacks, and then calls reload, which resets state and requests page
 * 1. loadSamples sends an authorized request when a session token is stored and otherwise falls
 * back to fetchWithoutAuth. handleLoadFinished and showError are static entry points that take the
 * fragment as an argument. View references are dropped in onDestroyView; the activity, loader,
 * JSON and queued task are dropped in onDestroy.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class SampleImageListFragment
extends BaseFragment
implements LoadMoreListener {
    /**
     * Set from the inherited baseActivity in onAttach, not from the Context argument. Paths that
     * build views, intents or requests check it with AppUtils2.isContextAlive first.
     */
    public Activity activity;
    public AspectRatioAdapter adapter;
    public RecyclerView recyclerView;
    public int catalogId;
    public TextView progressIndicator;
    public ImageLoader imageLoader;
    public boolean loading;
    public int orientation = 0;
    /**
     * The default 66 applies only until onAttach replaces it with the integer parsed from the
     * sticker_sub_cat_id string resource. It is sent as the request's sub-category.
     */
    public int subCategoryId = 66;
    public Gson gson;
    public Handler handler;
    public FragmentTask pendingTask;
    public ShapeItem pendingItem;
    /**
     * Holds the stored premium flag rather than any theme setting. onResume compares it with the
     * current flag to decide whether to redraw the grid.
     */
    public boolean darkTheme = false;
    /**
     * Arguments JSON, which is "{}" when the fragment comes from newInstance. handleLoadFinished
     * parses it as an ImageListResponse on a first page that leaves the list empty.
     */
    public String imageJson = null;
    /**
     * Reset to false by reload and set to true only when handleLoadFinished appends first-page
     * items.
     */
    public boolean hasData = false;
    /**
     * Passed to the adapter's constructor in onViewCreated; each method here notifies the adapter
     * after changing it. It can hold null entries and placeholder items with json id -11.
     */
    public final ArrayList<ShapeItem> items = new ArrayList();
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public ImageView bottomTopButton;
    public ProgressBar errorProgressBar;
    public static final int FEATURED_OFF = 0;

    /**
     * "bg_image_res" starts as "{}" and "featured" is
     * always FEATURED_OFF. The key spelling "oriation" must match onCreate and the editor extra.
     * onCreate never reads "category_name" back.
     */
    public static SampleImageListFragment newInstance(int orientation, int catalogId, String categoryName) {
        SampleImageListFragment sampleImageListFragment = new SampleImageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bg_image_res", "{}");
        bundle.putInt("oriation", orientation);
        bundle.putInt("catalog_id", catalogId);
        bundle.putInt("featured", 0);
        bundle.putString("category_name", categoryName);
        sampleImageListFragment.setArguments(bundle);
        return sampleImageListFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
        // Integer.valueOf throws NumberFormatException unless the resource string is a decimal
        // integer, so that resource must stay numeric.
        this.subCategoryId = Integer.valueOf(this.getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getGson();
        this.darkTheme = PrefsManager.getInstance().isPremium();
        // The Bundle parameter is reused to hold the arguments; saved state is not read after
        // super.onCreate.
        bundle = this.getArguments();
        if (bundle != null) {
            this.imageJson = bundle.getString("bg_image_res");
            this.orientation = bundle.getInt("oriation", 0);
            this.catalogId = bundle.getInt("catalog_id");
            bundle.getInt("featured");
        }
        this.handler = new Handler();
        this.pendingTask = new FragmentTask(this, 1);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_sample_img_list, viewGroup, false);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.listAllImgByCat);
        this.swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefresh);
        // The user cannot pull to refresh. loadSamples still turns the refreshing spinner on in
        // code, and hideProgress turns it off.
        this.swipeRefresh.setEnabled(false);
        this.bottomTopButton = (ImageView)view.findViewById(R.id.btnBottomTop);
        this.progressIndicator = (TextView)view.findViewById(R.id.txtProgressIndicator);
        this.errorView = (RelativeLayout)view.findViewById(R.id.errorView);
        TextView errorLabel = (TextView)view.findViewById(R.id.labelError);
        this.errorProgressBar = (ProgressBar)view.findViewById(R.id.errorProgressBar);
        if (errorLabel != null) {
            errorLabel.setText(String.format(this.getString(R.string.err_error_list), new Object[]{this.getString(com.karumi.dexter.R.string.app_name)}));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.imageLoader != null) {
            this.imageLoader = null;
        }
        if (this.imageJson != null) {
            this.imageJson = null;
        }
        if (this.handler != null && this.pendingTask != null) {
            // Callbacks are removed before the handler reference is dropped, so a queued
            // pendingTask does not run after destruction.
            this.handler.removeCallbacks(this.pendingTask);
            this.handler = null;
            this.pendingTask = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
            this.recyclerView.removeAllViews();
            this.recyclerView = null;
        }
        if (this.adapter != null) {
            // Clearing these callbacks stops the adapter from calling item clicks or load-more on
            // this fragment after its view is gone.
            this.adapter.itemClickListener = null;
            this.adapter.loadMoreListener = null;
            this.adapter = null;
        }
        if (this.bottomTopButton != null) {
            this.bottomTopButton.setOnClickListener(null);
            this.bottomTopButton = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView.removeAllViews();
            this.errorView = null;
        }
        if (this.errorProgressBar != null) {
            this.errorProgressBar = null;
        }
        if (this.pendingItem != null) {
            this.pendingItem = null;
        }
        if (this.items != null) {
            // Items are cleared together with the view; a recreated view starts again from page 1
            // through onViewCreated and reload.
            this.items.clear();
        }
        if (this.swipeRefresh != null) {
            this.swipeRefresh.removeAllViews();
            this.swipeRefresh = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onLoadMore(int n, Boolean bl) {
        if (this.recyclerView != null && this.adapter != null) {
            // Both tasks are posted to the RecyclerView, so they run later on the UI thread
            // instead of inside the adapter's callback.
            this.recyclerView.post(new FragmentTask(this, 2));
        }
        // When bl is true, page n is requested with the flag FALSE, so loadSamples does not force
        // the progress UI. When bl is false, task 3 is posted and no request is sent.
        if (bl.booleanValue()) {
            this.loadSamples(n, Boolean.FALSE);
        } else if (this.recyclerView != null && this.adapter != null) {
            this.recyclerView.post(new FragmentTask(this, 3));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PrefsManager.getInstance().isPremium();
        try {
            // Redraws only when the pro state changed since the value was last stored. Any
            // failure is logged and ignored.
            if (PrefsManager.getInstance().isPremium() != this.darkTheme) {
                this.darkTheme = PrefsManager.getInstance().isPremium();
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Colors are resolved only while the activity is alive and the fragment is added.
        if (this.swipeRefresh != null && AppUtils2.isContextAlive(this.activity) && this.isAdded()) {
            this.swipeRefresh.setColorSchemeColors(ContextColors.getColor(this.activity, R.color.colorStart), ContextColors.getColor(this.activity, R.color.colorAccent), ContextColors.getColor(this.activity, R.color.colorEnd));
            this.swipeRefresh.setOnRefreshListener(new DelegatingHolder(this, 12));
        }
        if (this.bottomTopButton != null) {
            this.bottomTopButton.setOnClickListener(new FragmentClickListener(this, 0));
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(new FragmentClickListener(this, 1));
        }
        // If this check fails, no adapter is built but reload below still runs. loadSamples and
        // fetchWithoutAuth send nothing unless the activity is alive and the fragment is added.
        if (AppUtils2.isContextAlive(this.activity) && this.isAdded() && this.recyclerView != null) {
            ArrayList<ShapeItem> list = this.items;
            list.clear();
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
            Activity context = this.activity;
            RecyclerView listView = this.recyclerView;
            ImageLoader imageLoader2 = new ImageLoader(context.getApplicationContext());
            this.adapter = new AspectRatioAdapter(imageLoader2, context, listView, list);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.itemClickListener = new TypedHolder2(this, 12);
            this.adapter.selectionListener = new TypedHolder(this, 7);
            this.adapter.loadMoreListener = this;
        }
        this.reload();
    }

    @Override
    public final void setUserVisibleHint(boolean bl) {
        super.setUserVisibleHint(bl);
    }

    public final void reload() {
        // The list and hasData are cleared before the adapter is notified, so the grid redraws
        // empty. Page 1 is then requested with flag FALSE; progress still shows because page 1
        // with an empty list qualifies.
        this.items.clear();
        this.hasData = false;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.loadSamples(1, Boolean.FALSE);
    }

    public final void loadSamples(Integer page, Boolean bl) {
        // A placeholder left over from the previous page is removed before each new request.
        this.removeProgressItem();
        String sessionToken = PrefsManager.getInstance().getSessionToken();
        // A null or empty token goes straight to the guest path with the same page and flag.
        if (sessionToken != null && sessionToken.length() != 0) {
            if (!AppUtils2.isContextAlive(this.activity) || !this.isAdded()) {
                return;
            }
            CatalogParams backgroundRequest = new CatalogParams();
            backgroundRequest.setPage(page);
            backgroundRequest.setCatalogId(this.catalogId);
            // Ten items per page. The JSON body also carries lastSyncTime "0" and a cache flag: 1
            // when PrefsManager caching is on, otherwise 0.
            backgroundRequest.setItemCount(10);
            backgroundRequest.setSubCategoryId(this.subCategoryId);
            backgroundRequest.setLastSyncTime("0");
            int n = PrefsManager.getInstance().isCacheEnabled() ? 1 : 0;
            backgroundRequest.setIsCacheEnable(n);
            String json = this.getGson().toJson(backgroundRequest, CatalogParams.class);
            // Progress shows when bl forces it or on a first load. reload passes page 1 with an
            // empty list, so progress shows. onLoadMore(3, true) passes FALSE for page 3, so it
            // does not.
            if (bl.booleanValue() || page.intValue() == 1 && this.items.isEmpty()) {
                if (this.progressIndicator != null) {
                    this.progressIndicator.setVisibility(View.VISIBLE);
                }
                if (this.swipeRefresh != null) {
                    this.swipeRefresh.setRefreshing(true);
                }
            }
            if (this.adapter != null) {
                // Reset before every request, whatever the page.
                this.adapter.bannerAdded = false;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", "Bearer " + sessionToken);
            String url = ApiEndpoints.sampleDataSinceSyncWebpUrl;
            // Both listeners are built with the page, and the error listener also gets bl.
            ApiRequest jsonRequest = new ApiRequest(url, json, ApiResponse.class, hashMap, new SampleSuccessListener(this, page), new SampleErrorListener(this, page, bl));
            if (AppUtils2.isContextAlive(this.activity) && this.isAdded()) {
                jsonRequest.addParam("api_name", url);
                jsonRequest.addParam("request_json", json);
                // Volley caching stays on for this request. With caching off in prefs,
                // invalidate(key, false) soft-expires the stored entry, so Volley must refresh it
                // from the network, though it may deliver the stale copy first.
                jsonRequest.setShouldCache(true);
                if (PrefsManager.getInstance().isCacheEnabled()) {
                    jsonRequest.useCache();
                } else {
                    TypedHolder2.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(jsonRequest.getCacheKey(), false);
                }
                // Uses the cacheTimeoutMs timeout with one retry. DefaultRetryPolicy adds timeout
                // times multiplier on each retry, so a multiplier of 1.0 doubles it: a first
                // timeout of T gives 2T for the retry.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0f));
                TypedHolder2.getInstance(this.activity).addRequest(jsonRequest);
            }
            return;
        }
        this.fetchWithoutAuth(page, bl);
    }

    public final void fetchWithoutAuth(int n, Boolean bl) {
        // Guest path: posts "{}" with no headers to the guest login URL and parses a
        // GuestLoginResponse. The success listener receives the page and flag; the error listener
        // receives only the page.
        ApiRequest jsonRequest = new ApiRequest(ApiEndpoints.guestLoginUrl, "{}", GuestLoginResponse.class, null, new SaveResponseListener(this, n, bl), new PublicSampleErrorListener(this, n));
        if (!AppUtils2.isContextAlive(this.activity) || !this.isAdded()) {
            return;
        }
        // Unlike the sample request, this one is never cached.
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0f));
        TypedHolder2.getInstance(this.activity).addRequest(jsonRequest);
    }

    /**
     * n is sent as is_offline and n2 as json_id; the orientation comes from the fragment's
     * arguments. bl2 is sent under the literal key "true". isLogo is added only when bl is set, so
     * otherwise the editor sees the key as absent. Any failure is printed and ignored.
     */
    public final void openEditor(int n, int n2, String jsonObj, String string2, float f, float f2, boolean bl, boolean bl2, boolean bl3) {
        try {
            if (AppUtils2.isContextAlive(this.activity)) {
                Intent intent = new Intent(this.activity, EditActivity.class);
                intent.putExtra("oriation", this.orientation);
                intent.putExtra("json_obj", jsonObj);
                intent.putExtra("is_offline", n);
                intent.putExtra("json_id", n2);
                intent.putExtra("sample_img", string2);
                intent.putExtra("sample_width", f);
                intent.putExtra("sample_height", f2);
                intent.putExtra("true", bl2);
                intent.putExtra("set_up_screen", bl3);
                if (bl) {
                    intent.putExtra("isLogo", true);
                }
                this.startActivity(intent);
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    // Removes the placeholder item (json id -11) from the end of the list.
    public final void removeProgressItem() {
        ArrayList<ShapeItem> arrayList = this.items;
        try {
            // Placeholder in last place: with size 5, index 4 is removed, the size drops to 4, and
            // notifyItemRemoved(4) matches the old index.
            if (arrayList.size() > 0 && arrayList.get(arrayList.size() - 1) != null && arrayList.get(arrayList.size() - 1).getJsonId() != null && arrayList.get(arrayList.size() - 1).getJsonId() == -11) {
                arrayList.remove(arrayList.size() - 1);
                this.adapter.notifyItemRemoved(arrayList.size());
                return;
            }
            // Placeholder second to last: with size 5, index 3 is removed, the size drops to 4,
            // and size - 1 = 3 is notified. At most one placeholder is removed per call; if the
            // adapter is null, the call throws and the exception is caught below.
            if (arrayList.size() > 1 && arrayList.get(arrayList.size() - 2) != null && arrayList.get(arrayList.size() - 2).getJsonId() != null && arrayList.get(arrayList.size() - 2).getJsonId() == -11) {
                arrayList.remove(arrayList.size() - 2);
                this.adapter.notifyItemRemoved(arrayList.size() - 1);
                return;
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    public final void hideProgress() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        ArrayList<ShapeItem> arrayList = this.items;
        // Only a trailing null entry is removed. After removal, the size equals the old index:
        // with size 6, index 5 is removed and notifyItemRemoved(5) is called.
        if (arrayList != null && arrayList.size() > 0 && arrayList.get(arrayList.size() - 1) == null) {
            try {
                arrayList.remove(arrayList.size() - 1);
                this.adapter.notifyItemRemoved(arrayList.size());
                return;
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
    }

    public static void handleLoadFinished(SampleImageListFragment sampleImageListFragment, int n, boolean bl) {
        // The spinner, any trailing null entry and any placeholder are cleared before the page-1
        // check looks at the list.
        sampleImageListFragment.hideProgress();
        sampleImageListFragment.removeProgressItem();
        ArrayList<ShapeItem> list = sampleImageListFragment.items;
        // Only a first page that leaves the list empty goes on to parse the arguments JSON; later
        // pages skip to the header step.
        if (n == 1 && (list == null || list.size() == 0)) {
            ArrayList<ShapeItem> loaded = new ArrayList<ShapeItem>();
            ImageListResponse response = sampleImageListFragment.getGson().fromJson(sampleImageListFragment.imageJson, ImageListResponse.class);
            if (response != null && response.getImageList() != null) {
                response.getImageList().size();
            }
            // Anything gathered in loaded is appended and hasData is set. With nothing gathered,
            // an empty list shows the error view with its spinner hidden, and a non-empty list
            // hides both.
            if (loaded.size() > 0) {
                list.addAll(loaded);
                sampleImageListFragment.adapter.notifyItemInserted(sampleImageListFragment.adapter.items.size());
                sampleImageListFragment.hasData = true;
            } else if (list == null || list.size() == 0) {
                if (sampleImageListFragment.errorView != null && sampleImageListFragment.errorProgressBar != null) {
                    sampleImageListFragment.errorView.setVisibility(View.VISIBLE);
                    sampleImageListFragment.errorProgressBar.setVisibility(View.GONE);
                }
            } else if (sampleImageListFragment.errorView != null && sampleImageListFragment.errorProgressBar != null) {
                sampleImageListFragment.errorView.setVisibility(View.GONE);
                sampleImageListFragment.errorProgressBar.setVisibility(View.GONE);
            }
        }
        // When bl is true, the adapter header is switched off and task 0 is posted to run after
        // this call returns.
        if (bl && sampleImageListFragment.adapter != null) {
            sampleImageListFragment.adapter.showHeader = Boolean.FALSE;
            if (sampleImageListFragment.recyclerView != null && sampleImageListFragment.adapter != null) {
                sampleImageListFragment.recyclerView.post(new FragmentTask(sampleImageListFragment, 0));
            }
        }
    }

    public final Gson getGson() {
        // Created on first use and then reused by onCreate, loadSamples and handleLoadFinished.
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    public static void showError(SampleImageListFragment sampleImageListFragment, String message) {
        // The snackbar is anchored on the list, so nothing is shown once the view is gone or the
        // fragment is detached.
        if (AppUtils2.isContextAlive(sampleImageListFragment.activity) && sampleImageListFragment.isAdded() && sampleImageListFragment.recyclerView != null) {
            AppUtils2.showSnackbar(sampleImageListFragment.activity, sampleImageListFragment.recyclerView, message);
        }
    }
}
