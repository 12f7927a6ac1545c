/*
 * Thread that sets its Android thread priority inside run, so the value applies to this thread
 * before the task executes.
 */
package unnamed;

import android.os.Process;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable task, String name, int priority) {
        super(task, name);
        this.priority = priority;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}
