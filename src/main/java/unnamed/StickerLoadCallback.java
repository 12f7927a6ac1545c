package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Once an image sticker's drawable has loaded, puts it back on the editor's image sticker layer
 * under its stored id, size, position and angle. Kinds 2 and 3 (a re-edited sticker) place it
 * with its rotation about its centre, the others by position.
 */
public final class StickerLoadCallback implements StickerCallback {
    public final EditorFragment editor;
    public final ImageStickerJson sticker;
    public final float stickerWidth, stickerHeight, xPos, yPos, width, height;
    public final double angle;
    public final int kind;

    public StickerLoadCallback(EditorFragment editor, ImageStickerJson sticker, float stickerWidth, float stickerHeight,
                               float xPos, float yPos, float width, float height, double angle, int kind) {
        this.editor = editor;
        this.sticker = sticker;
        this.stickerWidth = stickerWidth;
        this.stickerHeight = stickerHeight;
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.kind = kind;
    }

    @Override
    public void onDrawableLoaded(Object result) {
        try {
            editor.imageStickerView.removeStickerById(sticker.getId());
            StickerItem item = new StickerItem((Drawable) result, stickerWidth, stickerHeight);
            item.setSource(sticker.getImageStickerImage());
            item.setOpacity(sticker.getOpacity());
            if (kind == 2 || kind == 3) {
                editor.imageStickerView.addStickerWithRotation(item, sticker.getId(), xPos, yPos, width, height,
                        EditorFragment.defaultScale, angle, false, sticker, null);
            } else {
                editor.imageStickerView.addStickerWithPosition(item, sticker.getId(), xPos, yPos, width, height,
                        EditorFragment.defaultScale, angle, false, sticker, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCleared() {
    }
}
