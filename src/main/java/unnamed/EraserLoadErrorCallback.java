/*
 * A Glide bitmap listener that acts only on failure: it closes the progress display and calls
 * loadImage(false), and it ignores a successful load.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The eraser's image could not be loaded: the eraser starts on its placeholder image instead.
 */
public final class EraserLoadErrorCallback implements RequestListener<Bitmap> {
    public final EraserFragment fragment;
    public final int kind;

    public EraserLoadErrorCallback(EraserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        fragment.dismissProgress();
        fragment.loadImage(false);
        // False lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The loaded bitmap is left for the target to receive.
        return false;
    }
}
