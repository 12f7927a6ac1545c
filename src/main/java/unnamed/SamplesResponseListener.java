package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * One page of the search screen's results (searchCardsBySubCategoryId): appends the templates not
 * listed yet, keeps the page to ask for next and whether there is one; an empty page settles the list
 * like a failed one (error view when nothing is listed). request is the search that was sent.
 */
public final class SamplesResponseListener implements Response.Listener<SampleResponse> {
    public final SearchTagFragment fragment;
    public final CatalogParams request;
    public final Integer page;

    public SamplesResponseListener(SearchTagFragment fragment, CatalogParams request, Integer page) {
        this.fragment = fragment;
        this.request = request;
        this.page = page;
    }

    @Override
    public void onResponse(SampleResponse response) {
        SearchTagFragment fragment = this.fragment;
        fragment.hideSampleLoading();
        fragment.removeTrailingSamplePlaceholder();
        if (!AppUtils2.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        boolean hasMore = response != null && response.getData() != null && Boolean.TRUE.equals(response.getData().getIsNextPage());
        ArrayList<BusinessCard> found = response != null && response.getData() != null ? response.getData().getTemplateList() : null;
        SearchResultAdapter adapter = fragment.bgImageAdapterNEW;
        if (found == null || found.isEmpty()) {
            SearchTagFragment.handleSampleLoadFailure(fragment, this.page, !hasMore);
        } else {
            int start = fragment.sampleJsonList.size();
            for (BusinessCard template : found) {
                boolean listed = false;
                for (BusinessCard shown : fragment.sampleJsonList) {
                    if (shown != null && shown.getJsonId() != null && shown.getJsonId().equals(template.getJsonId())) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) {
                    fragment.sampleJsonList.add(template);
                }
            }
            SearchTagFragment.hideSampleErrorView(fragment);
            if (adapter != null) {
                adapter.notifyItemRangeInserted(start, fragment.sampleJsonList.size() - start);
            }
        }
        if (adapter != null) {
            adapter.samplesLoading = false;
            adapter.currentPage = this.page + 1;
            adapter.loadingEnabled = hasMore;
        }
    }
}
