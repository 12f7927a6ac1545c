/*
 * Runs one of two static library calls, chosen by type: AlarmManagerSchedulerBroadcastReceiver.a
 * for 0 and CrashlyticsWorker.f for any other value.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.CrashlyticsWorker;

public final class WorkerRunnable implements Runnable {
    public final int type;

    public WorkerRunnable(int type) {
        super();
        this.type = type;
    }

    @Override
    public final void run() {
        // Only 0 selects the first call, and every other value, negative ones included, falls to
        // the default.
        switch(this.type) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            default:
                CrashlyticsWorker.f();
                return;
        }
    }
}
