/*
 * Enumerates four anchor positions: none, start, end and center.
 */
package unnamed;

public enum Anchor {
    NONE,
    START,
    END,
    CENTER
}
