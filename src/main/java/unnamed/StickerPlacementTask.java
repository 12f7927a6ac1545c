/*
 * Defers placing a sticker until run: it holds the target StickerView, the sticker, its id and the
 * placement values, then hands them to one of the view's two placement methods.
 */
package unnamed;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * Places an image sticker once its view has been laid out: kind 0 by position, kind 1 by position
 * with its rotation, as addStickerWithPosition and addStickerWithRotation do at once.
 */
public final class StickerPlacementTask implements Runnable {
    private final StickerView view;
    private final Sticker sticker;
    private final int id;
    private final float xPos, yPos, baseWidth, baseHeight;
    private final double rotation;
    private final StickerData stickerData;
    private final int kind;

    public StickerPlacementTask(StickerView view, Sticker sticker, int id, float xPos, float yPos, float baseWidth, float baseHeight,
                                float scale, double rotation, boolean flipped, ImageStickerJson imageData, StickerData stickerData, int kind) {
        this.view = view;
        this.sticker = sticker;
        this.id = id;
        this.xPos = xPos;
        this.yPos = yPos;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.rotation = rotation;
        this.stickerData = stickerData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 takes the rotated path; every other kind value, not only 0, falls through to
        // placeSticker.
        if (kind == 1) {
            view.placeStickerRotated(sticker, id, xPos, yPos, baseWidth, baseHeight, rotation, stickerData);
        } else {
            view.placeSticker(sticker, id, xPos, yPos, baseWidth, baseHeight, rotation, stickerData);
        }
    }
}
