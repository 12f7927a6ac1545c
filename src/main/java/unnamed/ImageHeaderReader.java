package unnamed;

import java.io.IOException;

/**
 * Sequential big-endian reads over an image's header bytes, from a stream or a buffer.
 */
public interface ImageHeaderReader {
    int getUInt16() throws IOException;

    short getUInt8() throws IOException;

    long skip(long byteCount) throws IOException;

    int read(byte[] buffer, int byteCount) throws IOException;
}
