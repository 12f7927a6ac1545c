package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of a preload: the bundle lists fetch their cards' images ahead (source 0 the bundle tab's
 * covers, 1 a bundle's templates) so Glide's cache has them when the cards bind; the bitmap itself
 * is not kept here.
 */
public final class ImageLoadListener extends CustomTarget<Bitmap> {
    public final int source;

    public ImageLoadListener(int source) {
        this.source = source;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Log.d("ImageLoadListener", "preloaded " + resource.getWidth() + "x" + resource.getHeight() + " for list " + this.source);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        Log.d("ImageLoadListener", "preload cleared for list " + this.source);
    }
}
