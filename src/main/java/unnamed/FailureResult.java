/*
 * A ColorState carrying the Throwable of a failure. toString joins "FAILURE (", the throwable's
 * message and ")".
 */
package unnamed;

public final class FailureResult extends ColorState {
    public final Throwable throwable;

    public FailureResult(Throwable th) {
        this.throwable = th;
    }

    @Override
    public final String toString() {
        return TextUtils2.concat("FAILURE (", this.throwable.getMessage(), ")");
    }
}
