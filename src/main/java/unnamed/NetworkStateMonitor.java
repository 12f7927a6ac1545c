/*
 * Tracks device connectivity on behalf of a listener. isActive and unregister each queue a
 * NetworkTask on AsyncTask.SERIAL_EXECUTOR. That executor is static and shared by every instance,
 * so these tasks run one at a time, in submission order, off the caller's thread.
 * isNetworkConnected reads the active network from the ConnectivityManager returned by the
 * provider.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Executor;

public final class NetworkStateMonitor implements Registration {

    public final Context appContext;

    public final ConnectivityProvider connectivityProvider;

    public final NetworkListener listener;

    public volatile boolean connected;

    public volatile boolean registered;

    public final MonitorRunnable checkRunnable;

    public static final Executor executor = AsyncTask.SERIAL_EXECUTOR;

    public NetworkStateMonitor(Context context, ContextProvider contextProvider, ConnectivityCallback callback) {
        this.checkRunnable = new MonitorRunnable(this, 3);
        // Keeps the application context, so the monitor never holds on to a shorter-lived context
        // such as an Activity.
        this.appContext = context.getApplicationContext();
        this.connectivityProvider = contextProvider;
        this.listener = callback;
    }

    @Override
    public final boolean isActive() {
        NetworkTask task = new NetworkTask(this, 0);
        executor.execute(task);
        // Returns true right after queuing, without waiting for the task to run.
        return true;
    }

    @Override
    public final void unregister() {
        NetworkTask task = new NetworkTask(this, 1);
        executor.execute(task);
    }

    public final boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = ((ConnectivityManager) this.connectivityProvider.get()).getActiveNetworkInfo();
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e);
            }
            // A failed lookup is logged at WARN (5) when that level is enabled, and is treated as
            // connected; no active network gives false.
            return true;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
