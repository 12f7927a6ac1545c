package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * Puts a newly loaded image into the place of the selected image sticker: within its box, at its
 * position, with its id, colours and opacity; the view reports the replacement to the editor.
 */
public final class ReplaceImageCallback extends CustomTarget<Bitmap> {
    private final EditorFragment editor;
    private final Sticker sticker;
    private final String path;
    private final StickerView view;

    public ReplaceImageCallback(EditorFragment editor, Sticker sticker, String path, StickerView view) {
        this.editor = editor;
        this.sticker = sticker;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded()) return;
        // The new image fits the old one's box keeping its own shape, so a crop is not stretched.
        BitmapDrawable drawable = new BitmapDrawable(editor.getResources(), bitmap);
        float scale = Math.min((float) sticker.getWidth() / drawable.getIntrinsicWidth(), (float) sticker.getHeight() / drawable.getIntrinsicHeight());
        StickerItem item = new StickerItem(drawable, drawable.getIntrinsicWidth() * scale, drawable.getIntrinsicHeight() * scale);
        // A local image is kept as a file:// URL, the form in which a replayed or reopened design loads it.
        item.setSource(AssetUtils2.toFileUri(path));
        item.colorChange = sticker.colorChange;
        item.fillColorChange = sticker.fillColorChange;
        item.colorFilter = sticker.colorFilter;
        item.fillColor = sticker.fillColor;
        item.visible = sticker.visible;
        item.locked = sticker.locked;
        item.setOpacity(sticker instanceof StickerItem ? (int) ((StickerItem) sticker).opacity : 100);
        editor.cropPending = true;
        view.replaceCurrentStickerWithColor(item);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The new sticker keeps its own drawable; nothing here refers to the cleared one.
    }
}
