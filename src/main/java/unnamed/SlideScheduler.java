package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the pages of an advert pager: register starts the page task after one interval, the task
 * calls schedule to run again, unregister stops it.
 */
public final class SlideScheduler {
    public static final long INTERVAL_MS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void register(Runnable task) {
        this.handler.removeCallbacks(task);
        this.handler.postDelayed(task, INTERVAL_MS);
    }

    public void unregister(Runnable task) {
        this.handler.removeCallbacks(task);
    }

    public void schedule(Runnable task) {
        this.handler.postDelayed(task, INTERVAL_MS);
    }
}
