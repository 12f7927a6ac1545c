/*
 * Holds one raw ArrayList, created empty with each instance, which the final field never replaces.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList list = new ArrayList<>();
}
