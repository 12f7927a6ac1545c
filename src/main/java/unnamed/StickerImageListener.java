package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * Adds a newly loaded image as a new sticker of the kind picked last (ColorSelection.stickerType),
 * fitted and centred in the view, with the next sticker id; the view reports the addition to the
 * editor, which records it.
 */
public final class StickerImageListener extends CustomTarget<Bitmap> {
    private final EditorFragment editor;
    private final String path;
    private final StickerView view;

    public StickerImageListener(EditorFragment editor, String path, StickerView view) {
        this.editor = editor;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded()) return;
        StickerItem item = new StickerItem(new BitmapDrawable(editor.getResources(), bitmap));
        // A local image is kept as a file:// URL, the form in which a replayed or reopened design loads it.
        item.setSource(AssetUtils2.toFileUri(path));
        item.stickerType = ColorSelection.stickerType;
        editor.cropPending = true;
        view.addSticker(item, ++editor.stickerIdCounter);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The sticker keeps its own drawable; nothing here refers to the cleared one.
    }
}
