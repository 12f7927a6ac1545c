/*
 * Copies the elements of an ElementIterable into a List, choosing the result by size: dk.INSTANCE
 * when there are none, AssetUtils.singleton for exactly one, and a new ArrayList for two or more.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListUtils extends CollectionBase {
    public static List toList(ElementIterable elementIterable) {
        Iterator it = elementIterable.iterator();
        if (!it.hasNext()) {
            return dk.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return AssetUtils.singleton(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
