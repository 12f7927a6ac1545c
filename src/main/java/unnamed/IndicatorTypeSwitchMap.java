/*
 * Lookup table for switch statements over IndicatorAnimationType. It maps each constant's ordinal
 * to a fixed case number from 1 to 10, so a switch keeps the right cases even if the enum's order
 * changes.
 */
package unnamed;

public abstract class IndicatorTypeSwitchMap {
    /**
     * Sized from the enum when the class loads. Ordinals with no mapping keep the default 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$unnamed$IndicatorAnimationType = new int[IndicatorAnimationType.values().length];

    static {
        // Each assignment sits in its own try. A constant missing from the enum at run time throws
        // NoSuchFieldError, which is swallowed, and the remaining constants still get mapped.
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.COLOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.SCALE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.WORM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.SLIDE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.FILL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.THIN_WORM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.DROP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.SWAP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$IndicatorAnimationType[IndicatorAnimationType.SCALE_DOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
