package unnamed;

public final class MathUtils {
    /**
     * Offset that centres a length scaled by scale inside space: (space - length * scale) / parts
     * with parts 2.
     */
    public static float centerOffset(float length, float scale, float space, float parts) {
        return (space - length * scale) / parts;
    }
}
