/*
 * Schedules timeouts on one shared linked list sorted by deadline. enter turns the inherited
 * timeout and deadline values into an absolute timeoutAt, inserts the node in order, and starts a
 * daemon watchdog thread the first time. takeNextExpired must be called while holding the class
 * monitor; it waits for the earliest deadline and unlinks that node. exit or cancelScheduled
 * removes the node again and reports whether it had already expired. The list starts at an empty
 * sentinel head, every list change happens under the class monitor, and each enter must be paired
 * with one exit.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class WatchdogTimeout extends oW {
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(TIMEOUT_MILLIS);
    /**
     * Sentinel node of the pending list, created by the first enter that has a timeout. Its next
     * field points at the earliest deadline.
     */
    public static WatchdogTimeout head;
    /**
     * True between enter and the matching exit. It rejects a double enter and lets cancelScheduled
     * skip nodes that were never queued.
     */
    public boolean inQueue;
    public WatchdogTimeout next;
    /**
     * Absolute System.nanoTime value at which this node expires.
     */
    public long timeoutAt;

    /**
     * Returns null when the caller should check again, because a wait ended early or the list
     * changed. Returns the head sentinel when the list stayed empty for the full 60-second idle
     * wait. Otherwise it returns the expired node, already unlinked.
     */
    public static WatchdogTimeout takeNextExpired() throws InterruptedException {
        WatchdogTimeout watchdogTimeout = head.next;
        if (watchdogTimeout == null) {
            long nanoTime = System.nanoTime();
            WatchdogTimeout.class.wait(TIMEOUT_MILLIS);
            // Returns head only if nothing was enqueued and the whole idle period passed. A notify
            // from enter or a spurious wakeup yields null instead.
            if (head.next != null || System.nanoTime() - nanoTime < TIMEOUT_NANOS) {
                return null;
            }
            return head;
        }
        long waitNanos = watchdogTimeout.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            // wait takes milliseconds plus leftover nanoseconds; for example, 2,500,000 ns waits 2
            // ms and 500,000 ns. Returning null makes the caller recheck, since enter may have
            // inserted an earlier node meanwhile.
            WatchdogTimeout.class.wait(waitNanos / 1000000, (int) (waitNanos % 1000000));
            return null;
        }
        head.next = watchdogTimeout.next;
        watchdogTimeout.next = null;
        return watchdogTimeout;
    }

    public void timedOut() {
    }

    /**
     * Wraps an optional cause in an InterruptedIOException with the message "timeout". exit calls
     * it with a null cause.
     */
    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
        if (cause != null) {
            interruptedIOException.initCause(cause);
        }
        return interruptedIOException;
    }

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = this.c;
        boolean hasDeadline = this.a;
        // With neither value set, the node is not queued, so inQueue stays false and exit reports
        // no timeout.
        if (timeoutNanos != 0 || hasDeadline) {
            this.inQueue = true;
            synchronized (WatchdogTimeout.class) {
                if (WatchdogTimeout.head == null) {
                    WatchdogTimeout.head = new WatchdogTimeout();
                    WatchdogThread watchdog = new WatchdogThread("Okio Watchdog");
                    watchdog.setDaemon(true);
                    watchdog.start();
                }
                long nanoTime = System.nanoTime();
                if (timeoutNanos != 0 && hasDeadline) {
                    // When both are set, the nearer one wins. For example, a 5 s timeout with a
                    // deadline 3 s away gives timeoutAt = now + 3 s.
                    this.timeoutAt = (Math.min(timeoutNanos, c() - nanoTime) + nanoTime);
                } else if (timeoutNanos != 0) {
                    this.timeoutAt = nanoTime + timeoutNanos;
                } else if (hasDeadline) {
                    this.timeoutAt = c();
                } else {
                    throw new AssertionError();
                }
                // Nodes are ordered by remaining time measured from the same now, not by raw
                // timeoutAt, so comparisons hold even if nanoTime wraps around.
                long remaining = this.timeoutAt - nanoTime;
                WatchdogTimeout watchdogTimeout = WatchdogTimeout.head;
                // Walks to the last node whose deadline is not later than this one, so equal
                // deadlines keep their insertion order.
                while (true) {
                    WatchdogTimeout following = watchdogTimeout.next;
                    if (following == null || remaining < following.timeoutAt - nanoTime) {
                        break;
                    }
                    watchdogTimeout = watchdogTimeout.next;
                }
                this.next = watchdogTimeout.next;
                watchdogTimeout.next = this;
                // Only an insert at the front changes the earliest deadline, so only then is a
                // thread waiting on the class monitor woken.
                if (watchdogTimeout == WatchdogTimeout.head) {
                    WatchdogTimeout.class.notify();
                }
            }
        }
    }

    /**
     * Throws the timeout exception only when the node had already left the list before this call
     * and throwOnTimeout is set.
     */
    public final void exit(boolean throwOnTimeout) throws IOException {
        if (cancelScheduled() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    /**
     * Returns true if the node was queued but is no longer in the list, meaning takeNextExpired
     * removed it. Returns false if it was never queued or is unlinked here first. Clearing inQueue
     * first makes a second call return false.
     */
    public final boolean cancelScheduled() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        synchronized (WatchdogTimeout.class) {
            WatchdogTimeout watchdogTimeout = WatchdogTimeout.head;
            while (watchdogTimeout != null) {
                WatchdogTimeout following = watchdogTimeout.next;
                if (following == this) {
                    watchdogTimeout.next = this.next;
                    this.next = null;
                    return false;
                }
                watchdogTimeout = following;
            }
            return true;
        }
    }
}
