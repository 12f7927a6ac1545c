/*
 * Wraps Handler.createAsync, which needs API 28, to build a handler on the given Looper whose
 * messages skip synchronization barriers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncHandlerFactory {
    public static Handler createAsyncHandler(Looper looper) {
        Handler createAsyncHandler;
        createAsyncHandler = Handler.createAsync(looper);
        return createAsyncHandler;
    }
}
