package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap target that ignores every delivered bitmap.
 */
public final class NoOpBitmapCallback extends BitmapTarget {
    public NoOpBitmapCallback() {
        super();
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
    }
}
