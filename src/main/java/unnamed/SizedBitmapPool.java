/*
 * Counts pooled bitmap bytes and hit, miss, put and eviction statistics around a SizeStrategy.
 * trimToSize takes bitmaps from the strategy's last end, subtracts each one's size and recycles it
 * until currentSize is at or below the given target. If the strategy runs out while bytes are
 * still counted, the counter is reset to 0 rather than looping. dump writes all counters and the
 * strategy to the log.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Bitmap pool state kept by TypedHolder's pool kind: evicts the least recently used bitmaps once the
 * pooled bytes exceed maxSize.
 */
public final class SizedBitmapPool {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    public final long maxSize;
    public final Set<Bitmap.Config> allowedConfigs;
    public final Object strategy = new SizeStrategy();
    public long currentSize;
    public int hits;
    public int misses;
    public int puts;
    public int evictions;

    public SizedBitmapPool(int maxSize) {
        this.maxSize = maxSize;
        Set<Bitmap.Config> configs = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
        // null is accepted as a config next to every Bitmap.Config value.
        configs.add(null);
        // Hardware bitmaps can't be drawn into, so they are never pooled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configs.remove(Bitmap.Config.HARDWARE);
        }
        this.allowedConfigs = configs;
    }

    public synchronized void trimToSize(long size) {
        SizeStrategy sizeStrategy = (SizeStrategy) strategy;
        while (currentSize > size) {
            Bitmap removed = sizeStrategy.removeLast();
            // An empty strategy with bytes still counted means the bookkeeping drifted; resetting
            // to 0 ends the loop.
            if (removed == null) {
                if (Log.isLoggable("Rv", 5)) {
                    Log.w("Rv", "Size mismatch, resetting");
                    dump();
                }
                currentSize = 0;
                return;
            }
            currentSize -= sizeStrategy.getSize(removed);
            evictions++;
            if (Log.isLoggable("Rv", 3)) {
                Log.d("Rv", "Evicting bitmap=" + sizeStrategy.logBitmap(removed));
            }
            if (Log.isLoggable("Rv", 2)) {
                dump();
            }
            // Recycled last, after its size and log text have been read from it.
            removed.recycle();
        }
    }

    public void dump() {
        Log.v("Rv", "Hits=" + hits + ", misses=" + misses + ", puts=" + puts + ", evictions=" + evictions
                + ", currentSize=" + currentSize + ", maxSize=" + maxSize + "\nStrategy=" + strategy);
    }
}
