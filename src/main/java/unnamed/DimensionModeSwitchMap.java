/*
 * Fills a table, once in the static initializer, from each DimensionMode constant's ordinal to a
 * case number from 1 to 4, for switches over that enum.
 */
package unnamed;

public abstract class DimensionModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$DimensionMode;

    static {
        int length = DimensionMode.values().length;
        int[] iArr = new int[length];
        try {
            // Each write has its own NoSuchFieldError guard, so a constant missing at run time
            // leaves only its slot at 0, which matches no case.
            iArr[DimensionMode.FIXED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DimensionMode.WRAP_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[DimensionMode.MATCH_PARENT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[DimensionMode.MATCH_CONSTRAINT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$unnamed$DimensionMode = iArr;
    }
}
