package unnamed;

/**
 * Told that a piece of work (a font download, a font list update) has come to its end.
 */
public interface CompletionListener {
    void onComplete();
}
