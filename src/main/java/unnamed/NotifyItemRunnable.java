package unnamed;

/**
 * Posted by BundleListAdapter for a native ad slot that will show no ad (premium user, or no
 * templates cached yet): removes the row at position when it still is a row of viewType (the ad type).
 */
public final class NotifyItemRunnable implements Runnable {
    public final int position;
    public final int viewType;
    public final BundleListAdapter adapter;

    public NotifyItemRunnable(int position, int viewType, BundleListAdapter adapter) {
        this.position = position;
        this.viewType = viewType;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        BundleListAdapter adapter = this.adapter;
        if (this.position >= 0 && this.position < adapter.items.size() && adapter.getItemViewType(this.position) == this.viewType) {
            adapter.items.remove(this.position);
            adapter.notifyItemRemoved(this.position);
        }
    }
}
