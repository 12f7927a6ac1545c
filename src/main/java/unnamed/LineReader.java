/*
 * Reads lines from a file stream into an 8192-byte buffer and decodes them as UTF-8, the only
 * charset the constructor accepts. pos and end mark the unread bytes in the buffer. A line that
 * ends inside the buffer is decoded in place. A line that runs past a refill is gathered in a
 * LineBuffer until an LF is found. readLine and close both lock on the stream, and a null buffer
 * marks the reader as closed.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;
    public final InputStream inputStream;
    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(FileInputStream fileInputStream, Charset charset) {
        if (charset == null) {
            // `throw null` throws a NullPointerException for a null charset.
            throw null;
        } else if (!charset.equals(Encodings.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.inputStream = fileInputStream;
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.inputStream) {
            int i;
            int i2;
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else if (this.pos >= this.end) {
                byte[] bArr = this.buffer;
                int read = this.inputStream.read(bArr, 0, bArr.length);
                if (read != -1) {
                    this.pos = 0;
                    this.end = read;
                } else {
                    throw new EOFException();
                }
            }
            i = this.pos;
            while (i != this.end) {
                if (this.buffer[i] == 10) {
                    i2 = this.pos;
                    int lineEnd;
                    // A CR right before the LF is not part of the line
                    if (i != i2) {
                        // For example, with "ab\r\n" at 0..3 and pos 0, the LF is at 3. Byte 2 is
                        // 13, so lineEnd is 2 and the line is "ab".
                        lineEnd = i - 1;
                        if (this.buffer[lineEnd] != 13) {
                            lineEnd = i;
                        }
                    } else {
                        lineEnd = i;
                    }
                    String str = new String(this.buffer, i2, lineEnd - i2, this.charset.name());
                    // pos moves past the LF, so the next call starts on the following line.
                    this.pos = i + 1;
                    return str;
                }
                i++;
            }
            // The starting capacity is the bytes left in the buffer plus 80.
            LineBuffer byteArrayOutputStream = new LineBuffer(this, (this.end - this.pos) + 80);
            while (true) {
                byte[] bArr2 = this.buffer;
                int i4 = this.pos;
                byteArrayOutputStream.write(bArr2, i4, this.end - i4);
                this.end = -1;
                bArr2 = this.buffer;
                i4 = this.inputStream.read(bArr2, 0, bArr2.length);
                if (i4 != -1) {
                    this.pos = 0;
                    this.end = i4;
                    // After a refill the search starts at index 0. Bytes before the LF are
                    // appended and everything after it stays in the buffer for the next call.
                    for (int c = 0; c != this.end; c++) {
                        if (this.buffer[c] == 10) {
                            i2 = this.pos;
                            if (c != i2) {
                                byteArrayOutputStream.write(this.buffer, i2, c - i2);
                            }
                            this.pos = c + 1;
                            return byteArrayOutputStream.toString();
                        }
                    }
                } else {
                    // If the stream ends before an LF, EOFException is thrown and the gathered
                    // bytes are not returned.
                    throw new EOFException();
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.inputStream) {
            // close acts only once. Later calls do nothing, and any readLine after close throws
            // IOException.
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }
}
