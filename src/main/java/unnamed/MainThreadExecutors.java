/*
 * Returns the context's main-thread executor; Context.getMainExecutor needs API level 28 or
 * higher.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class MainThreadExecutors {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
