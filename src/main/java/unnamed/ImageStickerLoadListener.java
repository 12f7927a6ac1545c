package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Template load, image sticker from the server: once its bitmap arrives it is numbered like the
 * stickers placed at once (the id is written into the design) and placed on the image sticker
 * layer, by its saved matrix or by its position as loadTemplate decides.
 */
public final class ImageStickerLoadListener extends CustomTarget<Bitmap> {
    private final EditorFragment editor;
    private final float stickerWidth, stickerHeight, xPos, yPos, width, height;
    private final java.util.List<ImageStickerJson> stickers;
    private final ImageStickerJson sticker;
    private final double angle;

    public ImageStickerLoadListener(EditorFragment editor, float stickerWidth, float stickerHeight, java.util.List<ImageStickerJson> stickers,
                                    ImageStickerJson sticker, float xPos, float yPos, float width, float height, double angle, int kind) {
        this.editor = editor;
        this.stickerWidth = stickerWidth;
        this.stickerHeight = stickerHeight;
        this.stickers = stickers;
        this.sticker = sticker;
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    /** Fresh installs use a saved matrix whenever there is one; others only for stickers not re-edited. */
    public static boolean useSavedMatrix(float[] values, Boolean reEdited) {
        boolean hasMatrix = !EditorFragment.isEmptyMatrix(values);
        return PrefsManager.getInstance().getFreshInstallState() == 1 ? hasMatrix : hasMatrix && !Boolean.TRUE.equals(reEdited);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded() || editor.imageStickerView == null) return;
        try {
            StickerItem item = new StickerItem(new BitmapDrawable(editor.getResources(), bitmap), stickerWidth, stickerHeight);
            int id = ++editor.stickerIdCounter;
            editor.canvasView.getImageStickerJson().get(stickers.indexOf(sticker)).setId(id);
            item.setSource(sticker.getImageStickerImage());
            item.setOpacity(sticker.getOpacity());
            if (useSavedMatrix(sticker.getValues(), sticker.getReEdited())) {
                editor.imageStickerView.addStickerWithRotation(item, id, xPos, yPos, width, height, EditorFragment.defaultScale, angle, false, sticker, null);
            } else {
                editor.imageStickerView.addStickerWithPosition(item, id, xPos, yPos, width, height, EditorFragment.defaultScale, angle, false, sticker, null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The sticker keeps its own drawable; nothing here refers to the cleared one.
    }
}
