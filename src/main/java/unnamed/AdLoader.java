package unnamed;

import android.content.Context;

/**
 * The in-house ads' loader handle, made by the Application's ads set-up on the application context
 * (the adverts themselves are loaded by AdsConfig.loadData).
 */
public final class AdLoader {
    public final Context context;

    public AdLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
