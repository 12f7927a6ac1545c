/*
 * Static helpers: asset files read as UTF-8 text, display metrics from the activity's default
 * display, dp-to-pixel conversion with TypedValue, a grid column count and a float comparison. A
 * failed asset read is logged and returns null, so callers must check for it. Both trace methods
 * only call DebugLog.trace.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Asset text, screen metrics and dp conversion. */
public final class AssetUtils {

    public static void logLifecycle() { DebugLog.trace(); }

    public static void trace() { DebugLog.trace(); }

    /**
     * Scales by the display density: 8 dp at density 2.0 gives 16 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static DisplayMetrics metrics(Activity activity) {
        // Each call fills a new DisplayMetrics, so the values follow rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Activity activity) { return metrics(activity).widthPixels; }

    public static float getDisplayWidth(Activity activity) { return metrics(activity).widthPixels; }

    /** Pixels per dp: the grids size their cells as (screen width - padding dp * density) / columns. */
    public static float getDensity(Activity activity) { return metrics(activity).density; }

    /** Grid columns: two on a phone in portrait, three on wider screens. */
    public static int getColumnCount(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        // A 411 dp phone gets 2 columns in portrait and 3 in landscape. A screen at least 600 dp
        // wide gets 3 either way.
        return config.screenWidthDp >= 600 || config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
    }

    /**
     * The bound is inclusive: approxEquals(1.0f, 1.5f, 0.5f) is true.
     */
    public static boolean approxEquals(float a, float b, float epsilon) { return Math.abs(a - b) <= epsilon; }

    /** The asset file's text, or null when it can't be read. */
    public static String loadAssetText(Context context, String fileName) {
        // try-with-resources closes the stream on success and on IOException alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            // The bytes are decoded only after they are all collected, so a multi-byte character
            // split across two 8 KB reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("AssetUtils", "loadAssetText " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    public static String readAsset(Context context, String fileName) { return loadAssetText(context, fileName); }
}
