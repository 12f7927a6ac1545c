/*
 * Immutable wrapper for one value, possibly a Failure. Equality compares the wrapped values
 * through DebugLog.areEqual, and the hash is the value's own hash, or 0 for null.
 */
package unnamed;

public final class ResultValue {
    public static final Companion COMPANION = new Companion();
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ResultValue) {
            return DebugLog.areEqual(this.value, ((ResultValue) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // Failures print their own text; other values, null included, print as Value(x).
        return obj instanceof Failure ? ((Failure) obj).toString() : "Value(" + obj + ')';
    }
}
