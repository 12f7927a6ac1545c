/*
 * Static helpers that resolve colors from theme attributes and warn when a context lacks an
 * AppCompat theme. Attribute lookups reuse one shared single-slot array, and the disabled-color
 * path reuses a per-thread TypedValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils {
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * A negative attribute id matches states where that attribute is absent, so this selects the
     * not-enabled color.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    /**
     * Shared by getThemeAttrColor and getThemeAttrColorStateList; each call writes its attribute
     * into slot 0 just before obtaining, so no call relies on an earlier value.
     */
    public static final int[] TEMP_ARRAY = new int[1];
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Only logs an error when the theme lacks windowActionBar; it does not throw, and the
     * TypedArray is recycled either way.
     */
    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray a = context.obtainStyledAttributes(AppCompatStyleable.AppCompatTheme);
        try {
            if (!a.hasValue(AppCompatStyleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledThemeAttrColor(Context context, int attr) {
        ColorStateList csl = getThemeAttrColorStateList(context, attr);
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        }
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
        // Without a stateful list, the plain color's alpha is scaled by the theme's disabledAlpha:
        // alpha 255 with disabledAlpha 0.3 gives round(76.5) = 77.
        float disabledAlpha = tv.getFloat();
        int baseColor = getThemeAttrColor(context, attr);
        return ColorHelper.setAlphaComponent(baseColor, Math.round(((float) Color.alpha(baseColor)) * disabledAlpha));
    }

    public static int getThemeAttrColor(Context context, int attr) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = attr;
        TypedArrayWrapper a = TypedArrayWrapper.obtain(context, null, iArr);
        try {
            // Falls back to 0 when the attribute holds no color; the finally block recycles even
            // if getColor throws.
            return a.typedArray.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = attr;
        TypedArrayWrapper a = TypedArrayWrapper.obtain(context, null, iArr);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
