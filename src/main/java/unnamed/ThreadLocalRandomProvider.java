/*
 * Gives each thread its own Random, held in a lazily filled thread-local; checkNotNull asserts
 * that get returned a value.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomSource {
    public final LazyThreadLocal randomHolder = new LazyThreadLocal(0);

    @Override
    public final Random getRandom() {
        Object value = this.randomHolder.get();
        DebugLog.checkNotNull(value, "get(...)");
        return (Random)value;
    }
}
