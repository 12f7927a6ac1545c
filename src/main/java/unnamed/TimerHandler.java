package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts an AdTimer down on the main thread: message 1 is one tick, sent again every intervalMs
 * until retryAt has passed, then the timer finishes. A paused timer (pendingDelay set) stops
 * ticking.
 */
public final class TimerHandler extends Handler {
    public final AdTimer timer;

    public TimerHandler(AdTimer timer) {
        super(Looper.getMainLooper());
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this.timer) {
            if (this.timer.pendingDelay > 0) {
                return;
            }
            long left = this.timer.retryAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                this.timer.onFinish();
            } else {
                sendMessageDelayed(obtainMessage(1), Math.min(left, this.timer.intervalMs));
            }
        }
    }
}
