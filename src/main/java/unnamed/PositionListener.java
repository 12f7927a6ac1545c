/*
 * Callback that receives an int position when a position change is reported.
 */
package unnamed;

public interface PositionListener {
    void onPositionChanged(int position);
}
