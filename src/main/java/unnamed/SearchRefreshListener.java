package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh (and the retry row) of the bundle search results: runs the search again from page one. */
public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SampleBundleImgListFragment fragment;

    public SearchRefreshListener(SampleBundleImgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshViewSwipeSearch();
    }
}
