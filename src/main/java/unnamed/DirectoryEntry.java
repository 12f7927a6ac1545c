/*
 * Record for one directory-table entry: a 4-byte tag, an offset and a count of bytes to upload.
 * toString prints the tag both as raw byte values and as ISO-8859-1 text.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class DirectoryEntry {
	public final byte[] header = new byte[4];
	public long offset;
	public long bytesToUpload;

	public DirectoryEntry() {
	}

	public DirectoryEntry(long bytesToUpload) {
		// This constructor starts the offset at 0.
		this.offset = 0L;
		this.bytesToUpload = bytesToUpload;
	}

	public String toString() {
		return "Read dir tab [" + this.header[0] + " " + this.header[1] + " " + this.header[2] + " " + this.header[3] + "] offset: " + this.offset + " bytesToUpload: " + this.bytesToUpload+" name: "+new String(this.header, StandardCharsets.ISO_8859_1);
	}
}
