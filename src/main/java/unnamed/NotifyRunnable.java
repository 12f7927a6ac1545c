package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Ends the shape list screen's grid with the "load more" item (id -11) unless it already ends with
 * one or with the loading footer.
 */
public final class NotifyRunnable implements Runnable {
    public final ObCShapeListActivity activity;

    public NotifyRunnable(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.items == null) {
            return;
        }
        int size = activity.items.size();
        if (size > 0) {
            PageResponse.ImageItem last = activity.items.get(size - 1);
            if (last == null || (last.getImgId() != null && last.getImgId() == -11)) {
                return;
            }
        }
        activity.items.add(new PageResponse.ImageItem(-11));
        if (activity.adapter != null) {
            activity.adapter.notifyItemInserted(activity.items.size() - 1);
        }
    }
}
