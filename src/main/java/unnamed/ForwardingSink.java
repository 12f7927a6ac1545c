/*
 * Implements a Sink in one of two modes, chosen by the constructor and recorded in kind. Mode 0
 * wraps another Sink and places each write, flush and close between a WatchdogTimeout's enter and
 * exit calls. If an IOException occurs and cancelScheduled() reports true, it is replaced by that
 * timeout's exception. Mode 1 copies buffer segments to an OutputStream and checks a Timeout
 * before each copy. Every method switches on kind and casts target and timeoutOrStream back to the
 * types that mode's constructor stored, and checked exceptions leave through sneakyThrow without
 * being declared.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ForwardingSink implements Sink {
    /**
     * 0 selects the wrapping mode and 1 the OutputStream mode; every value other than 0 takes the
     * OutputStream branches.
     */
    public final int kind;
    public final Object target;
    public final Object timeoutOrStream;

    public ForwardingSink(Timeout target, OutputStream stream) {
        this.kind = 1;
        this.target = target;
        this.timeoutOrStream = stream;
    }

    /**
     * The timeout argument is later cast to WatchdogTimeout, so any other object makes the first
     * write, flush, close or timeout call throw ClassCastException.
     */
    public ForwardingSink(SinkWatchdog timeout, ForwardingSink sink) {
        this.kind = 0;
        this.timeoutOrStream = timeout;
        this.target = sink;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        try {
            switch (kind) {
                case 0: {
                    ByteUtils.checkOffsetAndCount(source.size, 0, byteCount);

                    while (byteCount > 0L) {
                        // Count how many bytes to write. This loop guarantees we split on a segment boundary.
                        long toWrite = 0L;
                        // Adds the readable length of each segment from the head until the total
                        // reaches 65536 or covers byteCount. With 8192-byte segments and byteCount
                        // 100000, the first pass stops after eight segments at 65536. Once the
                        // wrapped sink has taken that chunk, the next pass has 34464 left and caps
                        // toWrite at 34464 when five segments exceed it.
                        for (BufferSegment s = source.head;
                             toWrite < 65536L;
                             s = s.next) {
                            final int segmentSize = s.limit - s.pos;
                            toWrite += segmentSize;
                            if (toWrite >= byteCount) {
                                toWrite = byteCount;
                                break;
                            }
                        }

                        // Emit one write. Only this section is subject to the timeout.
                        WatchdogTimeout timeout = (WatchdogTimeout) this.timeoutOrStream;
                        timeout.enter();
                        try {
                            try {
                                ((Sink) this.target).write(source, toWrite);
                            } catch (Throwable e) {
                                // An IOException becomes the timeout's own exception only when
                                // cancelScheduled() returns true. Any other throwable, or an
                                // IOException when it returns false, is rethrown unchanged.
                                throw e instanceof IOException && timeout.cancelScheduled()
                                        ? timeout.newTimeoutException((IOException) e) : e;
                            }
                        } catch (Throwable e) {
                            // exit(false) runs on every failure path, so the timeout is always
                            // left before the throwable propagates.
                            timeout.exit(false);
                            throw e;
                        }
                        byteCount -= toWrite;
                        // exit(true) closes a chunk that completed; the loop then sizes the next
                        // chunk from whatever head the wrapped sink left in source.
                        timeout.exit(true);
                    }
                    break;
                }
                default: {
                    ByteUtils.checkOffsetAndCount(source.size, 0, byteCount);
                    // Each pass checks the Timeout first, so a deadline reached between segments
                    // stops the copy before the next write.
                    while (byteCount > 0) {
                        ((Timeout) target).throwIfReached();

                        BufferSegment head = source.head;
                        // Copies at most what remains in the head segment. With byteCount 10000
                        // and 8192 readable bytes in the head, the first pass copies 8192 and the
                        // second copies 1808.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) timeoutOrStream).write(head.data, head.pos, toCopy);

                        // This mode consumes the bytes itself by moving pos and shrinking
                        // source.size; mode 0 leaves that to the wrapped sink.
                        head.pos += toCopy;
                        byteCount -= toCopy;
                        source.size -= toCopy;

                        // A fully read segment is unlinked from the buffer and passed to
                        // AppUtils2.recycle. A partly read one stays at the head.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            AppUtils2.recycle(head);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // sneakyThrow never returns. The throw form only lets this line end the method, and
            // checked exceptions such as IOException reach callers undeclared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void flush() {
        try {
            switch (kind) {
                case 0: {
                    // flush follows the same pattern as one chunk of write: enter, delegate,
                    // exit(false) on failure and exit(true) on success.
                    WatchdogTimeout timeout = (WatchdogTimeout) this.timeoutOrStream;
                    timeout.enter();
                    try {
                        try {
                            ((Sink) this.target).flush();
                        } catch (Throwable e) {
                            throw e instanceof IOException && timeout.cancelScheduled()
                                    ? timeout.newTimeoutException((IOException) e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit(false);
                        throw e;
                    }
                    timeout.exit(true);
                    break;
                }
                // The OutputStream mode flushes without consulting the Timeout.
                default: {
                    ((OutputStream) timeoutOrStream).flush();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() {
        try {
            switch (kind) {
                case 0: {
                    // close is guarded by the timeout exactly as flush is.
                    WatchdogTimeout timeout = (WatchdogTimeout) this.timeoutOrStream;
                    timeout.enter();
                    try {
                        try {
                            ((Sink) this.target).close();
                        } catch (Throwable e) {
                            throw e instanceof IOException && timeout.cancelScheduled()
                                    ? timeout.newTimeoutException((IOException) e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit(false);
                        throw e;
                    }
                    timeout.exit(true);
                    break;
                }
                default: {
                    ((OutputStream) timeoutOrStream).close();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Timeout timeout() {
        // Returns the timeout governing this sink: the WatchdogTimeout in mode 0, or the Timeout
        // passed with the stream in mode 1.
        switch (kind) {
            case 0: {
                return (WatchdogTimeout) this.timeoutOrStream;
            }
            default: {
                return (Timeout) this.target;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                return "AsyncTimeout.sink(" + (Sink) this.target + ")";
            }
            default: {
                return "sink(" + (OutputStream) timeoutOrStream + ")";
            }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
