/*
 * Holds a fixed binary record of two ints and two longs (24 bytes, big-endian through Data
 * streams) and reads it from or writes it to a file. Equality and hashing cover all four fields,
 * so a header read back can be compared with one built from current values.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {

    public final int version;
    public final int flags;
    public final long modifiedTime;
    public final long fileSize;

    public CacheHeader(int version, int flags, long modifiedTime, long fileSize) {
        this.version = version;
        this.flags = flags;
        this.modifiedTime = modifiedTime;
        this.fileSize = fileSize;
    }

    /**
     * Fields are read in the same order writeHeader writes them; a file shorter than 24 bytes ends
     * in an EOFException.
     */
    public static CacheHeader readHeader(File file) throws IOException {
        try (DataInputStream is = new DataInputStream(new FileInputStream(file))) {
            return new CacheHeader(
                is.readInt(), is.readInt(), is.readLong(), is.readLong());
        }
    }

    public final void writeHeader(File file) throws IOException {
        // The result of delete is ignored; FileOutputStream would truncate an existing file
        // anyway.
        file.delete();
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(file))) {
            os.writeInt(version);
            os.writeInt(flags);
            os.writeLong(modifiedTime);
            os.writeLong(fileSize);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !(obj instanceof CacheHeader)) return false;

        CacheHeader other = (CacheHeader) obj;
        return flags == other.flags
            && modifiedTime == other.modifiedTime
            && version == other.version
            && fileSize == other.fileSize;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal headers always hash alike.
        return Objects.hash(flags, modifiedTime, version, fileSize);
    }
}
