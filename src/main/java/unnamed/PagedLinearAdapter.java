package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The paging state of a linear list's adapter (PaginationScrollListener mode 7): the scroll listener keeps
 * itemCount and lastVisible, asks listener for pageCount while page (more pages) is set, and tells
 * pageIndicator whether the back-to-top button should show. The list supplies its own rows.
 */
public abstract class PagedLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ProgressIndicator pageIndicator;
    public LoadMoreListener listener;
    public int itemCount;
    public int lastVisible;
    public boolean isLoading;
    public int pageCount = 1;
    public Boolean page = Boolean.TRUE;
}
