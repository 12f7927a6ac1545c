/*
 * Base for a coroutine that also acts as a job. Construction links it to the parent job found in
 * the given context, then builds its own context as the parent plus itself. resumeWith turns a
 * Result into a completion state through makeCompletion and calls afterResume unless completion is
 * waiting on children. resumeWithState sends a CompletionState to onCancelled and any other state
 * to onSuccess; subclasses override these no-op hooks.
 */
package unnamed;

public abstract class CoroutineBase extends BooleanBase implements Continuation2, CoroutineScopeHolder {

    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        super(active);

        // The parent job is read from the incoming context before this coroutine is added to it
        // with plus.
        initParentJob((JobHandle) parentContext.get(BitmapTarget.jobKey));

        this.context = parentContext.plus(this);
    }

    @Override
    public final void startCoroutine(CompletionFailure start) {
        ColorState.handleException(context, start);
    }

    @Override
    public String getDebugName() {
        return super.getDebugName();
    }

    @Override
    public final void resumeWithState(Object state) {
        if (state instanceof CompletionState) {
            CompletionState completion = (CompletionState) state;
            // The handled flag is read through an atomic field updater, and any nonzero value
            // becomes true for onCancelled.
            onCancelled(CompletionState.handledUpdater.get(completion) != 0, completion.cause);
        } else {
            onSuccess(state);
        }
    }

    public void onCancelled(boolean cancelled, Throwable cause) {
    }

    public void onSuccess(Object value) {
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final CoroutineContext getCallerContext() {
        return context;
    }

    /**
     * Returns {@code true} when this coroutine is active.
     */
    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable cause = Result.exceptionOrNull_impl(result);
        // A failed Result is wrapped as a CompletionState with handled set to false, while a
        // success value is passed on unchanged.
        Object state = makeCompletion(cause != null ? new CompletionState(false, cause) : result);
        // The waiting-children sentinel means completion is deferred, so afterResume is not called
        // now.
        if (state == ColorState.completingWaitingChildren) return;
        afterResume(state);
    }

    @Override
    public final String getCancellationMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }

}
