/*
 * Passes every Sink call unchanged to a delegate given at construction; toString shows the
 * delegate in parentheses after the class name.
 */
package unnamed;

public final class ForwardingSink2 implements Sink {
    public final Sink delegate;

    public ForwardingSink2(Sink sink) {
        // Rejects null here, so a missing delegate fails at construction and not at the first
        // write.
        if (sink == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = sink;
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        this.delegate.write(source, byteCount);
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }
}
