package unnamed;

import android.view.MotionEvent;

import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;

/** Where a touch lands on a ZoomLayout's drawn content: a touch beside it is moved onto its nearest edge. */
public final class TouchPoint {
    public final float x, y;

    public TouchPoint(ZoomLayout zoomLayout, MotionEvent event) {
        x = Math.max(zoomLayout.drawRect.left, Math.min(event.getX(), zoomLayout.drawRect.right));
        y = Math.max(zoomLayout.drawRect.top, Math.min(event.getY(), zoomLayout.drawRect.bottom));
    }
}
