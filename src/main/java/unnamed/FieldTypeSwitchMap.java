/*
 * Fills a table, once in the static initializer, from each FieldTypeValues constant's ordinal to a
 * case number from 1 to 17, given in the order listed here, for switches over that enum. The table
 * is sized to the enum's constant count at run time, so every ordinal has a slot.
 */
package unnamed;

public abstract class FieldTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$FieldTypeValues;

    static {
        int length = FieldTypeValues.values().length;
        // Slots for constants not named below stay 0, which matches no case number.
        int[] iArr = new int[length];
        try {
            // Each write has its own try, so a constant that is absent at run time throws
            // NoSuchFieldError and skips only its own slot: if BYTES were gone, BOOL would still
            // map to 1 and DOUBLE to 3.
            iArr[FieldTypeValues.BOOL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FieldTypeValues.BYTES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[FieldTypeValues.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[FieldTypeValues.ENUM.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[FieldTypeValues.FIXED32.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[FieldTypeValues.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[FieldTypeValues.FLOAT.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[FieldTypeValues.INT32.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[FieldTypeValues.INT64.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr[FieldTypeValues.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr[FieldTypeValues.SFIXED32.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr[FieldTypeValues.SFIXED64.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr[FieldTypeValues.SINT32.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr[FieldTypeValues.SINT64.ordinal()] = 14;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            iArr[FieldTypeValues.STRING.ordinal()] = 15;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            iArr[FieldTypeValues.UINT32.ordinal()] = 16;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            iArr[FieldTypeValues.UINT64.ordinal()] = 17;
        } catch (NoSuchFieldError unused17) {
        }
        // Published only after all slots are written. The case numbers do not depend on ordinals,
        // so reordering the enum keeps them: STRING is 15 whatever its ordinal.
        $SwitchMap$unnamed$FieldTypeValues = iArr;
    }
}
