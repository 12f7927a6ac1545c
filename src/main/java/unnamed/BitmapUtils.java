/*
 * Measures bitmap memory, either from a bitmap's actual allocation or estimated from width, height
 * and pixel config, and scales bitmaps to fit a box while keeping their aspect ratio; resize only
 * forwards to scaleBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/** Bitmap sizes and scaling; the bare calls are trace points. */
public class BitmapUtils {

    public static void trace() { DebugLog.trace(); }

    public static void debugTrace() { DebugLog.trace(); }

    public static void logTrace() { DebugLog.trace(); }

    public static void logEvent() { DebugLog.trace(); }

    public static void logDebug() { DebugLog.trace(); }

    public static void reset() { DebugLog.trace(); }

    public static void prepare() { DebugLog.trace(); }

    public static void handleResult() { DebugLog.trace(); }

    public static void onSessionTokenReceived() { DebugLog.trace(); }

    public static int getBitmapByteSize(Bitmap bitmap) { return bitmap.getAllocationByteCount(); }

    public static int getByteSize(int width, int height, Bitmap.Config config) {
        int bytes;
        // Bytes per pixel are chosen by config, and any config not named here, such as ARGB_8888
        // or null, counts as 4; for example 100 x 50 in RGB_565 gives 10000 bytes.
        if (config == Bitmap.Config.ALPHA_8) bytes = 1;
        else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) bytes = 2;
        else if (config == Bitmap.Config.RGBA_F16) bytes = 8;
        else bytes = 4;
        return width * height * bytes;
    }

    /** Scales the bitmap to fit within width x height, keeping its aspect ratio; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // Non-positive bounds return the bitmap unchanged, the same as a null bitmap.
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        // The smaller factor makes both sides fit: 400 x 200 into 100 x 100 gives min(0.25, 0.5) =
        // 0.25, so 100 x 50.
        float ratio = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        // Each side is kept at least one pixel.
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static Bitmap resize(Bitmap bitmap, float width, float height) { return scaleBitmap(bitmap, width, height); }
}
