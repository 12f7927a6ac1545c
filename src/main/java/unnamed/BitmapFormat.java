package unnamed;

/**
 * A suggested size of the decoded bitmap.
 */
public enum BitmapFormat {
    /**
     * Indicates that a bitmap is encoded with 4 channels per pixel,
     * one byte for each channel.
     */
    PREFER_ARGB_8888,

    /**
     * Indicates that a bitmap is encoded with 3 channels per pixel:
     * - 5 bits for R
     * - 6 bits for G
     * - 5 bits for B.
     */
    PREFER_RGB_565;

    /**
     * The default value suggesting the size of bitmap.
     * @see BitmapFormat#PREFER_ARGB_8888
     * @see BitmapFormat#PREFER_RGB_565
     */
    public static final BitmapFormat DEFAULT = BitmapFormat.PREFER_ARGB_8888;
}
