package unnamed;

import java.util.ArrayList;

/**
 * Work the bundle tab posts to its lists, so it runs after the current layout pass. Kinds: 0 adds
 * the bundle list's loading row (a null entry), 1 removes it when no page follows; 2 and 3 do the
 * same for the search results; 4 and 6 rebind the bundle / search list once a page has arrived;
 * 5 ends the short block on item taps (isClicked).
 */
public final class PositionRunnable implements Runnable {
    public final SampleBundleImgListFragment fragment;
    public final int kind;

    public PositionRunnable(SampleBundleImgListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        SampleBundleImgListFragment fragment = this.fragment;
        try {
            switch (this.kind) {
                case 0:
                    addLoadingRow(fragment.sampleJsonList, fragment.bgImageAdapterNEW);
                    break;
                case 1:
                    removeLoadingRow(fragment.sampleJsonList, fragment.bgImageAdapterNEW);
                    break;
                case 2:
                    addLoadingRow(fragment.seachSampleJsonList, fragment.bgSearchImageAdapter);
                    break;
                case 3:
                    removeLoadingRow(fragment.seachSampleJsonList, fragment.bgSearchImageAdapter);
                    break;
                case 4:
                    if (fragment.bgImageAdapterNEW != null) {
                        fragment.bgImageAdapterNEW.notifyDataSetChanged();
                    }
                    break;
                case 5:
                    fragment.isClicked = false;
                    break;
                default:
                    if (fragment.bgSearchImageAdapter != null) {
                        fragment.bgSearchImageAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void addLoadingRow(ArrayList list, androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        if (adapter != null && (list.isEmpty() || list.get(list.size() - 1) != null)) {
            list.add(null);
            adapter.notifyItemInserted(list.size() - 1);
        }
    }

    private static void removeLoadingRow(ArrayList list, androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        if (adapter != null && !list.isEmpty() && list.get(list.size() - 1) == null) {
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
    }
}
