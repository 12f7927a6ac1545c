/*
 * Handles a failed games-page category request for its AdsGamesFragment: logs the error, stops
 * both loading indicators whenever they exist, and recomputes the page's visibility only while the
 * fragment is still attached to a live activity.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed games-page request: the spinners stop and the error view shows.
 */
public final class AdsErrorListener implements Response.ErrorListener {
    public final AdsGamesFragment fragment;

    public AdsErrorListener(AdsGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdsGamesFragment f = this.fragment;
        DebugLog.log(AdsGamesFragment.TAG, "getAllAdvertiseByCategoryForMobile: " + error);
        if (f.swipeRefresh != null) {
            f.swipeRefresh.setRefreshing(false);
        }
        if (f.loadingBar != null) {
            f.loadingBar.setVisibility(View.GONE);
        }
        // The indicators are reset even when detached; the visibility update needs a usable
        // activity.
        if (AppUtils2.isActivityValid(f.activity) && f.isAdded()) {
            AdsGamesFragment.updateVisibility(f);
        }
    }
}
