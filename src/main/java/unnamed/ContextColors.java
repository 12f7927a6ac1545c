/*
 * Static wrappers that pass each call straight to ContextCompat, which chooses the platform call
 * that fits the running API level.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colours, drawables and permissions of a context, through androidx's ContextCompat. */
public final class ContextColors {

    public static int getColor(Context context, int resId) { return ContextCompat.getColor(context, resId); }

    public static Drawable getDrawable(Context context, int resId) { return ContextCompat.getDrawable(context, resId); }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the named permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
