package unnamed;

import android.content.Context;

/**
 * The in-house ads' store of the apps they advertise, on the application context.
 */
public final class AppDataManager {
    public final Context context;

    public AppDataManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
