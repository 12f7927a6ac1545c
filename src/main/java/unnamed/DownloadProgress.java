package unnamed;

/**
 * Bytes written so far of a file download, and its full size (-1 when the server sends none).
 */
public final class DownloadProgress {
    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
