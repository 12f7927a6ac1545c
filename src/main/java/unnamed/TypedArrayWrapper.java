/*
 * Pairs a TypedArray obtained from styled attributes with its Context, so that colors, drawables
 * and fonts given as resource references are resolved through helper classes, with the TypedArray
 * itself as the fallback. Create it through obtain or obtainWithDefStyle, read the values, then
 * call recycle once done.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class TypedArrayWrapper {
    public final Context context;
    public final TypedArray typedArray;
    public TypedValue typedValue;

    public TypedArrayWrapper(Context ctx, TypedArray ta) {
        context = ctx;
        typedArray = ta;
    }

    public static TypedArrayWrapper obtain(Context ctx, AttributeSet attrs, int[] attrIds) {
        return new TypedArrayWrapper(ctx, ctx.obtainStyledAttributes(attrs, attrIds));
    }

    public static TypedArrayWrapper obtainWithDefStyle(Context ctx, AttributeSet attrs, int[] attrIds, int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(ctx, ctx.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes));
    }

    /**
     * Resolves a resource reference through ContextColors first; with no value, a zero id or a
     * null result, it returns typedArray.getColorStateList(index), for example for an inline
     * color.
     */
    public final ColorStateList getColorStateList(int index) {
        TypedArray a = typedArray;
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList csl = ContextColors.getColorStateList(context, resId);
                if (csl != null) return csl;
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * A non-zero resource id goes to AppLog.getDrawable; otherwise the TypedArray's own drawable
     * is returned.
     */
    public final Drawable getDrawable(int index) {
        TypedArray a = typedArray;
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                return AppLog.getDrawable(context, resId);
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Unlike getDrawable, this returns null when the attribute is absent or is not a resource
     * reference. The cache lookup is synchronized on the ResourceCache instance.
     */
    public final Drawable getCachedDrawable(int index) {
        TypedArray a = typedArray;
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                ResourceCache cache = ResourceCache.getInstance();
                Context ctx = context;
                Drawable drawable;
                synchronized (cache) {
                    drawable = cache.drawableCache.getDrawable(ctx, resId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Reads the id with no hasValue check; a zero id or a restricted context gives null.
     * typedValue is created on first use and reused by later calls on this wrapper.
     */
    public final Typeface getFont(int index, int style, g4 request) {
        TypedArray a = typedArray;
        int resId = a.getResourceId(index, 0);
        if (resId == 0) return null;
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        TypedValue tv = typedValue;
        ThreadLocal threadLocal = ResourcesFontCache.threadLocal;
        Context ctx = context;
        if (ctx.isRestricted()) return null;
        return ResourcesFontCache.loadFont(ctx, resId, tv, style, request, true, false);
    }

    /**
     * Returns the TypedArray to the system; the wrapper must not be read afterwards.
     */
    public final void recycle() {
        typedArray.recycle();
    }
}
