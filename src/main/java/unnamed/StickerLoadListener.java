/*
 * Turns a sticker bitmap delivered by Glide into a StickerItem on the editor's sticker view. The
 * constructor captures the sticker's record, the list it sits in and the frame it goes into.
 * onResourceReady takes a fresh id from the editor's shared counter and writes it back to the
 * matching canvas JSON entry. It then copies source, opacity, visibility and colour settings, and
 * picks rotation-based or position-based placement.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * Template load, sticker from the server: once its bitmap arrives it is numbered, given its
 * opacity, visibility and colours, and placed on the sticker layer like the stickers placed at
 * once in loadTemplate.
 */
public final class StickerLoadListener extends CustomTarget<Bitmap> {
    /**
     * Source of the activity, resources, id counter, canvas JSON and sticker view used once the
     * bitmap is ready.
     */
    private final EditorFragment editor;
    /**
     * The sticker's own size and the frame it is placed into, passed unchanged to the sticker
     * view.
     */
    private final float stickerWidth, stickerHeight, xPos, yPos, width, height;
    /**
     * Searched for sticker to find its index in the canvas JSON list, so the two lists must line
     * up index for index.
     */
    private final List<StickerData> stickers;
    private final StickerData sticker;
    private final double angle;

    public StickerLoadListener(EditorFragment editor, float stickerWidth, float stickerHeight, List<StickerData> stickers,
                               StickerData sticker, float xPos, float yPos, float width, float height, double angle, int kind) {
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

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Glide can deliver after the fragment has left the screen, so the bitmap is dropped when
        // the activity is gone, the fragment is detached or the sticker view no longer exists.
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded() || editor.stickerView == null) return;
        try {
            StickerItem item = new StickerItem(new BitmapDrawable(editor.getResources(), bitmap), stickerWidth, stickerHeight);
            // The counter is shared by every pending load, so the order in which bitmaps arrive
            // decides which id each sticker gets.
            int id = ++editor.stickerIdCounter;
            // If sticker is not in stickers, indexOf gives -1 and get throws, so the catch below
            // drops this sticker and the rest are unaffected.
            editor.canvasView.getStickerJson().get(stickers.indexOf(sticker)).setId(id);
            item.setSource(sticker.getStickerImage());
            item.setOpacity(sticker.getOpacity());
            // A colour counts only when it is non-empty, so a null or empty value leaves the flag
            // false and parseColor is never reached for it.
            boolean colored = sticker.getColor() != null && !sticker.getColor().isEmpty();
            boolean filled = sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty();
            sticker.setStickerColorChange(colored);
            sticker.setStickerFillColorChange(filled);
            item.setColorChange(colored);
            item.setFillColorChange(filled);
            item.setVisible(sticker.getStickerVisible());
            if (colored) {
                // The stored hex is normalized before parsing; Color.parseColor throws
                // IllegalArgumentException on a string it cannot read, which the catch absorbs.
                item.setColor(Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor())));
            }
            if (filled) {
                item.setFillColor(Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor())));
            }
            // The same test as image stickers decides whether the saved values and re-edit state
            // call for the rotation-based add or the plain position add.
            if (ImageStickerLoadListener.useSavedMatrix(sticker.getValues(), sticker.getReEdited())) {
                editor.stickerView.addStickerWithRotation(item, id, xPos, yPos, width, height, EditorFragment.defaultScale, angle, false, null, sticker);
            } else {
                editor.stickerView.addStickerWithPosition(item, id, xPos, yPos, width, height, EditorFragment.defaultScale, angle, false, null, sticker);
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
