/*
 * Wraps one placeDefaultSticker call as a Runnable. The constructor fixes the sticker view, the
 * sticker, the action and the placement numbers in final fields. run passes them unchanged and in
 * the same order, so the call can run later on whatever thread executes the task.
 */
package unnamed;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

public final class StickerUpdateTask implements Runnable {
    public final StickerView stickerView;
    public final Sticker sticker;
    /**
     * Forwarded untouched; this class gives it no meaning of its own.
     */
    public final int action;
    public final float pivotX;
    public final float pivotY;
    public final float scale;
    public final float angle;
    public final double ratio;

    public StickerUpdateTask(
            StickerView stickerView,
            Sticker sticker,
            int action,
            float pivotX,
            float pivotY,
            float scale,
            float angle,
            double ratio
    ) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.action = action;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scale = scale;
        this.angle = angle;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        // Every argument comes from a final field, so running the same task twice places the
        // sticker with identical values.
        stickerView.placeDefaultSticker(
                sticker,
                action,
                pivotX,
                pivotY,
                scale,
                angle,
                ratio
        );
    }
}
