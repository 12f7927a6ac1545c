package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/** Small helpers of the lists and screens: grid cell sizes, one-entry bundles, strings. */
public final class BundleFactory {

    /**
     * The side of a grid cell: the screen width less the padding (padding dp times density, the
     * gaps of all columns) shared by the columns.
     */
    public static float computeItemSize(float paddingDp, float density, float screenWidth, float columns) {
        return (screenWidth - paddingDp * density) / columns;
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static ArrayList newList() {
        return new ArrayList<>();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** The value moved on by the fraction of the range from min to max. */
    public static float interpolate(float max, float min, float fraction, float value) {
        return value + (max - min) * fraction;
    }
}
