package unnamed;

import android.view.MotionEvent;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/** The flip icon: mirrors the current sticker horizontally when the finger lifts from it. */
public final class FlipIconEvent implements StickerListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.flip(true);
    }
}
