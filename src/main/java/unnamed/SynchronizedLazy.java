/*
 * Computes a value from a Producer on the first getValue call and returns that same value
 * afterwards, running the computation once even under concurrent calls. The
 * BitmapTarget.UNINITIALIZED sentinel marks the empty state, a volatile read serves the fast path,
 * and a lock, by default this object, guards the first computation.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    /**
     * Volatile, so a thread that skips the lock still sees a fully published value.
     */
    private volatile Object _value;
    private Producer initializer;
    private final Object lock;

    public SynchronizedLazy(Producer initializer, Object lock) {
        DebugLog.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = BitmapTarget.UNINITIALIZED;
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(Producer initializer, Object lock, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of i marks lock as omitted; the main constructor then uses this object as the
        // lock.
        this(initializer, (i & 2) != 0 ? null : lock);
    }

    /**
     * Serialization writes a LazySerialized holding the computed value, which forces the
     * computation.
     */
    private final Object writeReplace() {
        return new LazySerialized(getValue());
    }

    @Override
    public Object getValue() {
        Object t = this._value;
        if (t != BitmapTarget.UNINITIALIZED) {
            return t;
        } else {
            synchronized (this.lock) {
                Object t1 = this._value;
                if (t1 == BitmapTarget.UNINITIALIZED) {
                    Producer lambda = this.initializer;
                    DebugLog.checkNotNull(lambda);
                    t1 = lambda.invoke();
                    this._value = t1;
                    // Dropping the initializer frees whatever it captured; if invoke throws, the
                    // sentinel and initializer remain, so the next call tries again.
                    this.initializer = null;
                }
                return t1;
            }
        }
    }

    public boolean isInitialized() {
        return this._value != BitmapTarget.UNINITIALIZED;
    }

    @Override
    public String toString() {
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
