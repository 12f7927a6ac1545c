package unnamed;

/**
 * What a paged list's scroll listener asks of its screen: move to a position, and show or hide the
 * scroll-to-top button once the list is scrolled past its threshold.
 */
public interface ProgressIndicator {
    void onProgressChanged(int position);

    void setSearchButtonVisible(boolean show);
}
