/*
 * Reacts to touches on a StickerView by scaling the selected sticker about the view's midpoint,
 * setting and clearing the view's dragging flag, and sending touch-up notices. It reads and writes
 * the view's fields directly, so it depends on the values held in midPoint, oldDistance and
 * savedMatrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

public final class StickerGestureHandler implements StickerListener {
    public StickerGestureHandler() {
    }

    @Override
    public final void onTouchMove(StickerView stickerView, MotionEvent event) {
        StickerView stickerView2 = stickerView;
        if (stickerView2.currentSticker != null) {
            // The scale is the finger's current distance from midPoint divided by oldDistance: 150
            // against 100 gives 1.5. An oldDistance of 0 gives an infinite or NaN factor.
            float fScale = StickerView.distance(stickerView2.midPoint.x, stickerView2.midPoint.y, event.getX(), event.getY()) / stickerView2.oldDistance;
            StickerView.angleBetween(stickerView2.midPoint.x, stickerView2.midPoint.y, event.getX(), event.getY());
            // Starting from savedMatrix on every move keeps the scale absolute, so successive
            // moves do not compound.
            stickerView2.tempMatrix.set(stickerView2.savedMatrix);
            stickerView2.tempMatrix.postScale(fScale, fScale, stickerView2.midPoint.x, stickerView2.midPoint.y);
            stickerView2.showAngleGuide = false;
            stickerView2.currentSticker.setMatrix(stickerView2.tempMatrix);
        }
    }

    @Override
    public final void onTouchDown(StickerView stickerView, MotionEvent event) {
        stickerView.dragging = true;
    }

    @Override
    public final void onTouchUp(StickerView stickerView, MotionEvent event) {
        StickerView stickerView2 = stickerView;
        // This notice fires only while getCurrentSticker() returns null, and it passes that null
        // to the listener.
        if (stickerView2.getOnStickerOperationListener() != null && stickerView2.getCurrentSticker() == null) {
            stickerView2.getOnStickerOperationListener().onStickerTouchUp(stickerView2.getCurrentSticker());
        }
        // dragging is cleared before the touch-ended notification for a selected sticker.
        stickerView2.dragging = false;

        StickerOperationListener listener = stickerView2.onStickerOperationListener;
        if (listener != null) {
            Sticker currentSticker = stickerView2.currentSticker;
            if (currentSticker != null) {
                listener.onStickerTouchUp(currentSticker);
            }
        }
    }

    public StickerGestureHandler(int i) {
    }
}
