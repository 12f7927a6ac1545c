/*
 * Mutable holder: both flags start false and position starts at -1.
 */
package unnamed;

public final class SelectionState {
    public boolean selected = false;
    public boolean enabled = false;
    public int position = -1;
}
