package unnamed;

/** A piece of work run off the main thread by a BackgroundTask. */
public interface CompletionCallback {
    void onFinished();
}
