/*
 * Lookup table from each LengthUnit ordinal to a switch case number, filled once in the static
 * initializer. em gets 1 through percent 8, and px gets 9, so px comes last although it is
 * declared first. Each assignment sits in its own try, so a NoSuchFieldError for one constant
 * skips only that entry.
 */
package unnamed;

/**
 * Maps {@link LengthUnit} constants to switch case numbers.
 */
public abstract class LengthUnitSwitchMap {
    /**
     * Sized from values().length, so a unit added to LengthUnit gets a slot that stays 0 until it
     * is mapped here.
     */
    public static final int[] $SwitchMap$unnamed$LengthUnit = new int[LengthUnit.values().length];

    static {
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.em.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.ex.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.in.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.cm.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.mm.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.pt.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.pc.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.percent.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LengthUnit[LengthUnit.px.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
