/*
 * Writes a body in HTTP/1.1 chunked transfer encoding onto an Http1Stream's sink. Each non-empty
 * write emits the byte count in hex, CRLF, the bytes, then CRLF. Close emits the zero-length final
 * chunk, detaches the forwarding timeout and sets the stream's state to 3.
 */
package unnamed;

public final class ChunkedSink implements Sink {
  public final Http1Stream stream;
  public final ForwardingTimeout timeout;
  public boolean closed;

  public ChunkedSink(Http1Stream stream) {
    this.stream = stream;
    this.timeout = new ForwardingTimeout(stream.sink.timeout());
  }

  @Override public BufferedSink buffer(){return timeout;}

  @Override public synchronized void close() {
    if (closed) return; // Already closed.
    closed = true;
    stream.sink.writeUtf8("0\r\n\r\n");
    // Detach the timeout: swap in the no-op delegate and clear the previous one.
    BufferedSink previous = timeout.delegate;
    timeout.delegate = BufferedSink.NONE;
    previous.clearDeadline();
    previous.clearTimeout();
    stream.state = 3;
  }

  @Override public synchronized void flush() {
    if (closed) return;
    stream.sink.flush();
  }

  @Override public void write(Buffer source, long byteCount) {
    if (closed) throw new IllegalStateException("closed");
    if (byteCount == 0) return;

    // For 26 bytes the chunk header is "1a" followed by CRLF.
    stream.sink.writeHexadecimalUnsignedLong(byteCount);
    stream.sink.writeUtf8("\r\n");
    stream.sink.write(source,byteCount);
    stream.sink.writeUtf8("\r\n");
  }
}
