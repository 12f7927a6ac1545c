package unnamed;

/** A failure of the handler of an element that could not be delivered; later failures are added as suppressed. */
public final class UndeliveredException extends RuntimeException {
    public UndeliveredException(String message, Throwable cause) {
        super(message, cause);
    }
}
