/*
 * Sets the zoom-in and zoom-out button alpha of each FullScreenActivity registered as a
 * ZoomListener on a ZoomLayout. A button goes to 128 when zoom is at or past the max or min, and
 * to 255 otherwise. onZoomChanged does this on every change, while onTouchZoomEnd does it only
 * when activeCount falls back to 0. beginGesture/endGesture and
 * prepareZoomListeners/onTouchZoomEnd share activeCount as a nesting counter, so the calls must
 * come in matched pairs.
 */
package unnamed;

import android.util.Log;

import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;

public final class ZoomAlphaController {

    /**
     * Count of open gestures; each increment needs a matching decrement, or onTouchZoomEnd never
     * sees 0.
     */
    public int activeCount;

    public final ZoomLayout zoomLayout;

    public ZoomAlphaController(ZoomLayout zoomLayout) {
        this.zoomLayout = zoomLayout;
        activeCount = 0;
    }

    public void beginGesture() {
        activeCount++;
    }

    public void endGesture() {
        --activeCount;
    }

    public void onZoomChanged(float zoom) {
        if (zoomLayout.zoomListeners != null) {
            for (int i = 0, count = zoomLayout.zoomListeners.size(); i < count; i++) {
                ZoomListener listener = zoomLayout.zoomListeners.get(i);
                if (listener != null) {
                    Log.i(FullScreenActivity.TAG, "onZoom: scale : " + zoom);
                    // The listener's activity is used directly, so it must be non-null.
                    FullScreenActivity view = listener.activity;
                    if (view.btnZoomIn != null && view.zoomLayout != null) {
                         // At or above max zoom the zoom-in button is dimmed, so max 4 and zoom 4
                         // give 128.
                         int alphaVal = zoom >= view.zoomLayout.getMaxZoom() ? 128 : 255;
                        view.btnZoomIn.setImageAlpha(alphaVal);
                    }
                    if (view.btnZoomOut != null && view.zoomLayout != null) {
                        // At or below min zoom the zoom-out button is dimmed; any zoom above the
                        // min restores 255.
                        int alphaVal = zoom <= view.zoomLayout.getMinZoom() ? 128 : 255;
                        view.btnZoomOut.setImageAlpha(alphaVal);
                    }
                }
            }
        }
    }


    public void prepareZoomListeners() {
        // Post-increment: the check sees the count from before this call, so only the first of
        // nested starts walks the listeners.
        if (activeCount++ == 0) {
            if (zoomLayout.zoomListeners != null) {
                for (int i = 0, count = zoomLayout.zoomListeners.size(); i < count; i++) {
                    // Listeners take no action when the gesture starts.
                    ZoomListener listener = zoomLayout.zoomListeners.get(i);
                }
            }
        }
    }

    public void onTouchZoomEnd(float zoom) {
        // Pre-decrement: only the call that closes the last open gesture updates the buttons.
        // beginGesture, then prepareZoomListeners, then this call leaves the count at 1, so
        // nothing is updated.
        if (--activeCount == 0) {
            if (zoomLayout.zoomListeners != null) {
                for (int i = 0, count = zoomLayout.zoomListeners.size(); i < count; i++) {
                    ZoomListener listener = zoomLayout.zoomListeners.get(i);
                    if (listener != null) {
                        Log.i(FullScreenActivity.TAG, "onTouch: getZoom scale : " + zoom);
                        FullScreenActivity view = listener.activity;
                        if (view.btnZoomIn != null && view.zoomLayout != null) {
                             int alphaVal = zoom >= view.zoomLayout.getMaxZoom() ? 128 : 255;
                            view.btnZoomIn.setImageAlpha(alphaVal);
                        }
                        if (view.btnZoomOut != null && view.zoomLayout != null) {
                            int alphaVal = zoom <= view.zoomLayout.getMinZoom() ? 128 : 255;
                            view.btnZoomOut.setImageAlpha(alphaVal);
                        }
                    }
                }
            }
        }
    }

}
