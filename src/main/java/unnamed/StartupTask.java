package unnamed;

import android.content.Context;

/**
 * Start-up work of the Application, on its single background thread. Kind 10 reads the app's
 * preference file through once, so the first reads on the main thread do not wait for the disk.
 */
public final class StartupTask implements Runnable {

    public final int kind;
    public final PrefsManager prefs;
    public final Context context;

    public StartupTask(int kind, PrefsManager prefs, Context context) {
        this.kind = kind;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 10 && prefs.preferences != null) {
            DebugLog.d("StartupTask", "preferences loaded: " + prefs.preferences.getAll().size() + " keys");
        }
    }
}
