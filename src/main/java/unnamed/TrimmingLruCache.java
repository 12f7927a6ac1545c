/*
 * LRU cache of PoolItems that weighs each item by getKind() and, once a listener is set, hands
 * each removed item to the owner's recycler.
 */
package unnamed;

public final class TrimmingLruCache extends SizedLruCache {
    public CacheListener listener;

    public TrimmingLruCache(long size) {
        super(size);
    }

    @Override
    public final int safeSizeOf(Object obj) {
        PoolItem poolItem = (PoolItem) obj;
        // A null value counts as size 1.
        return poolItem == null ? 1 : poolItem.getKind();
    }

    @Override
    public final void entryRemoved(Object keyObj, Object valueObj) {
        CacheKey key = (CacheKey) keyObj;
        PoolItem poolItem = (PoolItem) valueObj;
        CacheListener cacheListener = this.listener;
        if (cacheListener != null && poolItem != null) {
            ((CacheOwner) cacheListener).recycler.recycle(poolItem, true);
        }
    }

    public final void trimToLevel(int level) {
        long size;
        // Levels from 40 up empty the cache; levels 20 to 39, or exactly 15, halve it, so a
        // maxSize of 1000 trims to 500; other levels keep everything.
        if (level >= 40) {
            trimToSize(0);
        } else if (level >= 20 || level == 15) {
            synchronized (this) {
                size = this.maxSize;
            }
            trimToSize(size / 2);
        }
    }
}
