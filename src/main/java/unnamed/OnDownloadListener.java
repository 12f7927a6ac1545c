package unnamed;

/**
 * The end of a DownloadRequest, on the main thread: the file is in place, or why it is not.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(String error);
}
