/*
 * Passes a result to the delegate, then shuts the executor down in a finally block, so shutdown
 * happens even when the delegate throws. Because shutdown lets tasks already submitted finish
 * while refusing new ones, one callback ends the executor's use.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterCallback extends BitmapUtils {
    public final BitmapUtils delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(BitmapUtils delegate, ThreadPoolExecutor executor) {
        super();
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailure(Throwable error) {
        try {
            this.delegate.onFailure(error);
        }
        finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onSuccess(ImageLoader2 result) {
        try {
            this.delegate.onSuccess(result);
        }
        finally {
            this.executor.shutdown();
        }
    }
}
