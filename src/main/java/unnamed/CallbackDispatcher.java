/*
 * State holder with a per-thread instance slot, a listener registry, a pending-callback list, a
 * DelegatingHolder task bound to it and a running flag; no behavior is defined here.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher {
    public static final ThreadLocal threadInstance = new ThreadLocal();
    public PrefsManager adManager;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final ArrayList pendingCallbacks = new ArrayList();
    public final DelegatingHolder dispatchTask = new DelegatingHolder(this, 2);
    public boolean isRunning = false;
}
