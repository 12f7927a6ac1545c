package unnamed;

import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;

/** Pans a ZoomLayout's content with a one-finger drag while enabled. */
public final class ZoomDragListener {
    public boolean enabled = true;

    public void onDrag(ZoomLayout zoomLayout, float dx, float dy) {
        if (enabled) {
            zoomLayout.moveBy(dx, dy);
        }
    }
}
