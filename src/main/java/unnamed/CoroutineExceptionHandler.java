/*
 * Coroutine whose handleException hands each throwable, with its context, to
 * ColorState.handleCoroutineException and always reports it as handled.
 */
package unnamed;

public class CoroutineExceptionHandler extends CoroutineBase {
    @Override
    public final boolean handleException(Throwable th) {
        ColorState.handleCoroutineException(this.context, th);
        return true;
    }

    public CoroutineExceptionHandler(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
