package unnamed;

/** Asked by the search screen's tag list for its next page of tags (while hasMore). */
public interface OnLoadMoreTagListener {
    void onLoadMoreTag(int page, Boolean hasMore);
}
