/*
 * Static pass-throughs to a Guava SetMultimap for getting all entries and getting the values of
 * one key. They also remove all of one key's values or replace them; those two return the values
 * the key held before.
 */
package unnamed;

import com.google.common.collect.SetMultimap;

import java.util.Collection;

public abstract class MultimapUtils {
    public static Collection entries(SetMultimap setMultimap) {
        return setMultimap.entries();
    }

    public static Collection valuesOf(SetMultimap setMultimap, Object obj) {
        return setMultimap.get(obj);
    }

    public static Collection removeAllValues(SetMultimap setMultimap, Object obj) {
        return setMultimap.removeAll(obj);
    }

    public static Collection replaceAllValues(SetMultimap setMultimap, Object obj, Iterable iterable) {
        return setMultimap.replaceValues(obj, iterable);
    }
}
