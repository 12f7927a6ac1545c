/*
 * A Glide bitmap listener that writes a log line with the list number and the model when a preload
 * fails, and nothing else. It claims neither outcome, so the target's callbacks still run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Logs a failed preload of the bundle lists (see ImageLoadListener); the card loads its image again when bound. */
public final class ImageLoadErrorListener implements RequestListener<Bitmap> {
    public final int source;

    public ImageLoadErrorListener(int source) {
        this.source = source;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Log.e("ImageLoadErrorListener", "preload failed for list " + this.source + ": " + model, e);
        // False leaves the failure to Glide's normal path, which includes the target's failure
        // callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // False lets the preloaded bitmap reach its target, and so Glide's cache.
        return false;
    }
}
