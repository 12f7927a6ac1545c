package unnamed;

import android.content.Context;

/**
 * The in-house ads' loader of the adverts' art, on the application context.
 */
public final class AdLoader {
    public final Context context;

    public AdLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
