/*
 * A one-method callback run with no arguments when a pause happens.
 */
package unnamed;

public interface OnPauseListener {
    void onPause();
}
