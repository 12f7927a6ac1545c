/*
 * Receives the game-category adverts for an AdsGamesFragment and spreads them over its shared
 * lists: items feeds the pager, firstFiveItems and otherItems feed the two adapters. Loading
 * indicators stop before the liveness check, and updateVisibility runs last so it sees the new
 * contents.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Fills the games page from the server's adverts of the game category.
 */
public final class AdsSuccessListener implements Response.Listener<AdvertiseResponse> {
    public final AdsGamesFragment fragment;

    public AdsSuccessListener(AdsGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AdvertiseResponse response) {
        AdsGamesFragment f = this.fragment;
        if (f.swipeRefresh != null) {
            f.swipeRefresh.setRefreshing(false);
        }
        if (f.loadingBar != null) {
            f.loadingBar.setVisibility(View.GONE);
        }
        if (!AppUtils2.isActivityValid(f.activity) || !f.isAdded() || f.items == null) {
            return;
        }
        // A null response or any missing level yields an empty list, which clears all three lists.
        ArrayList result = response != null && response.getData() != null && response.getData().getResult() != null
                ? response.getData().getResult() : new ArrayList();
        // The first five apps go to the top strip, the others to the list below it.
        f.items.clear();
        f.items.addAll(result);
        f.firstFiveItems.clear();
        f.otherItems.clear();
        // Seven results put indices 0 to 4 in firstFiveItems and 5 and 6 in otherItems; three
        // results leave otherItems empty.
        for (int i = 0; i < result.size(); i++) {
            (i < 5 ? f.firstFiveItems : f.otherItems).add(result.get(i));
        }
        if (f.firstAdapter != null) {
            f.firstAdapter.notifyDataSetChanged();
        }
        if (f.secondAdapter != null) {
            f.secondAdapter.notifyDataSetChanged();
        }
        // An empty result keeps the previous pager adapter instead of installing an empty one.
        if (f.adViewPager != null && !f.items.isEmpty()) {
            f.adapterHelper = new CardPagerAdapter(f.activity, f.items, new ImageLoader(f.activity), 1);
            f.adViewPager.setAdapter(f.adapterHelper);
        }
        AdsGamesFragment.updateVisibility(f);
    }
}
