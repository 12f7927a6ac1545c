/*
 * Runs one of three actions on a ServiceHolder2, chosen by action. Action 1 calls onPause on
 * pauseHandler, action 0 tears the holder down, and any other value calls onStartOrResume on
 * stopHandler. Each handler call is skipped when that handler is null.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CleanupRunnable
implements Runnable {
    public final int action;
    public final ServiceHolder2 owner;

    public CleanupRunnable(ServiceHolder2 serviceHolder2, int n) {
        this.action = n;
        this.owner = serviceHolder2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                MultiTaskHandler multiTaskHandler = this.owner.stopHandler;
                if (multiTaskHandler == null) return;
                multiTaskHandler.onStartOrResume();
                return;
            }
            case 1: {
                MultiTaskHandler multiTaskHandler = this.owner.pauseHandler;
                if (multiTaskHandler == null) return;
                multiTaskHandler.onPause();
                return;
            }
            case 0: 
        }
        // Only action 0 gets this far. The session is released before its field is cleared. The
        // holder's id is then dropped from FontListRunnable's entries, which must be a
        // ConcurrentHashMap for the cast to succeed.
        ServiceHolder2 serviceHolder2 = this.owner;
        SessionHandle session = serviceHolder2.session;
        if (session != null) {
            session.release();
        }
        serviceHolder2.listener = null;
        serviceHolder2.session = null;
        serviceHolder2.pauseHandler = null;
        serviceHolder2.stopHandler = null;
        ((ConcurrentHashMap)FontListRunnable.getInstance().entries).remove(Integer.valueOf(serviceHolder2.id));
    }
}
