/*
 * Loads a catalog of shape patterns from a web API and shows them in a horizontal RecyclerView,
 * with error, empty and progress views around the list. Once the view exists, loadShapes sends an
 * authorized request when ImageCropManager holds an auth token, and otherwise asks for a guest
 * login first. A failed guest login calls showErrorState, and tapping the error view retries.
 * onDestroy and onDetach both drop the adapter, the data and the view references.
 */
package unnamed;

import android.app.Activity;

import com.sollalix.business.flyers.R;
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

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class ShapeListFragment extends Fragment implements View.OnClickListener {
    /**
     * Handed to the PatternAdapter when it is built; clearState sets it to null.
     */
    public ColorPickerHost config;
    public PatternAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The same list object is given to the adapter, so filling it changes what the list shows.
     * clearState empties it and sets it to null, and the show helpers then treat it as empty.
     */
    public ArrayList<ImageListResponse.ImageItem> items = new ArrayList<>();
    public Activity activity;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    public ProgressBar progressBar;
    public TextView progressText;
    public Gson gson;
    public boolean userVisible = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public final void onClick(View v) {
        // Only the error view registers this fragment as its click listener, so a tap here means
        // retry: the error spinner shows and the request is sent again.
        if (v.getId() == R.id.errorView) {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            loadShapes();
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inf, @Nullable ViewGroup cont, @Nullable Bundle saved) {
        View v = inf.inflate(R.layout.ob_cs_fragment_image_back, cont, false);
        this.errorView = v.findViewById(R.id.errorView);
        this.emptyView = v.findViewById(R.id.emptyView);
        this.recyclerView = v.findViewById(R.id.patternList);
        this.progressText = v.findViewById(R.id.txtProgressIndicator);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy and onDetach both run these steps. Every step checks for null first, so the
        // second run finds nothing left and does nothing.
        this.clearState();
        this.releaseViews();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.clearState();
        this.releaseViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView error = view.findViewById(R.id.labelError);
        // This is the spinner inside the error view, not a list-wide loader, and the other state
        // helpers toggle it.
        progressBar = view.findViewById(R.id.errorProgressBar);
        if (error != null) {
            // Inserts the app name into the localized error text.
            error.setText(String.format(this.getString(R.string.ob_cs_err_error_list), this.getString(R.string.app_name)));
        }

        if (errorView != null) {
            errorView.setOnClickListener(this);
        }


        // The adapter is built only when the list view exists and the activity is usable.
        // loadShapes still runs below even if no adapter was built.
        if (recyclerView != null && AppUtils2.isContextUsable(this.activity)) {
            LinearLayoutManager lm = new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(lm);
            adapter = new PatternAdapter(new ImageLoader(activity), items, config);
            // Marks the pattern currently stored on ObCShapeMainActivity as selected before the
            // adapter is attached.
            adapter.selectPattern(ObCShapeMainActivity.selectedPattern);
            recyclerView.setAdapter(adapter);


        }

        loadShapes();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            userVisible = true;
            if (this.adapter != null && recyclerView != null) {
                // selectPattern returns the position of the selected pattern. The list scrolls to
                // that position and then redraws fully, so the highlight matches a selection made
                // while the fragment was hidden.
                int position = adapter.selectPattern(ObCShapeMainActivity.selectedPattern);
                recyclerView.scrollToPosition(position);
                adapter.notifyDataSetChanged();
            }
        } else {
            this.userVisible = false;
        }

    }

    public static void showErrorState(ShapeListFragment fragment) {
        // Acts only while no items are loaded. If items exist, all state views are hidden instead,
        // so a late failure never covers a list that is already showing.
        if (fragment.items == null || fragment.items.size() == 0) {
            if (fragment.errorView != null && fragment.progressBar != null && fragment.emptyView != null) {
                fragment.errorView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the spinner's space in the layout.
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
            }
        } else {
            fragment.hideAllViews();
        }

    }

    public static void showEmptyView(ShapeListFragment fragment) {
        if (fragment.items == null || fragment.items.size() == 0) {
            if (fragment.errorView != null && fragment.emptyView != null) {
                Log.println(Log.INFO, "gC", "showEmptyView: if");
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            }
        } else {
            fragment.hideAllViews();
        }

    }

    public final void hideAllViews() {
        // All three views must still exist; after releaseViews this does nothing.
        if (this.errorView != null && progressBar != null && emptyView != null) {
            this.errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
        }

    }


    public final void releaseViews() {
        if (this.recyclerView != null) {
            // Detaching the adapter makes the RecyclerView drop its reference to it before the
            // view fields are cleared.
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView = null;
        }


        if (progressBar != null) {
            progressBar = null;
        }


        if (progressText != null) {
            progressText = null;
        }

    }

    public final void clearState() {

        if (this.adapter != null) {
            this.adapter = null;
        }


        if (this.items != null) {
            items.clear();
            this.items = null;
        }

        if (this.config != null) {
            config = null;
        }

        if (this.gson != null) {
            gson = null;
        }

    }

    public final void requestGuestLogin() {
        // A non-empty apiUrl override wins. Otherwise the path doLoginForGuest is appended to the
        // base URL.
        String url = ImageCropManager.getInstance().apiUrl != null && !ImageCropManager.getInstance().apiUrl.isEmpty() ? ImageCropManager.getInstance().apiUrl : ApiConstants.serviceBaseUrl + "doLoginForGuest";
        Log.println(Log.INFO, "gC", "API_TO_CALL: " + url + "\nRequest:{}");
        ApiRequest request = new ApiRequest(url, "{}", GuestLoginResponse.class, null,
                new GuestLoginListener(this), error -> {
                    if (AppUtils2.isContextUsable(this.activity) && this.isAdded()) {
                        if (progressText != null) {
                            progressText.setVisibility(View.GONE);
                        }
                        showErrorState(this);
                    }
                });
        // Unlike loadShapes, this also requires the fragment to be added. If either check fails,
        // the request is built but never queued.
        if (AppUtils2.isContextUsable(this.activity) && this.isAdded()) {
            request.setShouldCache(false);
            // The timeout is 60 seconds, with one retry and a backoff multiplier of 1. Volley adds
            // timeout times multiplier per retry, so the retry waits 120 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            TypedHolder2.getInstance(this.activity).addRequest(request);
        }

    }

    public final void loadShapes() {
        Log.println(Log.INFO, "gC", "getCShapeByAPI: ");
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
        }

        String token = ImageCropManager.getInstance().authToken;
        // A null or empty token sends the flow to guest login instead of the catalog request.
        if (token != null && token.length() != 0) {
            CatalogParams imageRequest = new CatalogParams();
            imageRequest.setCatalogId(ImageCropManager.getInstance().patternCategoryId);
            if (gson == null) {
                gson = new Gson();
            }

            // The JSON body carries only the catalog id taken from patternCategoryId.
            String imageRequestJson = gson.toJson(imageRequest, CatalogParams.class);
            String url;
            if (ImageCropManager.getInstance().patternListEndpoint != null && !ImageCropManager.getInstance().patternListEndpoint.isEmpty()) {
                url = ImageCropManager.getInstance().patternListEndpoint;
            } else {
                url = ApiConstants.serviceBaseUrl + "getImagesByCatalogId";
            }

            HashMap header = new HashMap();
            header.put("Authorization", "Bearer " + token);
            Log.println(Log.INFO, "gC", "getCShapeByAPI: API_URL : " + url);
            Log.println(Log.INFO, "gC", "getCShapeByAPI: JsonReq : " + imageRequestJson);
            ApiRequest request = new ApiRequest(url, imageRequestJson, ImagesResponse.class, header,
                    new ImageListResponseListener(this), new ImageListErrorListener(this));

            if (AppUtils2.isContextUsable(activity)) {
                request.addParam("api_name", url);
                request.addParam("request_json", imageRequestJson);
                request.setShouldCache(true);
                // Caching stays on, but the stored entry for this request's key is invalidated
                // first. With fullExpire false, the entry is marked for refresh rather than
                // removed, so Volley may deliver the cached copy and then the network reply.
                Cache cache = TypedHolder2.getInstance(this.activity.getApplicationContext()).getRequestQueue().getCache();
                cache.invalidate(request.getCacheKey(), false);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                TypedHolder2.getInstance(this.activity).addRequest(request);
            }
        } else {
            requestGuestLogin();
        }

    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ShapeListFragment() {
    }

    public static final int POSITION_FIRST = 0;
}
