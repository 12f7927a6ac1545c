/*
 * Pairs a Context with a mutable raw list; iteration returns the list's own iterator, so items
 * added through the field show up when iterating.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList2 implements Iterable {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public ItemList2(Context context) {
        this.context = context;
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
