package unnamed;

/**
 * Told, on the main thread, how far a DownloadRequest has got.
 */
public interface DownloadListener {
    void onProgress(DownloadProgress progress);
}
