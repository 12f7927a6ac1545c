/*
 * Enumerates three display modes: auto, normal and none, in ordinal order.
 */
package unnamed;

public enum DisplayMode {
    auto,
    normal,
    none;

    private DisplayMode() {
    }
}
