/*
 * Immutable key and timestamp pair with value equality, usable as a map or set key.
 */
package unnamed;

public final class KeyTimestampPair {
    public final String key;
    public final Long timestamp;

    public KeyTimestampPair(String str, long j) {
        this.key = str;
        this.timestamp = Long.valueOf(j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyTimestampPair)) {
            return false;
        }
        KeyTimestampPair keyTimestampPair = (KeyTimestampPair) obj;
        // A null key in this pair throws here; timestamps are boxed, so they are compared with
        // equals rather than ==.
        if (!this.key.equals(keyTimestampPair.key)) {
            return false;
        }
        Long l = keyTimestampPair.timestamp;
        Long l2 = this.timestamp;
        return l2 != null ? l2.equals(l) : l == null;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: a key hash of 1 and a timestamp of 2 give 1*31 + 2 =
        // 33.
        int iHashCode = this.key.hashCode() * 31;
        Long l = this.timestamp;
        return iHashCode + (l != null ? l.hashCode() : 0);
    }
}
