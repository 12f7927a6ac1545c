package unnamed;

/**
 * The editor's shape row: its "load more" item asks for the next page in place of the button.
 */
public final class ShapeSelectListener implements ProgressIndicator {
    public final CropShapeListFragment fragment;

    public ShapeSelectListener(CropShapeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(int position) {
        ShapeAdapter adapter = fragment.adapter;
        if (adapter == null || fragment.shapes == null || position < 0 || position >= fragment.shapes.size()) {
            return;
        }
        fragment.shapes.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.isLoading = true;
        fragment.onLoadMore(adapter.nextPage, Boolean.TRUE);
    }

    @Override
    public final void setSearchButtonVisible(boolean show) {
        // The shape row has no back-to-start button.
    }
}
