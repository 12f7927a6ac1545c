package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The games list of in-house ads could not be loaded: the loading ends and the list shows what it
 * has, or its error view.
 */
public final class AdsErrorListener implements Response.ErrorListener {
    public final AdsGamesFragment fragment;

    public AdsErrorListener(AdsGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdsGamesFragment f = fragment;
        DebugLog.d("AdsGamesFragment", "getAllAdvertiseByCategoryForMobile: " + AppUtils2.getVolleyErrorMessage(error));
        if (!AppUtils2.isActivityValid(f.activity) || !f.isAdded()) {
            return;
        }
        if (f.loadingBar != null) {
            f.loadingBar.setVisibility(View.GONE);
        }
        if (f.swipeRefresh != null) {
            f.swipeRefresh.setRefreshing(false);
        }
        AdsGamesFragment.updateVisibility(f);
    }
}
