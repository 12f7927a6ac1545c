package unnamed;

/**
 * Told that the user asked to search with the text typed so far.
 */
public interface SearchListener {
    void onSearchRequested();
}
