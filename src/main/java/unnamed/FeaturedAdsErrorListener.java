/*
 * Volley error callback of the apps page: it logs the error, stops the pull-to-refresh spinner and
 * hides the loading bar where they exist, then leaves the empty state to
 * AppsFragment.updateEmptyState while the fragment is attached.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed apps-page request: the spinners stop and the error view shows.
 */
public final class FeaturedAdsErrorListener implements Response.ErrorListener {
    public final AppsFragment fragment;

    public FeaturedAdsErrorListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppsFragment f = this.fragment;
        DebugLog.log("AppsFragment", "getAllAdvertiseInFeaturedAdsForMobile: " + error);
        // The spinners stop before the liveness check, so they stop even after the screen has
        // gone.
        if (f.swipeRefreshLayout != null) {
            f.swipeRefreshLayout.setRefreshing(false);
        }
        if (f.loadingBar != null) {
            f.loadingBar.setVisibility(View.GONE);
        }
        if (AppUtils2.isActivityValid(f.activity) && f.isAdded()) {
            AppsFragment.updateEmptyState(f);
        }
    }
}
