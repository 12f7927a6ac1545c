package unnamed;

/**
 * Stand-in for the animation types of the library com.romandanylyk:pageindicatorview (not served here),
 * used by the stand-in com.rd.PageIndicatorView: NONE draws all dots alike, SCALE draws the selected dot larger.
 */
public enum IndicatorAnimation {
    NONE,
    SCALE
}
