package unnamed;

/** A pooled buffer segment of AppUtils2's segment pool: its links, its sharing and its read/write marks (x, y). */
public final class PoolEntry {
    public PoolEntry next;
    public PoolEntry prev;
    public boolean shared;
    public int x;
    public int y;
}
