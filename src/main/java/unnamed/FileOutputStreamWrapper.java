/*
 * Adapts a FileOutputStream to a plain OutputStream whose close does nothing, so closing the
 * wrapper leaves the file open for whoever owns it. Flush and each write overload pass straight to
 * the wrapped stream.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputStreamWrapper extends OutputStream {
    public final FileOutputStream file;

    public FileOutputStreamWrapper(FileOutputStream f) {
        super();
        this.file = f;
    }


    @Override
    public final void close() {
    }
    @Override
    public final void flush() throws IOException {
        this.file.flush();
    }
    @Override
    public final void write(int i) throws IOException {
        this.file.write(i);
    }
    @Override
    public final void write(byte[] b) throws IOException {
        // The Kotlin check throws on a null array before the file is touched; the three-argument
        // overload below does the same.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        this.file.write(b);
    }
    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.file.write(bytes, offset, length);
    }

}
