package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, then callback on the main thread; errorCallback instead when the
 * work throws and one is set.
 */
public final class BackgroundTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public CompletionCallback work;
    public Runnable callback;
    public Runnable errorCallback;

    public final void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                if (work != null) work.onFinished();
                if (callback != null) main.post(callback);
            } catch (Throwable th) {
                th.printStackTrace();
                if (errorCallback != null) main.post(errorCallback);
            }
        });
    }
}
