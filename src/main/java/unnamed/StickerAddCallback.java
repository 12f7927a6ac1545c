/*
 * A Glide target for a sticker's bitmap. When the bitmap arrives, it is wrapped in a StickerItem
 * sized from the StickerData and given the stored source, opacity, colour flags, visibility and
 * colours. It is then handed to the editor's sticker view with the width and height given to the
 * constructor and the editor's default scale. Nothing happens when the editor's activity is gone,
 * the fragment is detached or the sticker view is missing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Redo of an added sticker: once its image has loaded, the sticker is put back on the sticker
 * layer under its id, with its stored size, position, angle, opacity, visibility and colours.
 */
public final class StickerAddCallback extends CustomTarget<Bitmap> {
    private final EditorFragment editor;
    private final StickerData sticker;
    private final float width, height;

    public StickerAddCallback(EditorFragment editor, StickerData sticker, float width, float height, int kind) {
        this.editor = editor;
        this.sticker = sticker;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded() || editor.stickerView == null) return;
        try {
            StickerItem item = new StickerItem(new BitmapDrawable(editor.getResources(), bitmap), sticker.getWidth(), sticker.getHeight());
            item.setSource(sticker.getStickerImage());
            item.setOpacity(sticker.getOpacity());
            item.setColorChange(sticker.getStickerColorChange());
            item.setFillColorChange(sticker.getStickerFillColorChange());
            item.setVisible(sticker.getStickerVisible());
            // The tint needs both the colour-change flag and a non-empty colour string, and a null
            // flag counts as off; the fill colour below needs only its string.
            if (Boolean.TRUE.equals(sticker.getStickerColorChange()) && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                item.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getColor())));
            }
            if (sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                item.setFillColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getStickerFillColor())));
            }
            editor.stickerView.addStickerWithPosition(item, sticker.getId(), sticker.getXPos(), sticker.getYPos(), width, height,
                    EditorFragment.defaultScale, sticker.getAngle(), false, null, sticker);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The sticker keeps its own drawable; nothing here refers to the cleared one.
    }
}
