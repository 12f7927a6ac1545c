/*
 * Smooth scroller that moves a target item to the centre of a RecyclerView driven by a
 * LinearLayoutManager. Its speed is 120 milliseconds per inch, divided by the screen dpi to give
 * the time per pixel. Once the target view is laid out, onTargetFound asks AppUtils2 for the
 * offset that centres it along each axis the layout manager can scroll. It then replaces the
 * default snap with that distance and a decelerating curve. The mode picks a switch branch, and
 * both branches compute the same result.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapScroller extends LinearSmoothScroller {


    /**
     * Used only in the switches below; every value, including 0, gives the same behaviour.
     */
    public final int mode;
    public final RecyclerView.LayoutManager layoutManager;

    public SnapScroller(Context context, LinearLayoutManager layoutManager, int mode) {
        super(context);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    /**
     * For example, at 480 dpi this gives 0.25 ms per pixel, so 1000 pixels take about 250 ms
     * before deceleration is applied.
     */
    public final float millisPerInch = 120f;

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (mode) {
            case 0:
            default:
                return millisPerInch / displayMetrics.densityDpi;
        }
    }


    @Override
    protected final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Both modes centre the target: the x offset along the horizontal helper, the y offset along
        // the vertical one.
        switch (mode) {
            case 0: {
                // Index 0 holds the x offset and index 1 the y offset; an axis the manager cannot
                // scroll stays 0.
                int[] outSize = new int[2];
                RecyclerView.LayoutManager l = layoutManager;
                if (l.canScrollHorizontally()) {
                    outSize[0] = AppUtils2.calculateCenterOffset(l, targetView, OrientationHelper.createHorizontalHelper(l));
                }
                if (l.canScrollVertically()) {
                    outSize[1] = AppUtils2.calculateCenterOffset(l, targetView, OrientationHelper.createVerticalHelper(l));
                }
                int dx = outSize[0];
                int dy = outSize[1];
                // The duration comes from the larger axis distance: dx 300 and dy -500 use 500.
                // The time is 0 only when both offsets are 0, that is when the view is already
                // centred, and then the action keeps its defaults.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
                return;
            }
            // Same centring as mode 0.
            default: {
                int[] outSize = new int[2];
                RecyclerView.LayoutManager l = layoutManager;
                if (l.canScrollHorizontally()) {
                    outSize[0] = AppUtils2.calculateCenterOffset(l, targetView, OrientationHelper.createHorizontalHelper(l));
                }
                if (l.canScrollVertically()) {
                    outSize[1] = AppUtils2.calculateCenterOffset(l, targetView, OrientationHelper.createVerticalHelper(l));
                }
                int dx = outSize[0];
                int dy = outSize[1];
                final int time1 = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time1 > 0) {
                    action.update(dx, dy, time1, mDecelerateInterpolator);
                }
                return;
            }
        }
    }
}
