/*
 * A ColorState whose only behavior of its own is printing as IN_PROGRESS.
 */
package unnamed;

public final class InProgressStatus extends ColorState {

    public String toString() {
        return "IN_PROGRESS";
    }

}
