/*
 * Unchecked exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String str) {
        super(str);
    }

    public WrappedRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public WrappedRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
