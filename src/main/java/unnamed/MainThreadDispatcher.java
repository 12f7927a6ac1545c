/*
 * Singleton coroutine dispatcher that ignores the context and passes every block to a shared
 * scheduler along with LooperHolder's handler.
 */
package unnamed;

public final class MainThreadDispatcher extends CoroutineDispatcher {

    public static final MainThreadDispatcher instance = new MainThreadDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
		ExecutorHolder.executor.scheduler.dispatch(block, LooperHolder.handler, false);
    }

}
