/*
 * Drives a fling on a ZoomLayout: the OverScroller holds the fling's path, and each frame this
 * moves the layout by the distance since the previous frame and reposts itself until the scroller
 * stops, then marks itself finished and ends the pan gesture.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;

/** Moves a ZoomLayout's content along a fling, one step per animation frame. */
public final class FlingRunnable implements Runnable {
    public final ZoomLayout zoomLayout;
    public final OverScroller scroller;
    /**
     * The scroller position applied at the previous frame; it must match the fling's start, or the
     * first step jumps.
     */
    public int lastX, lastY;
    public boolean finished;

    public FlingRunnable(ZoomLayout zoomLayout, Context context) {
        this.zoomLayout = zoomLayout;
        scroller = new OverScroller(context);
    }

    @Override
    public void run() {
        // A repost that runs after the end does nothing, so endGesture is called once.
        if (finished) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX(), y = scroller.getCurrY();
            // Example: lastX 100 and a current x of 130 move the content 30 pixels.
            zoomLayout.moveBy(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            zoomLayout.postOnAnimation(this);
        } else {
            finished = true;
            zoomLayout.panNotifier.endGesture();
        }
    }
}
