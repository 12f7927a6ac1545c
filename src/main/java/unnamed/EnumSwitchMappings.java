/*
 * Fills three int tables indexed by ordinal, one each for hk, wg and vg, and gives their constants
 * the case numbers 1 to n in the order written here, so wg.SOURCE maps to 3 and vg.DECODE_DATA to
 * 3. Each array is sized from values().length, so a constant that is not listed keeps 0. Each
 * assignment sits in its own try block, so a constant missing at run time raises NoSuchFieldError,
 * leaves its slot at 0 and does not stop the others.
 */
package unnamed;

public abstract class EnumSwitchMappings {
    public static final int[] $SwitchMap$unnamed$hk = new int[hk.values().length];
    public static final int[] $SwitchMap$unnamed$wg;
    public static final int[] $SwitchMap$unnamed$vg;

    static {
        try {
            $SwitchMap$unnamed$hk[hk.SOURCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hk[hk.TRANSFORMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$wg = new int[wg.values().length];
        try {
            $SwitchMap$unnamed$wg[wg.RESOURCE_CACHE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wg[wg.DATA_CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wg[wg.SOURCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wg[wg.FINISHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wg[wg.INITIALIZE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$vg = new int[vg.values().length];
        try {
            $SwitchMap$unnamed$vg[vg.INITIALIZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vg[vg.SWITCH_TO_SOURCE_SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vg[vg.DECODE_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
