/*
 * Handles a failed guest login request for one of four callers: the shape list activity or one of
 * three fragments, chosen by which constructor ran. A fragment caller is dispatched by its runtime
 * type and ends its loading as a failed page, given the page number and the Volley error message.
 * The activity caller stops its refresh, finishes the load for requestType and shows a no-internet
 * snackbar. Each path first checks that its screen is still alive and attached, so an error that
 * arrives after the screen has closed does nothing.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Volley error callback for a guest login request. requestType is handed back to the activity's
 * failure handler unchanged. The same login of the search screen (requestType 0 tags, 1 results),
 * the category page and the shape list ends their loading as a failed page.
 */
public final class GuestLoginErrorListener implements Response.ErrorListener {
    public final int requestType;
    public final ObCShapeListActivity activity;
    /**
     * Holds a SearchTagFragment, ImageListFragment or CropShapeListFragment; null means the
     * activity constructor was used.
     */
    public final Object fragment;
    /**
     * Fixed at 1 for the activity caller, whose path never reads it.
     */
    public final int page;

    public GuestLoginErrorListener(ObCShapeListActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
        this.fragment = null;
        this.page = 1;
    }

    public GuestLoginErrorListener(SearchTagFragment fragment, int requestType, int page) {
        this.activity = null;
        this.requestType = requestType;
        this.fragment = fragment;
        this.page = page;
    }

    public GuestLoginErrorListener(ImageListFragment fragment, int page) {
        this.activity = null;
        this.requestType = 1;
        this.fragment = fragment;
        this.page = page;
    }

    public GuestLoginErrorListener(CropShapeListFragment fragment, int page) {
        this.activity = null;
        this.requestType = 1;
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The fragment check comes first, so the activity path runs only when fragment is null.
        if (fragment != null) {
            onFragmentError(AppUtils2.getVolleyErrorMessage(error));
            return;
        }
        int i = ObCShapeListActivity.requestCounter;
        AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "doGuestLoginRequest Response:" + error.getMessage());
        ObCShapeListActivity activity = this.activity;
        if (AppUtils2.isContextUsable(activity)) {
            activity.hideRefreshing();
            ObCShapeListActivity.finishLoad(activity, requestType, true);
            AppUtils2.getVolleyErrorMessage(error);
            // The snackbar always shows the fixed no-internet text, whatever the error was.
            AppUtils2.showAnchoredSnackbar(activity, activity.rootView, activity.anchorView, activity.getString(R.string.ob_cs_err_no_internet));
        }
    }

    private void onFragmentError(String message) {
        if (fragment instanceof SearchTagFragment) {
            SearchTagFragment f = (SearchTagFragment) fragment;
            // Returns early when the host activity is gone or the fragment is detached, so nothing
            // runs against a closed screen.
            if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
                return;
            }
            // requestType 0 goes to the tag failure handling; any other value goes to the sample
            // failure handling.
            if (requestType == 0) {
                SearchTagFragment.handleTagLoadFailure(f, page, false);
                SearchTagFragment.showTagError(f, message);
            } else {
                SearchTagFragment.handleSampleLoadFailure(f, page, false);
                SearchTagFragment.showSampleError(f, message);
            }
        } else if (fragment instanceof ImageListFragment) {
            ImageListFragment f = (ImageListFragment) fragment;
            if (AppUtils2.isContextAlive(f.activity) && f.isAdded()) {
                ImageListFragment.handleLoadResult(f, page, false);
                ImageListFragment.loadImageInto(f, message);
            }
        } else {
            // Anything that is neither of the first two types is cast here; the constructors only
            // ever store these three fragment types.
            CropShapeListFragment f = (CropShapeListFragment) fragment;
            if (AppUtils2.isContextUsable(f.activity) && f.isAdded()) {
                // progressIndicator may be null, so it is hidden only when present before the
                // empty state is refreshed.
                if (f.progressIndicator != null) {
                    f.progressIndicator.setVisibility(android.view.View.GONE);
                }
                f.updateEmptyState();
            }
        }
    }
}
