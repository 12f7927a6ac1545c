package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflating list rows, joining paths and the guide-line midpoints of the sticker views. */
public final class TextUtils2 {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String joinPath(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String joinPath(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }

    public static String appendToString(StringBuilder sb, int value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String concat(String a, String b, String c) { return a + b + c; }

    public static StringBuilder appendWith(String text, String tail) { return new StringBuilder(text).append(tail); }

    /** The midpoint of a and b (divided by parts), moved back by offset. */
    public static float midpointMinus(float a, float b, float parts, float offset) { return (a + b) / parts - offset; }

    public static float midpointPlus(float a, float b, float parts, float offset) { return (a + b) / parts + offset; }
}
