/*
 * Runnable that smooth-scrolls a RecyclerView to one position using a SnapScroller. mode picks
 * both SnapScroller's last argument (0 for mode 0, 1 for any other value) and the log tag. A null
 * view, a null layout manager or a negative position makes run() return without scrolling. The
 * layout manager must be a LinearLayoutManager, or the cast throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterScrollRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;
    public final int position;

    public CenterScrollRunnable(RecyclerView recyclerView, int position, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                RecyclerView rv = this.recyclerView;
                if (rv != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    if (layoutManager != null) {
                        int position = this.position;
                        // Skips negative targets such as RecyclerView.NO_POSITION (-1).
                        if (position >= 0 && position >= 0) {
                            RecyclerView.SmoothScroller smoothScroller = new SnapScroller(rv.getContext(), layoutManager, 0);
                            Log.i("AppUtils", "scrollToCenter: clickPosition " + position);
                            smoothScroller.setTargetPosition(position);
                            // Starting a new smooth scroll stops any smooth scroll already running
                            // on this layout manager.
                            layoutManager.startSmoothScroll(smoothScroller);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                RecyclerView rv2 = this.recyclerView;
                if (rv2 != null) {
                    LinearLayoutManager layoutManager2 = (LinearLayoutManager) rv2.getLayoutManager();
                    if (layoutManager2 != null) {
                        int position = this.position;
                        if (position >= 0 && position >= 0) {
                            RecyclerView.SmoothScroller smoothScroller = new SnapScroller(rv2.getContext(), layoutManager2, 1);
                            Log.i("ObColorPickerAppUtils", "scrollToCenter: clickPosition " + position);
                            smoothScroller.setTargetPosition(position);
                            layoutManager2.startSmoothScroll(smoothScroller);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
