package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory bitmap cache, made by the Application at start; its size is counted in bytes.
 */
public final class MemoryCache extends LruCache<String, Bitmap> {
    public static MemoryCache instance;

    public MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
