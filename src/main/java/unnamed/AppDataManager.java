package unnamed;

import android.content.Context;

/**
 * The in-house ads' handle on their stored-app data, made by the Application's ads set-up and by the
 * more-apps page on the application context.
 */
public final class AppDataManager {
    public final Context context;

    public AppDataManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
