package unnamed;

/**
 * Thrown when no image header parser is available; the message is fixed.
 */
public final class ImageHeaderParserException extends ImageParseException {
    public ImageHeaderParserException() {
        super("Failed to find image header parser.");
    }
}
