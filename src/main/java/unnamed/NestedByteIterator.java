/*
 * Flattens the segments from a NestedIterator into one byte sequence. current is the iterator of
 * the active segment, and null means the whole sequence is used up.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class NestedByteIterator extends ByteIteratorBase {
    public final NestedIterator source;
    public ByteIterator current;

    public NestedByteIterator(NestedByteSource src) {
        this.source = new NestedIterator(src);
        // The first segment is taken at construction, so hasNext is false at once when there are
        // no segments.
        this.current = this.source.hasNext() ? this.source.nextSegment().iterator() : null;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final byte nextByte() {
        ByteIterator iterator = this.current;
        if (iterator == null) {
            throw new NoSuchElementException();
        } else {
            byte b = iterator.nextByte();
            // After a segment's last byte is read, the iterator moves to the next segment, so
            // hasNext reflects whether any segment remains.
            if (!this.current.hasNext()) {
                this.current = source.hasNext() ? source.nextSegment().iterator() : null;
            }
            return b;
        }
    }
}
