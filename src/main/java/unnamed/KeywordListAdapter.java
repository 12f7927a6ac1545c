package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter state of a keyword list (PaginationScrollListener mode 8): the scroll listener keeps
 * itemCount and lastVisible; keywordListener hears tag clicks and the deletion of a recent keyword
 * (RecentKeywordLongClickListener). The list supplies its own rows.
 */
public abstract class KeywordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public KeywordListener keywordListener;
    public int itemCount;
    public int lastVisible;
    public boolean isLoading;
}
