/*
 * Signals, with a fixed message, that Glide's registry lacks an image header parser.
 */
package unnamed;

public final class ImageHeaderParserException extends com.bumptech.glide.Registry.MissingComponentException {
    public ImageHeaderParserException() {
        super("Failed to find image header parser.");
    }
}
