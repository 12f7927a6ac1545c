package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap pool that keeps no bitmap put into it and never recycles one.
 */
public final class NoOpBitmapCallback extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter {
    public NoOpBitmapCallback() {
        super();
    }

    @Override
    public final void put(Bitmap bitmap) {
    }
}
