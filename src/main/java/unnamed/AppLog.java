/*
 * Static helpers shared across the code: two error-log calls that turn any message, null included,
 * into text with String.valueOf; one Gson reused for JSON; a view's rectangle on screen; and a
 * drawable lookup through ContextCompat.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

/** Error log, the shared Gson and view geometry helpers. */
public final class AppLog {

    public static final Gson gsonInstance = new Gson();

    public static void e(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }

    public static void error(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }

    /**
     * Uses the measured size, so the view must already be measured; at (10, 20) measured 100x50
     * the result is (10, 20, 110, 70).
     */
    public static RectF getRectOnScreen(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new RectF(loc[0], loc[1], loc[0] + view.getMeasuredWidth(), loc[1] + view.getMeasuredHeight());
    }

    public static Drawable getDrawable(Context context, int resId) { return ContextCompat.getDrawable(context, resId); }
}
