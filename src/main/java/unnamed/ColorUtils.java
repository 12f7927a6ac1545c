package unnamed;

/**
 * Colour strings as Color.parseColor takes them.
 */
public final class ColorUtils {
    /**
     * "AARRGGBB" (or "#AARRGGBB") as "#AARRGGBB".
     */
    public static String formatArgbColor(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }

    /**
     * "RRGGBB" (or "#RRGGBB") as "#RRGGBB".
     */
    public static String formatColor(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }
}
