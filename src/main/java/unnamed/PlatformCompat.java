/*
 * Static one-call wrappers over platform APIs: permission checks and requests,
 * StaticLayout.Builder settings, and print duplex mode. Each method passes its arguments straight
 * to the framework call, so callers must already be on an API level where that call exists.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class PlatformCompat {

    /**
     * Returns the int result of checkSelfPermission, PERMISSION_GRANTED (0) or PERMISSION_DENIED
     * (-1), not a boolean.
     */
    public static int hasUpdateDeviceStatsPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.UPDATE_DEVICE_STATS);
    }

    public static void setBuilderHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }

    /**
     * Uses the same int result convention as the check above.
     */
    public static int hasAccessMediaLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    /**
     * Lays out the characters from index 0 up to size, so size must not exceed the string length.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(String source, int size, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(source, 0, size, paint, width);
    }

    public static void requestActivityPermissions(Activity activity, String[] permissions) {
        // Uses the fixed request code 12345, which the activity receives back in
        // onRequestPermissionsResult and can use to match this request.
        activity.requestPermissions(permissions, 12345);
    }

    public static void setPrintDuplexMode(PrintAttributes.Builder builder, int duplexMode) {
        builder.setDuplexMode(duplexMode);
    }

    /**
     * Always turns padding on, unlike setBuilderIncludePad, which takes the flag.
     */
    public static void enableIncludePad(StaticLayout.Builder builder) {
        builder.setIncludePad(true);
    }

    /**
     * add is the extra spacing and mult the line-height multiplier, passed in the builder's
     * parameter order.
     */
    public static void setBuilderLineSpacing(StaticLayout.Builder builder, float add, float mult) {
        builder.setLineSpacing(add, mult);
    }

    /**
     * Caps how many lines the built layout keeps.
     */
    public static void setBuilderMaxLines(StaticLayout.Builder builder, int value) {
        builder.setMaxLines(value);
    }

    public static void setBuilderAlignment(StaticLayout.Builder builder, Layout.Alignment align) {
        builder.setAlignment(align);
    }

    public static void setBuilderEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }

    public static void setBuilderIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

}
