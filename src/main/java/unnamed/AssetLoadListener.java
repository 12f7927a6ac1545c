package unnamed;

/**
 * Told, on the main thread, what a JSON asset read produced: its text, or the failure.
 */
public interface AssetLoadListener {
    void onLoaded(String json);

    void onFailure(Exception exception);
}
