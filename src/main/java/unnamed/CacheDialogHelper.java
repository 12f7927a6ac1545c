package unnamed;

import android.app.Activity;

/**
 * Host of the API-cache dialog, whose buttons TypedHolder2 (type 1) handles: clear the request
 * cache and turn API caching on or off.
 */
public final class CacheDialogHelper {
    public static String TAG = "CacheDialogHelper";
    public Activity activity;
}
