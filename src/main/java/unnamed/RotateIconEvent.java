package unnamed;

import android.view.MotionEvent;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * The rotate icon: turns the current sticker about its centre by the angle the finger has swept
 * around that centre since it went down, and reports the change when the finger lifts.
 */
public final class RotateIconEvent implements StickerListener {
    public RotateIconEvent() {
    }

    public RotateIconEvent(int kind) {
    }

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
        stickerView.dragging = true;
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.currentSticker;
        if (sticker == null) return;
        float angle = StickerView.angleBetween(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
        stickerView.tempMatrix.set(stickerView.savedMatrix);
        stickerView.tempMatrix.postRotate(angle - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
        stickerView.showAngleGuide = true;
        sticker.setMatrix(stickerView.tempMatrix);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.dragging = false;
        stickerView.showAngleGuide = false;
        if (stickerView.onStickerOperationListener != null && stickerView.currentSticker != null) {
            stickerView.onStickerOperationListener.onStickerTouchUp(stickerView.currentSticker);
        }
    }
}
