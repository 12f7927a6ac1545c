/*
 * Holds int attribute identifiers as constants for lookup by other code. The first three are
 * assigned in the static block rather than at declaration, so Java treats them as ordinary static
 * fields and does not inline them into calling classes. The other fields are compile-time
 * constants, which get copied into every class that reads them.
 */
package unnamed;

public abstract class AttrIds {
    public static final int alpha;
    public static final int font = 2130969142;
    public static final int fontProviderAuthority = 2130969144;
    public static final int fontProviderCerts = 2130969145;
    public static final int fontProviderFetchStrategy = 2130969146;
    public static final int fontProviderFetchTimeout = 2130969147;
    public static final int fontProviderPackage = 2130969148;
    public static final int fontProviderQuery = 2130969149;
    public static final int fontProviderSystemFontFamily = 2130969150;
    public static final int fontStyle = 2130969151;
    public static final int fontVariationSettings = 2130969152;
    public static final int fontWeight = 2130969153;
    public static final int lStar;
    public static final int nestedScrollViewStyle;
    public static final int queryPatterns = 2130969614;
    public static final int shortcutMatchRequired = 2130969677;
    public static final int ttcIndex = 2130969931;

    static {
        alpha = 2130968625;
        lStar = 2130969245;
        nestedScrollViewStyle = 2130969521;
    }
}
