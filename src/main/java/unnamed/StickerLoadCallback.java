package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

/**
 * Once an image sticker's drawable has loaded, puts it back on the editor's image sticker layer
 * under its stored id, size, position and angle. Kinds 2 to 5 (a re-edited or re-added sticker)
 * place it with its rotation about its centre, the others by position. The two constructors take
 * the same values in two orders.
 */
public final class StickerLoadCallback extends CustomTarget<Bitmap> {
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

    public StickerLoadCallback(EditorFragment editor, float stickerWidth, float stickerHeight, ImageStickerJson sticker,
                               float xPos, float yPos, float width, float height, double angle, int kind) {
        this(editor, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, kind);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!editor.isAdded()) return;
        Object result = new BitmapDrawable(editor.getResources(), bitmap);
        try {
            editor.imageStickerView.removeStickerById(sticker.getId());
            StickerItem item = new StickerItem((Drawable) result, stickerWidth, stickerHeight);
            item.setSource(sticker.getImageStickerImage());
            item.setOpacity(sticker.getOpacity());
            if (kind >= 2 && kind <= 5) {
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
    public void onLoadCleared(Drawable placeholder) {
    }
}
