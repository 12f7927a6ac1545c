/*
 * Mutable holder for a list of entries plus running byte and entry totals.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchBuffer {
    public final int maxSize = 5;
    public long totalBytes = 0;
    public long totalCount = 0;
    public final ArrayList entries = new ArrayList();
}
