/*
 * Volley success callback for one page of the bundle catalog in SampleBundleImgListFragment. It
 * first clears the loading, refreshing and error states. It then appends the page's filtered items
 * to sampleJsonList and notifies bgImageAdapterNEW of the inserted range. Finally it records on
 * that adapter whether another page exists and which page to request next.
 */
package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;

public final class BackgroundPageResponseListener implements Response.Listener {
    public final SampleBundleImgListFragment fragment;
    public final Integer pageNumber;

    public BackgroundPageResponseListener(SampleBundleImgListFragment fragment, Integer pageNumber) {
        this.fragment = fragment;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void onResponse(Object response) {
        fragment.stopBundleLoading();
        SampleBundleImgListFragment.stopBundleRefreshing(fragment);
        SampleBundleImgListFragment.hideBundleErrorView(fragment);

        // Nothing is added unless the fragment is still attached and the response has data with a
        // non-null isNextPage. The response is cast to CatalogResponse, so any other type throws
        // ClassCastException.
        if (AppUtils2.isContextAlive(fragment.activity) && fragment.isAdded() && response != null
                && ((CatalogResponse) response).getData() != null
                && ((CatalogResponse) response).getData().getIsNextPage() != null) {

            ArrayList<Catalog> data = ((CatalogResponse) response).getData().getResult();
            Integer requestedPage = pageNumber;

            if (data != null && ((CatalogResponse) response).getData().getResult().size() > 0) {
                FeaturedBundleAdapter adapter = fragment.bgImageAdapterNEW;
                adapter.isLoading = false;

                ((CatalogResponse) response).getData().getResult().size();

                // Only what filterNewBundles returns is appended, not the raw result.
                ArrayList<Catalog> filtered = SampleBundleImgListFragment
                        .filterNewBundles(fragment, ((CatalogResponse) response).getData().getResult());

                ArrayList<Catalog> normalizedList = new ArrayList<>(filtered);

                // For page 1, if filtering leaves nothing, onBundlePageLoaded handles it;
                // otherwise the items are appended and the loading row is removed. Later pages are
                // appended even when the list is empty, giving a zero-length insert notification.
                if (requestedPage == 1) {
                    if (normalizedList.size() > 0) {
                        normalizedList.size();

                        // The insert starts at the old size. For example, with 10 items and 4 new
                        // ones, the call is notifyItemRangeInserted(10, 4).
                        int insertStart = fragment.sampleJsonList.size();
                        fragment.sampleJsonList.addAll(normalizedList);

                        FeaturedBundleAdapter listAdapter = fragment.bgImageAdapterNEW;
                        listAdapter.notifyItemRangeInserted(insertStart, normalizedList.size());

                        fragment.removeBundleLoadingItem();
                    } else {
                        SampleBundleImgListFragment.onBundlePageLoaded(
                                fragment,
                                requestedPage,
                                ((CatalogResponse) response).getData().getIsNextPage()
                        );
                    }
                } else {
                    int insertStart = fragment.sampleJsonList.size();
                    fragment.sampleJsonList.addAll(normalizedList);

                    FeaturedBundleAdapter listAdapter = fragment.bgImageAdapterNEW;
                    listAdapter.notifyItemRangeInserted(insertStart, normalizedList.size());
                }
            } else {
                SampleBundleImgListFragment.onBundlePageLoaded(
                        fragment,
                        requestedPage,
                        ((CatalogResponse) response).getData().getIsNextPage()
                );
            }

            if (fragment.bgImageAdapterNEW != null) {
                if (((CatalogResponse) response).getData().getIsNextPage()) {
                    fragment.bgImageAdapterNEW.nextPage = requestedPage + 1;
                    fragment.bgImageAdapterNEW.hasMorePages = true;
                } else {
                    fragment.bgImageAdapterNEW.hasMorePages = false;
                }
            }
        }
    }
}
