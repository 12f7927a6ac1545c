package unnamed;

/**
 * Posted when the retry row of the bundle tab's search results is tapped (kind 1): the row at
 * position goes and the page that failed is asked again.
 */
public final class PageLoadRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final BundleItemListener owner;

    public PageLoadRunnable(int position, int kind, BundleItemListener owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        SampleBundleImgListFragment fragment = this.owner.fragment;
        PhotoAdapter adapter = fragment.bgSearchImageAdapter;
        if (adapter == null || this.position < 0 || this.position >= fragment.seachSampleJsonList.size()) {
            return;
        }
        fragment.seachSampleJsonList.remove(this.position);
        adapter.notifyItemRemoved(this.position);
        fragment.loadSearchPage(adapter.currentPage, false);
    }
}
