package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh (and the retry row) of the bundle tab's list: reloads the bundles from page one. */
public final class BundleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SampleBundleImgListFragment fragment;

    public BundleRefreshListener(SampleBundleImgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshBundle(true);
    }
}
