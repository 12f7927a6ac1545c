package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs task off the main thread, on executor or, without one, on a thread of its own, and hands
 * its result to callback on the main thread. An interrupted or cancelled run reports nothing.
 */
public final class AsyncLoader {
    public Callable<Boolean> task;
    public ActivityCallback callback;
    public ExecutorService executor;
    public Future<?> future;
    public Thread thread;

    public void start() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable work = () -> {
            try {
                Boolean result = task.call();
                if (!Thread.currentThread().isInterrupted() && callback != null) {
                    mainHandler.post(() -> callback.onResult(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!(e instanceof InterruptedException)
                        && !Thread.currentThread().isInterrupted() && callback != null) {
                    mainHandler.post(() -> callback.onResult(false));
                }
            }
        };
        if (executor != null) {
            future = executor.submit(work);
        } else {
            thread = new Thread(work);
            thread.start();
        }
    }
}
