/*
 * Bridges an Android OutcomeReceiver to a continuation. Whichever of onResult or onError comes
 * first resumes it, with the value or a wrapped failure. The AtomicBoolean state turns every later
 * call into a no-op.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OutcomeContinuationReceiver extends AtomicBoolean implements OutcomeReceiver {
    private final Continuation2 continuation;

    public OutcomeContinuationReceiver(Continuation2 continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable th) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(kotlin.ResultKt.createFailure(th));
        }
    }

    @Override
    public final void onResult(Object obj) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(obj);
        }
    }

    @Override
    public final String toString() {
        // Shows whether an outcome has already arrived.
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
