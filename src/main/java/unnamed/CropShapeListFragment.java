/*
 * Shows a horizontal, paged list of shape images fetched from a content API, with a progress text,
 * an error view and an empty view. onViewCreated builds a ShapeAdapter over the shapes list and
 * calls reloadShapes. reloadShapes clears the list and requests page 1 through loadShapePage,
 * which first goes through requestGuestLogin when no auth token is stored. Later pages are
 * requested from onLoadMore, the adapter's load-more callback. onPageLoaded, a static hook, tidies
 * the placeholders and indicators once a page is handled. Both onDestroy and onDetach drop the
 * adapter, views and list, and every method null-checks them.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class CropShapeListFragment extends Fragment implements View.OnClickListener, LoadMoreListener {

    public static final int START_PAGE = 0;

    public RelativeLayout errorLayout, emptyLayout;

    public ProgressBar errorProgressBar;
    public TextView progressIndicator;
    public RecyclerView shapeList;

    // Recyclerview Objects
    public ShapeAdapter adapter;
    /**
     * Raw list of PageResponse.ImageItem entries handed to ShapeAdapter at construction. A null
     * entry or an item whose image id is -11 is a loading placeholder, and the removal methods
     * below edit this list and then send the matching adapter notify call.
     */
    public ArrayList shapes;

    public Activity activity;
    public ColorPickerHost host;
    public Gson gson;

    public ImageCropManager settings;
    public String selectedImage;
    /**
     * isPremium as last seen; onResume compares it with the current value to refresh the rows when
     * it has changed.
     */
    public boolean lastDataState;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastDataState = ImageCropManager.getInstance().isPremium;
        settings = ImageCropManager.getInstance();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ob_cs_fragment_shape, container, false);
        shapeList = view.findViewById(R.id.horiShapeListView);
        errorLayout = view.findViewById(R.id.errorView);
        emptyLayout = view.findViewById(R.id.emptyView);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        shapes = new ArrayList();
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView labelError = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        if (labelError != null) {
            labelError.setText(String.format(getString(R.string.ob_cs_err_error_list), getString(R.string.app_name)));
        }

        if (errorLayout != null) {
            errorLayout.setOnClickListener(this);
        }
        // The adapter is created only when the activity is usable and the views and list exist.
        // Otherwise it stays null, which every later method tolerates.
        if (AppUtils2.isContextUsable((Context) activity) && shapeList != null && shapes != null) {
            shapeList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            ImageLoader imageLoader = new ImageLoader(activity);
            adapter = new ShapeAdapter(imageLoader, activity, shapeList, shapes);

            // Mark the item whose original image is the currently selected one
            adapter.selectedPosition = -1;
            // The first item whose original image equals selectedImage is marked; selectedPosition
            // stays -1 when selectedImage is null or empty, or when nothing matches.
            if (selectedImage != null && !selectedImage.isEmpty()) {
                ArrayList items = adapter.items;
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        PageResponse.ImageItem item = (PageResponse.ImageItem) items.get(i);
                        if (item != null && item.getOriginalImg() != null && !item.getOriginalImg().isEmpty()
                                && item.getOriginalImg().equals(selectedImage)) {
                            adapter.selectedPosition = i;
                            break;
                        }
                    }
                }
            }
            shapeList.setAdapter(adapter);

            if (adapter != null) {
                // Listeners are attached after setAdapter. loadMoreListener set to this routes the
                // adapter's paging requests to onLoadMore.
                adapter.clickListener = new ShapeClickListener(this);
                adapter.selectListener = new ShapeSelectListener(this);
                adapter.loadMoreListener = this;
            }
        }
        // Runs even when no adapter was created, so page 1 is still requested.
        reloadShapes();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDetach repeats this release; the second pass finds the fields already null.
        releaseResources();
        releaseViews();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
        releaseViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        android.util.Log.println(4, "oB", "onResume: ObCShapeFragment ");
        // A change in premium status only redraws the existing rows; no new request is made.
        if (lastDataState != ImageCropManager.getInstance().isPremium) {
            android.util.Log.println(4, "oB", "onResume: notify data");
            lastDataState = ImageCropManager.getInstance().isPremium;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onClick(@NonNull View v) {
        if (v.getId() == R.id.errorView) {
            if (errorProgressBar != null) {
                errorProgressBar.setVisibility(View.VISIBLE);
            }
            reloadShapes();
        }
    }

    @Override
    public final void onLoadMore(int currentPage, Boolean isHasMoreData) {
        if (shapeList != null) {
            // Both ProgressItemRunnable tasks are posted to the RecyclerView's message queue, so
            // they run after the current callback returns instead of changing the list
            // mid-callback.
            shapeList.post(new ProgressItemRunnable(this, 0));
        }
        if (isHasMoreData) {
            Log.e("oB", "Load More -> " );
            // clearData false keeps the progress text hidden unless page is 1 and the list is
            // empty.
            loadShapePage(false, currentPage);
        } else {
            Log.i("oB", "Do nothing");
            if (shapeList != null) {
                shapeList.post(new ProgressItemRunnable(this, 1));
            }
        }
    }

    /**
     * Clears the progress text and any placeholder row. If page 1 left the list empty, it switches
     * to the error view; for example, an empty first response shows the tap-to-retry layout. When
     * reset is true, it also clears the adapter's isLoading flag and posts AppendLoadingItemTask.
     */
    public static void onPageLoaded(CropShapeListFragment fragment, int page, boolean reset) {
        fragment.hideLoadingIndicator();
        fragment.removePageIndicator();
        if (page == 1) {
            ArrayList arrayList = fragment.shapes;
            if (arrayList == null || arrayList.size() == 0) {
                fragment.updateEmptyState();
            }
        }
        if (reset && fragment.shapeList != null && fragment.adapter != null) {
            fragment.adapter.isLoading = Boolean.FALSE;
            fragment.shapeList.post(new AppendLoadingItemTask(fragment));
        }
    }

    // An image id of -11 marks the page loading placeholder item
    public final void removePageIndicator() {
        // Checks the last entry, then the second-last. Example: size 5 with the placeholder at
        // index 3 removes it and notifies index 3, which is the new size minus one. Any exception
        // is caught and printed.
        try {
            if (shapes != null) {
                if (shapes.size() > 0 && shapes.get(shapes.size() - 1) != null && ((PageResponse.ImageItem) shapes.get(shapes.size() - 1)).getImgId() != null && ((PageResponse.ImageItem) shapes.get(shapes.size() - 1)).getImgId().intValue() == -11) {
                    shapes.remove(shapes.size() - 1);
                    adapter.notifyItemRemoved(shapes.size());
                    AppLog.e("oB", "Remove Page Indicator.");
                } else if (shapes.size() > 1 && shapes.get(shapes.size() - 2) != null && ((PageResponse.ImageItem) shapes.get(shapes.size() - 2)).getImgId() != null && ((PageResponse.ImageItem) shapes.get(shapes.size() - 2)).getImgId().intValue() == -11) {
                    shapes.remove(shapes.size() - 2);
                    adapter.notifyItemRemoved(shapes.size() - 1);
                    AppLog.e("oB", "Remove Page Indicator from second last position.");
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void hideLoadingIndicator() {
        TextView textView = progressIndicator;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        ArrayList arrayList = shapes;
        // A null last entry is the loading row. After it is removed, the new size equals its old
        // index, which is passed to notifyItemRemoved.
        if (arrayList != null && arrayList.size() > 0 && shapes.get(shapes.size() - 1) == null && adapter != null) {
            try {
                shapes.remove(shapes.size() - 1);
                adapter.notifyItemRemoved(shapes.size());
                AppLog.e("oB", "Remove Page Indicator.");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * The size is read before clear() so notifyItemRangeRemoved covers every old row; for example,
     * 40 items give range (0, 40). The adapter's nextPage goes back to 1 before page 1 is
     * requested with clearData true. When the list is already null after release, only
     * notifyDataSetChanged is sent.
     */
    public final void reloadShapes() {
        ArrayList arrayList = shapes;
        int startPage = 1;
        if (arrayList != null) {
            int size = arrayList.size();
            shapes.clear();
            if (adapter != null) {
                adapter.nextPage = startPage;
                adapter.notifyItemRangeRemoved(0, size);
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (shapeList != null) {
            shapeList.smoothScrollToPosition(0);
        }
        loadShapePage(true, startPage);
    }

    public final void releaseViews() {
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (shapeList != null) {
            // Detaching the adapter releases the RecyclerView's hold on it before the field is
            // cleared.
            shapeList.setAdapter(null);
            shapeList = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
    }

    public final void releaseResources() {
        // Clearing the adapter's select and load-more listeners stops them calling into this
        // fragment after release.
        if (adapter != null) {
            adapter.selectListener = null;
            adapter.loadMoreListener = null;
            adapter = null;
        }
        if (host != null) {
            host = null;
        }
        if (settings != null) {
            settings = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (shapes != null) {
            shapes.clear();
            shapes = null;
        }
    }

    /**
     * An empty or null list shows the error layout, whose click listener retries through onClick,
     * and hides the empty layout. A non-empty list hides all three state views.
     */
    public final void updateEmptyState() {
        ArrayList arrayList = shapes;
        if (arrayList == null || arrayList.size() == 0) {
            if (errorLayout != null && errorProgressBar != null && emptyLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            return;
        }
        hideStateViews();
    }

    public final void hideStateViews() {
        if (errorLayout != null && emptyLayout != null && errorProgressBar != null) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public final void loadShapePage(boolean clearData, Integer page) {
        // The progress text appears on a full reload, or on page 1 while the list is empty.
        if (clearData || (page.intValue() == 1 && shapes != null && shapes.size() == 0)) {
            TextView textView = progressIndicator;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        String tokenKey = ImageCropManager.getInstance().authToken;
        // With no token, the page and clearData flag are handed to requestGuestLogin unchanged,
        // and no content request is sent here.
        if (tokenKey == null || tokenKey.length() == 0) {
            requestGuestLogin(page, clearData);
            return;
        }
        CatalogParams product = new CatalogParams();
        product.setCatalogId(ImageCropManager.getInstance().catalogId);
        // Pages hold 20 items; the catalog id comes from ImageCropManager.
        product.setItemCount(Integer.valueOf(20));
        product.setPage(page);
        if (gson == null) {
            gson = new Gson();
        }
        String shapeImageRequest = gson.toJson(product, CatalogParams.class);
        // A configured contentUrl overrides the default endpoint built from serviceBaseUrl.
        String API_TO_CALL = (ImageCropManager.getInstance().contentUrl == null || ImageCropManager.getInstance().contentUrl.isEmpty()) ? ApiConstants.serviceBaseUrl + "getContentByCatalogId" : ImageCropManager.getInstance().contentUrl;
        HashMap hashMap = new HashMap();
        // The token is sent as a Bearer Authorization header.
        hashMap.put("Authorization", "Bearer " + tokenKey);
        if (adapter != null) {
            adapter.hasMore = Boolean.FALSE;
        }

        android.util.Log.println(4, "oB", "API_TO_CALL: shapeImageRequest :- " + shapeImageRequest);
        android.util.Log.println(4, "oB", "API_TO_CALL: URL :- " + API_TO_CALL);

        // Both listeners receive the page number, and the error listener also receives clearData,
        // so callbacks know which load they belong to.
        ApiRequest<ImagePageResponse> shapeImageRequest1 = new ApiRequest(API_TO_CALL, shapeImageRequest, ImagePageResponse.class, hashMap, new StockImageResponseListener(this, page), new ShapePageErrorListener(this, page, clearData));
        // The request is queued only while the activity is usable; otherwise it is built and
        // dropped.
        if (AppUtils2.isContextUsable((Context) activity)) {
            shapeImageRequest1.addParam("api_name", API_TO_CALL);
            shapeImageRequest1.addParam("request_json", shapeImageRequest);
            shapeImageRequest1.setShouldCache(true);
            Cache cache = TypedHolder2.getInstance(activity.getApplicationContext()).getRequestQueue().getCache();
            // Volley's invalidate with fullExpire false expires only the soft TTL, so a cached
            // copy of this page may be delivered first and then refreshed from the network.
            cache.invalidate(shapeImageRequest1.getCacheKey(), false);
            // 60-second timeout with Volley's default retry count and backoff multiplier.
            shapeImageRequest1.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            TypedHolder2.getInstance(activity).addRequest(shapeImageRequest1);
        }
    }

    /**
     * Sends an uncached guest-login request with an empty JSON body and no headers. Its listeners
     * receive the page and the clearData flag, and the request is queued only while the fragment
     * is added. Exceptions while building or queuing are caught and printed.
     */
    public final void requestGuestLogin(int page, boolean clearData) {
        ApiRequest guestLoginRequest;
        try {
            // A configured guestLoginUrl overrides the default endpoint built from serviceBaseUrl.
            String API_TO_CALL = (ImageCropManager.getInstance().guestLoginUrl == null || ImageCropManager.getInstance().guestLoginUrl.isEmpty()) ? ApiConstants.serviceBaseUrl + "doLoginForGuest" : ImageCropManager.getInstance().guestLoginUrl;
            android.util.Log.i("oB", "API_TO_CALL: " + API_TO_CALL + "\nRequest:{}");
            guestLoginRequest = new ApiRequest(API_TO_CALL, "{}", GuestLoginResponse.class, null, new ShapeGuestLoginListener(this, page, clearData), new GuestLoginErrorListener(this, page));
            if (AppUtils2.isContextUsable((Context) activity) && isAdded()) {
                guestLoginRequest.setShouldCache(false);
                guestLoginRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                TypedHolder2.getInstance(activity.getApplicationContext()).addRequest(guestLoginRequest);
                return;
            }
            return;
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }

    }
}
