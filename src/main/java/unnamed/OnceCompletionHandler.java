/*
 * Completion handler that passes the first completion cause to the wrapped Transformer and ignores
 * every later call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCompletionHandler extends CompletionHandlerBase {

    public final Transformer handler;
    private volatile int _invoked = 0;
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCompletionHandler.class, "_invoked");

    public OnceCompletionHandler(Transformer transformer) {
        this.handler = transformer;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable or null, otherwise the cast throws ClassCastException.
        invokeOnce((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void invokeOnce(Throwable th) {
        // Only one caller can move _invoked from 0 to 1, even across threads, so handler runs at
        // most once.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(th);
        }
    }
}
