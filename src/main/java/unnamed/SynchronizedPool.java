/*
 * Wraps the AndroidX simple object pool so acquire and release run under one lock object, letting
 * several threads share a pool of at most maxPoolSize instances.
 */
package unnamed;

public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(Object instance) {
        synchronized (this.lock) {
            return super.release(instance);
        }
    }

    @Override
    public Object acquire() {
        Object result;
        synchronized (this.lock) {
            result = super.acquire();
        }
        return result;
    }
}
