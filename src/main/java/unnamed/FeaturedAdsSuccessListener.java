/*
 * Volley success callback of the apps page: it stops both spinners, then, while the fragment is
 * attached and its lists exist, splits the returned adverts between the two lists, refreshes both
 * adapters and lets AppsFragment.updateEmptyState decide what shows.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Fills the apps page from the server's featured adverts of this app.
 */
public final class FeaturedAdsSuccessListener implements Response.Listener<AdvertiseResponse> {
    public final AppsFragment fragment;

    public FeaturedAdsSuccessListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AdvertiseResponse response) {
        AppsFragment f = this.fragment;
        if (f.swipeRefreshLayout != null) {
            f.swipeRefreshLayout.setRefreshing(false);
        }
        if (f.loadingBar != null) {
            f.loadingBar.setVisibility(View.GONE);
        }
        // Nothing is changed once the screen has gone or before its lists are built.
        if (!AppUtils2.isActivityValid(f.activity) || !f.isAdded() || f.firstFiveItems == null) {
            return;
        }
        // A null response, data or result counts as no adverts, which empties both lists.
        ArrayList result = response != null && response.getData() != null && response.getData().getResult() != null
                ? response.getData().getResult() : new ArrayList();
        // The first five featured apps go to the top strip, the others to the list below it.
        f.firstFiveItems.clear();
        f.otherItems.clear();
        // Example: seven results put indexes 0 to 4 in the top strip and 5 and 6 in the list
        // below.
        for (int i = 0; i < result.size(); i++) {
            (i < 5 ? f.firstFiveItems : f.otherItems).add(result.get(i));
        }
        if (f.firstFiveAdapter != null) {
            f.firstFiveAdapter.notifyDataSetChanged();
        }
        if (f.otherItemsAdapter != null) {
            f.otherItemsAdapter.notifyDataSetChanged();
        }
        AppsFragment.updateEmptyState(f);
    }
}
