package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Action 0 appends the loading footer (a null item) to the shape list screen's grid; any other
 * action removes the last row again.
 */
public final class RefreshRunnable implements Runnable {
    public final ObCShapeListActivity activity;
    public final int action;

    public RefreshRunnable(ObCShapeListActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            if (activity.items == null || activity.adapter == null) {
                return;
            }
            if (action == 0) {
                activity.items.add(null);
                activity.adapter.notifyItemInserted(activity.items.size() - 1);
            } else if (!activity.items.isEmpty()) {
                activity.items.remove(activity.items.size() - 1);
                activity.adapter.notifyItemRemoved(activity.items.size());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
