package unnamed;

import java.io.IOException;

/**
 * Thrown when an image header ends before a value could be read.
 */
public final class EndOfBufferException extends IOException {
    public EndOfBufferException() {
        super("Unexpectedly reached end of a file");
    }
}
