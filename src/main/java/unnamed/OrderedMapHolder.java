/*
 * Abstract base whose single field is an insertion-ordered LinkedHashMap, inherited by subclasses.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class OrderedMapHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
}
