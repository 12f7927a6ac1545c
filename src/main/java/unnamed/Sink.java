/*
 * Okio-style byte destination whose flush and close declare no checked IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

  void write(okio.Buffer source, long byteCount);

  @Override
  void flush();

  @Override
  void close();

  okio.Timeout timeout();
}
