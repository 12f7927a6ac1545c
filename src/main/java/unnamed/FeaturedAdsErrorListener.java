package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The featured in-house ads could not be loaded: the loading ends and the screen shows what it
 * has, or its error view.
 */
public final class FeaturedAdsErrorListener implements Response.ErrorListener {
    public final AppsFragment fragment;

    public FeaturedAdsErrorListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppsFragment f = fragment;
        DebugLog.d("AppsFragment", "getAllAdvertiseInFeaturedAdsForMobile: " + AppUtils2.getVolleyErrorMessage(error));
        if (!AppUtils2.isActivityValid(f.activity) || !f.isAdded()) {
            return;
        }
        if (f.loadingBar != null) {
            f.loadingBar.setVisibility(View.GONE);
        }
        if (f.swipeRefreshLayout != null) {
            f.swipeRefreshLayout.setRefreshing(false);
        }
        AppsFragment.updateEmptyState(f);
    }
}
