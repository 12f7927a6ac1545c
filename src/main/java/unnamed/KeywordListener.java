package unnamed;

/**
 * Callbacks from a keyword tag list: clicks on a tag and deletion of a recent keyword.
 */
public interface KeywordListener {
    /**
     * Fired when the user clicks the tag item text
     *
     * @param position Position of tag item in the list
     * @param str      Tag item text
     */
    void onTagItemClick(int position, String str);

    /**
     * Fired when a recent keyword is deleted
     *
     * @param str Tag item text
     */
    void onDeleteRecentKeyword(String str);
}
