package unnamed;

import android.view.MotionEvent;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/** What a sticker icon does while the finger that pressed it goes down, moves and lifts. */
public interface StickerListener {
    void onTouchDown(StickerView stickerView, MotionEvent event);

    void onTouchMove(StickerView stickerView, MotionEvent event);

    void onTouchUp(StickerView stickerView, MotionEvent event);
}
