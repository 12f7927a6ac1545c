/*
 * Error for an unimplemented operation, with a fixed default message when none is given.
 */
package unnamed;

public final class NotImplementedError extends Error {
    public NotImplementedError(String str) {
        super(str);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "message");
    }

    public NotImplementedError() {
        this(null, 1, null);
    }

    public NotImplementedError(String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask selects the default message, and the no-argument constructor passes 1
        // to get it.
        this((i & 1) != 0 ? "An operation is not implemented." : str);
    }
}
