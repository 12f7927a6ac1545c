/*
 * Represents a cancelled continuation: the constructor hands ContinuationState the resume flag and
 * a cause, and substitutes a CancellationException naming the continuation when no cause is given.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends ContinuationState {
    /**
     * AtomicIntegerFieldUpdater needs a volatile int field, so the name string must match _resumed
     * exactly; callers can then flip it with compareAndSet and no lock.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");
    private volatile int _resumed = 0;

    public CancelledContinuation(final Continuation2 continuation, final Throwable t,
                                 final boolean isResumeWaitingOnCancellation) {
        super(isResumeWaitingOnCancellation, (t == null) ? new CancellationException("Continuation " + continuation + " was cancelled normally") : t);
    }
}
