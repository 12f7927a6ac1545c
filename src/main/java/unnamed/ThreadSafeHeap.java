/*
 * Tracks an element count in the volatile field _size, read and written through a shared static
 * AtomicIntegerFieldUpdater, and offers index-based heap operations removeAt, siftUp and swap.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ThreadSafeHeap {
    private volatile int _size = 0;

    /**
     * The updater is bound to the _size field by name, so renaming that field makes its creation
     * fail when the class loads.
     */
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ThreadSafeHeap.class, "_size");

    public final HeapNode lock() {
        synchronized (this) {
            return null;
        }
    }

    public final HeapNode removeAt(int i) {
        DebugLog.log(null);

        // Decrementing first makes _size the index of the last occupied slot, which the comparison
        // and swap below use.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        if (i < sizeUpdater.get(this)) {
            swap(i, sizeUpdater.get(this));
            if (i > 0) {
                throw null;
            }
            int i2 = i * 2;
            if (i2 + 1 < sizeUpdater.get(this)) {
                DebugLog.log(null);
                i2 += 2;
                if (i2 < sizeUpdater.get(this)) {
                    throw null;
                }
                throw null;
            }
        }
        sizeUpdater.get(this);
        throw null;
    }

    public final void siftUp(int i) {
        if (i > 0) {
            DebugLog.log(null);
            throw null;
        }
    }

    public final void swap(int i, int i2) {
        DebugLog.log(null);
        throw null;
    }
}
