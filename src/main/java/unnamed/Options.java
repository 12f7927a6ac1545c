/*
 * A map from option keys to values that serves as a cache key. Equality and hash come from the
 * map, and the digest is fed each key's bytes and value through that key's own updater.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final CachedHashMap values = new CachedHashMap();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for(int index = 0; index < values.size; ++index) {
            SimpleMap map = this.values;
            OptionKey key = (OptionKey) map.keyAt(index);

            DigestUpdater updater;
            updater = key.updater;
            // A key's bytes are encoded once with CacheKey.CHARSET and stored on the key for later
            // digests.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CacheKey.CHARSET);
            }
            Object value = this.values.valueAt(index);
            updater.updateDigest(key.keyBytes, value, messageDigest);
        }
    }

    public final Object getValue(OptionKey key) {
        SimpleMap map = this.values;
        // containsKey separates a key stored with a null value, which returns null, from an absent
        // key, which returns the key's default.
        return map.containsKey(key) ? map.getOrDefault(key, null) : key.defaultValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Options)) return false;

        return values.equals(((Options) other).values);
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
