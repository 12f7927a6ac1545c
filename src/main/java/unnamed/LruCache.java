package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {

    public Serializable map;

    /** Size of this cache in units. Not necessarily the number of elements. */
    public long size;
    public long maxSize;

    /**
     * @param maxSize for caches that do not override {@link #safeSizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public LruCache(long maxSize) {
        this.maxSize = maxSize;
        // Access order is on, so get2 and put2 move an entry to the tail and trimToSize evicts
        // from the head, the least recently used entry.
        this.map = new LinkedHashMap<Object, ValueCountPair>(100, 0.75f, true);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public synchronized Object get2(Object key) {
            LinkedHashMap<Object, Object> map1 = (LinkedHashMap<Object, Object>) map;
            ValueCountPair mapValue = (ValueCountPair) map1.get(key);
            if (mapValue != null) {
                return mapValue.value;
            } else {
                return null;
            }
    }

    /**
     * Returns the size of the entry for {@code value} in
     * user-defined units.  The default implementation returns 1 so that size
     * is the number of entries and max size is the maximum number of entries.
     */
    public int safeSizeOf(Object value) {
        return 1;
    }

    /**
     * Called for entries that have been evicted, replaced by a call to
     * {@link #put2}, or rejected as too large. The default
     * implementation does nothing.
     *
     * @param key      the key that was removed
     * @param oldValue the old value that was removed
     */
    public void entryRemoved(Object key, Object oldValue) {

    }

    public synchronized Object put2(Object key, Object value) {
        int valueSize = safeSizeOf(value);

        // A value at least as large as the whole cache is rejected: it is reported through
        // entryRemoved, any existing entry under the key is left as is, and null is returned. With
        // the default size of 1, maxSize 1 rejects every put.
        if (valueSize >= maxSize) {
            entryRemoved(key, value);
            return null;
        }
        // A null value adds nothing to size but is still stored, and the old entry's count is
        // still subtracted below.
        if (value != null) {
            this.size = this.size + valueSize;
        }
        ValueCountPair mapValue;
        LinkedHashMap<Object, ValueCountPair> map1 = (LinkedHashMap<Object, ValueCountPair>) map;

        mapValue = map1.put(key, (value == null) ? null : new ValueCountPair(value, valueSize));

        if (mapValue != null) {
            this.size = this.size - mapValue.count;
            // Replacing a value with an equal one does not call entryRemoved.
            if (!mapValue.value.equals(value)) {
                entryRemoved(key, mapValue.value);
            }
        }

        trimToSize(maxSize);

        return mapValue != null ? mapValue.value : null;
    }

    /**
     * @param maxSize the maximum size of the cache before returning.
     */
    public synchronized void trimToSize(long maxSize) {
        // For example, with maxSize 3 and unit sizes, a fourth put evicts the least recently
        // accessed entry, bringing size from 4 back to 3.
        while (size > maxSize) {
            LinkedHashMap<Object, ValueCountPair> map1 = (LinkedHashMap<Object, ValueCountPair>) map;
            Iterator<Map.Entry<Object, ValueCountPair>> toEvict = map1.entrySet().iterator();
            Map.Entry<Object, ValueCountPair> entry = toEvict.next();
            // remove it from the collection.
            ValueCountPair pair = entry.getValue();
            this.size = this.size - pair.count;
            Object key = entry.getKey();
            toEvict.remove();
            entryRemoved(key, pair.value);
        }
    }

    /**
     * Leaves map null and maxSize 0. With maxSize 0, every put2 is rejected because any size is at
     * least 0.
     */
    public LruCache() {
    }
}
