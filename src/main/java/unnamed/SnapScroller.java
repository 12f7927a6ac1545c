package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Smooth scroller that moves the target by the offsets the helper returns, decelerating over the
 * time calculateTimeForDeceleration gives.
 */
public final class SnapScroller extends BaseSmoothScroller {


    public final int mode;
    public final androidx.recyclerview.widget.i layoutManager;

    public SnapScroller(Context context, LinearLayoutManager layoutManager, int mode) {
        super(context);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    /**
     * Per pixel this is 120 / densityDpi, e.g. 0.25 ms at 480 dpi.
     */
    public final float millisPerInch = 120f;

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (mode) {
            case 0:
            default:
                return millisPerInch / displayMetrics.densityDpi;
        }
    }


    @Override
    public final void onTargetFound(View targetView, ScrollerState state, androidx.recyclerview.widget.m action) {
        // Mode 0 takes offsets from AppUtils2 and any other mode from AppUtils. The two branches
        // are otherwise identical.
        switch (mode) {
            case 0: {
                int[] outSize = new int[2];
                androidx.recyclerview.widget.i l = layoutManager;
                if (l.canScrollHorizontally()) {
                    outSize[0] = AppUtils2.calculateCenterOffset(l, targetView, new ScrollOrientationHelper(l, 0));
                }
                if (l.canScrollVertically()) {
                    outSize[1] = AppUtils2.calculateCenterOffset(l, targetView, new ScrollOrientationHelper(l, 0));
                }
                int dx = outSize[0];
                int dy = outSize[1];
                // Time comes from the longer axis distance. If it is zero, the action is left
                // untouched.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.b(dx, dy, mDecelerateInterpolator, time);
                }
                return;
            }
            default: {
                int[] outSize = new int[2];
                androidx.recyclerview.widget.i l = layoutManager;
                if (l.canScrollHorizontally()) {
                    outSize[0] = AppUtils2.calculateCenterOffset(l, targetView, new ScrollOrientationHelper(l, 0));
                }
                if (l.canScrollVertically()) {
                    outSize[1] = AppUtils2.calculateCenterOffset(l, targetView, new ScrollOrientationHelper(l, 0));
                }
                int dx = outSize[0];
                int dy = outSize[1];
                final int time1 = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time1 > 0) {
                    action.b(dx, dy, mDecelerateInterpolator, time1);
                }
                return;
            }
        }
    }
}
