/*
 * Static pass-throughs to a Guava ListMultimap: get returns the live values for a key, while
 * removeAll and replaceValues return the values the key held before.
 */
package unnamed;

import com.google.common.collect.ListMultimap;

import java.util.Collection;

public abstract class MultimapUtils2 {
    public static Collection getValues(ListMultimap map, Object key) {
        return map.get(key);
    }

    public static Collection removeValues(ListMultimap map, Object key) {
        return map.removeAll(key);
    }

    public static Collection replaceValues(ListMultimap map, Object key, Iterable content) {
        return map.replaceValues(key, content);
    }
}
