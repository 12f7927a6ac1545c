/*
 * Bundles a target and two arguments into one object that can serve as a Task continuation, a
 * synchronization critical section, a closeable or a success listener. Each of these methods
 * forwards the stored values to a static helper. Only then() reads kind; the other methods ignore
 * it. The stored fields must have the types that the invoked method casts them to, or a
 * ClassCastException is thrown.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class TaskDispatcher implements Continuation, SynchronizationGuard.CriticalSection, Closeable2, OnSuccessListener {
    // selects which call then() forwards to
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public TaskDispatcher(Object obj, int i, Object obj2, Object obj3) {
        kind = i;
        target = obj;
        arg1 = obj2;
        arg2 = obj3;
    }
    /**
     * Leaves target null, which is what sends close() to the cancel-then-run branch.
     */
    public TaskDispatcher(Transition2 transition2, TaskRunnable taskRunnable) {
        kind = 3;
        target = null;
        arg1 = transition2;
        arg2 = taskRunnable;
    }
    @Override
    public Object then(Task task) {
        // kind 0 goes to the realtime client; every other kind, including 3, goes to
        // FirebaseRemoteConfig.h. The finished task is passed after the two stored tasks.
        switch (kind) {
            case 0:
            return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) target,  (Task) arg1,  (Task) arg2, task);

            default:
                return FirebaseRemoteConfig.h((FirebaseRemoteConfig) target,  (Task) arg1,  (Task)arg2, task);
        }
    }

    @Override
    public Object execute() {
        return DefaultScheduler.a((DefaultScheduler) target, (TransportContext) arg1,(EventInternal) arg2);
    }

    @Override
    public void close() {
        Runnable runnable = (Runnable) target;
        // With a Runnable target, only that Runnable runs. Otherwise the transition is cancelled
        // before the stored task runs.
        if (runnable==null){
            ((Transition2) arg1).cancel();
            ((Runnable) arg2).run();
        }
        else{
            runnable.run();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The success result must be a ConfigContainer, or the cast fails.
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) target, (Task) arg1, (RolloutsStateSubscriber) arg2, (ConfigContainer) result);
    }
}
