/*
 * Handles a successful page of bundle search results. It stops the search loading first, then
 * checks that the fragment is still attached. It appends each bundle whose catalog id is not yet
 * listed to seachSampleJsonList and notifies the inserted range. Then it updates the adapter's
 * paging fields and passes the page and hasMore to onSearchPageLoaded. hasMore stays false when
 * data is missing.
 */
package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * One page of the bundle tab's search results (searchCatalogByUser): appends the bundles not listed
 * yet, keeps the page to ask for next and whether there is one, and lets the list settle (error view
 * when it stays empty). request is the search that was sent.
 */
public final class SearchPageResponseListener implements Response.Listener<CatalogResponse> {
    public final SampleBundleImgListFragment fragment;
    public final CatalogParams request;
    public final Integer page;

    public SearchPageResponseListener(SampleBundleImgListFragment fragment, CatalogParams request, Integer page) {
        this.fragment = fragment;
        this.request = request;
        this.page = page;
    }

    @Override
    public void onResponse(CatalogResponse response) {
        SampleBundleImgListFragment fragment = this.fragment;
        // Runs before the alive check, so loading is stopped even when the answer arrives after
        // the fragment was detached.
        fragment.stopSearchLoading();
        if (!AppUtils2.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        boolean hasMore = false;
        if (response != null && response.getData() != null) {
            hasMore = Boolean.TRUE.equals(response.getData().getIsNextPage());
            ArrayList<Catalog> found = response.getData().getResult();
            if (found != null && !found.isEmpty()) {
                int start = fragment.seachSampleJsonList.size();
                for (Catalog bundle : found) {
                    boolean listed = false;
                    for (Catalog shown : fragment.seachSampleJsonList) {
                        // Bundles are compared with the list as it grows, so a catalog id repeated
                        // within the page is also skipped. A found bundle with a null catalog id
                        // never matches and is always added.
                        if (shown != null && shown.getCatalogId() != null && shown.getCatalogId().equals(bundle.getCatalogId())) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        fragment.seachSampleJsonList.add(bundle);
                    }
                }
                SampleBundleImgListFragment.hideSearchErrorView(fragment);
                if (fragment.bgSearchImageAdapter != null) {
                    fragment.bgSearchImageAdapter.notifyItemRangeInserted(start, fragment.seachSampleJsonList.size() - start);
                }
            }
        }
        if (fragment.bgSearchImageAdapter != null) {
            fragment.bgSearchImageAdapter.isLoading = false;
            // isLoading is cleared whether or not the page had results; currentPage becomes the
            // next page, for example 3 after page 2.
            fragment.bgSearchImageAdapter.currentPage = this.page + 1;
            fragment.bgSearchImageAdapter.hasMore = hasMore;
        }
        SampleBundleImgListFragment.onSearchPageLoaded(fragment, this.page, hasMore);
    }
}
