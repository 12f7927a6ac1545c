/*
 * Serialized form of an enum entries list. It stores only the enum's class, taken from the array's
 * component type, and readResolve rebuilds the entries from that class's current constants after
 * deserialization.
 */
package unnamed;

import java.io.Serializable;

public final class EnumEntriesSerializer implements Serializable {
    private static final long serialVersionUID = 0;
    private final Class<Enum<?>> enumClass;

    public EnumEntriesSerializer(Enum<?>[] enumArr) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enumArr, "entries");
        // The component type of a Color[] array is Color, so even an empty array yields the enum
        // class.
        Class<Enum<?>> cls = (Class<Enum<?>>) enumArr.getClass().getComponentType();
        kotlin.jvm.internal.Intrinsics.checkNotNull(cls);
        this.enumClass = cls;
    }

    private final Object readResolve() {
        Enum[] enumArr = (Enum[]) this.enumClass.getEnumConstants();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(enumArr, "getEnumConstants(...)");
        return kotlin.enums.EnumEntriesKt.enumEntries(enumArr);
    }
}
