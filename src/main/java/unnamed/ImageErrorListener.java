/*
 * A Glide listener for bitmap loads whose only work is to write an error log line naming the
 * caller's kind and the model that failed. Both callbacks return false, so Glide handles success
 * and failure as it would without a listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Logs a failed image load under the number of the place that asked for it. */
public final class ImageErrorListener implements RequestListener<Bitmap> {
    public final int kind;

    public ImageErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Log.e("ImageErrorListener", "Image load " + kind + " failed: " + model, e);
        // Returning false leaves the failure unhandled, so Glide still passes it on to the
        // target's own failure callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // False lets Glide hand the bitmap to the target as usual.
        return false;
    }
}
