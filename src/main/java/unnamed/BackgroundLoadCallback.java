package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A background image has loaded: it becomes the design's background (no colour), recorded as a
 * history entry when the user chose it (cropPending); a failed load is reported.
 */
public final class BackgroundLoadCallback implements RequestListener<Drawable> {
    private final EditorFragment editor;
    private final String path;

    public BackgroundLoadCallback(EditorFragment editor, String path, int kind) {
        this.editor = editor;
        this.path = path;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (AppUtils2.isContextAlive(editor.activity) && editor.isAdded()) {
            editor.showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (editor.backgroundSettings != null) {
            editor.backgroundSettings.setBackgroundImage(path);
            editor.backgroundSettings.setBackgroundColor("");
        }
        if (editor.cropPending) {
            editor.recordStickerChange(12, null);
        }
        return false;
    }
}
