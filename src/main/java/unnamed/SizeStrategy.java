package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.SizeConfigStrategy;

/**
 * Glide's size-and-config bitmap grouping, with its log format open to the pool.
 */
public class SizeStrategy extends SizeConfigStrategy {
    public static String getBitmapString(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
