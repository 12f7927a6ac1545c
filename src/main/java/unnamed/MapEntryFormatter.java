/*
 * Formats one map entry as an indented line of key label, " = " and value; label "size" with value
 * 3 gives "  size = 3".
 */
package unnamed;

import java.util.Map;

public final class MapEntryFormatter extends LambdaBase implements Transformer {
    public static final MapEntryFormatter INSTANCE = new MapEntryFormatter();

    public MapEntryFormatter() {
        super(1);
    }

    public final CharSequence invoke(Map.Entry<EntryKey, Object> entry) {
        DebugLog.checkNotNullParameter(entry, "entry");
        return "  " + entry.getKey().label + " = " + entry.getValue();
    }

    @Override
    public Object invoke(Object obj) {
        // Untyped entry point for Transformer; casts the argument and delegates.
        return invoke((Map.Entry) obj);
    }
}
