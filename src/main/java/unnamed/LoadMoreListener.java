/*
 * Callback for loading another page, given its page number and a media-library flag.
 */
package unnamed;

public interface LoadMoreListener {
    public void onLoadMore(int current_page, Boolean isMediaLibrary);
}
