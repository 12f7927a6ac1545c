/*
 * Tracks, for each table index, whether its counter is positive and reports transitions since the
 * last report. A computation runs only while dirty is set and computed is false, under this
 * object's lock. The result goes into one shared array that is reused on every computing call.
 */
package unnamed;

import java.util.Arrays;

public final class ChangeTracker {
    public boolean dirty;
    public boolean computed;
    public final long[] values;
    public final boolean[] lastState;
    /**
     * Reused result array: 1 means the count became positive, 2 means it fell to zero or below, 0
     * means no change; each computing call overwrites it.
     */
    public final int[] changes;

    public ChangeTracker(int tableCount) {
        this.values = new long[tableCount];
        this.lastState = new boolean[tableCount];
        this.changes = new int[tableCount];
        Arrays.fill(this.values, 0L);
        Arrays.fill(this.lastState, false);
    }

    public final int[] collectChanges() {
        synchronized (this) {
            if (dirty && !computed) {
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    boolean supportedChanged;
                    if (values[i] > 0L) {
                        supportedChanged = true;
                    } else {
                        supportedChanged = false;
                    }

                    // Example: values[i] = 3 with lastState[i] = false gives changes[i] = 1; a
                    // later computing pass with 3 still there gives 0.
                    if (supportedChanged != lastState[i]) {
                        changes[i] = supportedChanged ? 1 : 2;
                    } else {
                        changes[i] = 0;
                    }
                    lastState[i] = supportedChanged;
                }

                computed = true;
                dirty = false;
                return changes;
            }
            // When not dirty, or when computed is already true, nothing is recomputed and callers
            // get null instead of the shared array.
            return null;
        }
    }
}
