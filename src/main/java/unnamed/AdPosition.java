package unnamed;

/**
 * Where a banner sits on its screen, which decides the divider lines drawn around it.
 */
public enum AdPosition {
    TOP, BOTTOM, BOTH
}
