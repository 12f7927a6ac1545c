package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A byte string output stream that is dynamically growing
 */
public final class GrowableByteOutput extends OutputStream {
    /** Buffer used to store incoming data */
    public byte[] buffer;

    /** List of all chunks of byte buffers */
    public final ArrayList chunks;

    /** Total size of the completed chunks */
    public int flushedSize;

    /** Initial capacity for buffer */
    public final int initialCapacity;

    /** Current position in buffer where data should be written */
    public int position;

    /** Creates a new growing byte string output stream */
    public GrowableByteOutput(final int initialCapacity) {
        // Zero is allowed; the first write then moves straight to ensureCapacity.
        if(initialCapacity < 0) {
            throw new IllegalArgumentException("Buffer size < 0");
        }
        this.initialCapacity = initialCapacity;
        this.chunks = new ArrayList();
        this.buffer = new byte[initialCapacity];
    }

    /**
     * Stores the whole current buffer as a chunk and counts its full length as flushed, so it may
     * only be called when the buffer is full. The new buffer holds at least additionalSize, half
     * the flushed total, and initialCapacity. Example: initialCapacity 16 with 64 bytes flushed
     * gives max(16, max(1, 32)) = 32.
     */
    public final void ensureCapacity(final int additionalSize) {
        this.chunks.add(new ByteChunk(this.buffer));
        this.flushedSize += this.buffer.length;
        final int newSize = Math.max(additionalSize, this.flushedSize >>> 1);
        this.buffer = new byte[Math.max(this.initialCapacity, newSize)];
        this.position = 0;
    }

    public final String toString() {
        final String hexAddress = Integer.toHexString(System.identityHashCode(this));
        final int size;
        // Size is read under the same lock as the writers, so flushedSize and position come from
        // one consistent state.
        synchronized (this) {
            size = this.flushedSize + this.position;
        }
        return String.format("<ByteString.Output@%s size=%d>", hexAddress, size);
    }

    public final synchronized void write(final int b) {
        if (position == buffer.length) {
            this.ensureCapacity(/* additionalSize= */ 1);
        }
        this.buffer[position++] = (byte) b;
    }

    public final synchronized void write(final byte[] source, int offset, int length) {
        if (length <= buffer.length - position) {
            System.arraycopy(source, offset, buffer, position, length);
            position += length;
        } else {
            // The current buffer is filled to the end first, which keeps ensureCapacity's
            // precondition. The new buffer is at least length bytes, so one copy takes the rest.
            int bytesToCopy = buffer.length - position;
            System.arraycopy(source, offset, buffer, position, bytesToCopy);
            offset += bytesToCopy;
            length -= bytesToCopy;
            this.ensureCapacity(length);
            System.arraycopy(source, offset, buffer, 0, length);
            position = length;
        }
    }
}
