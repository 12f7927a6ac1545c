package unnamed;

import android.graphics.Color;

/**
 * Style of the selected text or sticker and the editor's colour choices, shared by the editor and
 * its tool tabs. Colours are ints with -2 for "none", sticker colours are hex strings with "" for
 * "none". The *Mode fields pick the tab of each colour tool (1 = the first).
 */
public final class ColorSelection {
    public static float shadowDistance;
    public static String fontName = "";
    public static String selectedFontUrl = "";
    public static String selectedId = "";
    public static int selectedIndex = -1;
    public static int textColor = -2;
    public static int selectedColor = -2;
    public static float opacity = 100;
    public static boolean isStrokeEnabled;
    public static int strokeLine;
    public static int strokeDash;
    public static int strokeDots;
    public static int strokeColor = Color.BLACK;
    public static int strokeOpacity = 100;
    public static float defaultStrokeWidth = 7.69f;
    public static float strokeWidth = defaultStrokeWidth;
    public static float letterSpacing;
    public static float lineSpacing;
    public static double angle = 360;
    public static float zoom = 15;
    public static boolean underline;
    public static String color = "";
    public static String fillColor = "";
    public static String stickerImage = "";
    public static int stickerType = 1;
    public static int logoType;
    public static boolean cropFlag;
    public static boolean preferSecondTab;
    public static int logoColorMode = 1;
    public static int fillMode = 1;
    public static int strokeMode = 1;
    public static int shadowMode = 1;
    public static int backgroundColor = Color.WHITE;
    public static int imageColor = -2;
    public static int borderColor = Color.BLACK;
    public static String shadowColor = "";
    public static int shapeType;

    private ColorSelection() {
    }
}
