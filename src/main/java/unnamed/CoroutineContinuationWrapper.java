/*
 * Coroutine body that reports its outcome to a wrapped continuation. afterCompletion resumes the
 * intercepted continuation through DebugLog.resumeCancellable, while afterResume calls resumeWith
 * directly. Both first pass the raw state through AppLog.recoverResult. getCallerFrame returns the
 * wrapped continuation when it is a stack frame, otherwise null.
 */
package unnamed;

public class CoroutineContinuationWrapper extends CoroutineBase implements CoroutineStackFrame {
    public final Continuation2 continuation;

    public CoroutineContinuationWrapper(Continuation2 continuation, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation2 continuation = this.continuation;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public void afterCompletion(Object obj) {
        DebugLog.resumeCancellable(AppUtils.intercepted(this.continuation), AppLog.recoverResult(obj));
    }

    @Override
    public void afterResume(Object obj) {
        continuation.resumeWith(AppLog.recoverResult(obj));
    }
}
