/*
 * Zooms a ZoomLayout smoothly from its zoom when start() is called to targetZoom over the layout's
 * animation duration. Each frame applies the zoom at the layout's stored focus and reports it to
 * its zoom notifier. Callers may set targetZoom before start(); stop() cancels the running
 * animator.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;

/**
 * Animates a ZoomLayout's zoom around its focus to targetZoom, by default the current zoom brought
 * back inside the layout's limits.
 */
public final class ZoomAnimator {
    public final ZoomLayout zoomLayout;
    public float targetZoom;
    public boolean cancelled;
    private ValueAnimator animator;

    public ZoomAnimator(ZoomLayout zoomLayout) {
        this.zoomLayout = zoomLayout;
        // Current zoom clamped to the limits: with min 1 and max 4, a current zoom of 5 gives 4
        // and 0.5 gives 1.
        targetZoom = Math.max(zoomLayout.getMinZoom(), Math.min(zoomLayout.getCurrentZoom(), zoomLayout.getMaxZoom()));
    }

    public void start() {
        // The start is read now, not in the constructor, so the run begins from wherever the zoom
        // is at start().
        animator = ValueAnimator.ofFloat(zoomLayout.getCurrentZoom(), targetZoom);
        animator.setDuration(zoomLayout.getZoomAnimationDuration());
        animator.addUpdateListener(animation -> {
            // Frames after cancelled is set still arrive until the animator ends, but they change
            // nothing.
            if (!cancelled) {
                float zoom = (float) animation.getAnimatedValue();
                zoomLayout.applyZoom(zoom, zoomLayout.focusY, zoomLayout.focusX);
                zoomLayout.zoomNotifier.onZoomChanged(zoom);
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
