package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;

/**
 * The search screen's tags, laid out as wrapping chips: a tag (SearchTag), a loading row (null)
 * while the next page loads, a retry row (tag id -11) after a failed page. A tap on a tag searches
 * it (itemClickListener.onItemClick(position, name)); the retry row reloads the tags. Scrolling near
 * the end asks loadMoreListener for page currentPage while loadingEnabled; loading blocks a second ask.
 */
public final class SearchTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();
    public CategoryListener itemClickListener;
    public SwipeRefreshLayout.OnRefreshListener retryListener;
    public OnLoadMoreTagListener loadMoreListener;
    public ProgressIndicator progressIndicator;
    public boolean loadingEnabled = true;
    public boolean loading = false;
    public int currentPage = 1;
    public int itemCount;
    public int lastVisible;

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public TagViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.txtTag);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item == null) {
            return 1;
        }
        Integer id = ((SearchTag) item).getId();
        return id != null && id == -11 ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new LoadingViewHolder(inflater.inflate(R.layout.view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new PlainRowViewHolder(inflater.inflate(R.layout.view_refresh_item, parent, false));
        }
        return new TagViewHolder(inflater.inflate(R.layout.card_search_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlainRowViewHolder) {
            holder.itemView.setOnClickListener(view -> {
                if (this.retryListener != null) {
                    this.retryListener.onRefresh();
                }
            });
        } else if (holder instanceof TagViewHolder) {
            TagViewHolder tagHolder = (TagViewHolder) holder;
            String name = ((SearchTag) this.items.get(position)).getTagName();
            tagHolder.name.setText(name);
            tagHolder.itemView.setOnClickListener(view -> {
                int at = tagHolder.getBindingAdapterPosition();
                if (this.itemClickListener != null && at != RecyclerView.NO_POSITION && name != null) {
                    this.itemClickListener.onItemClick(at, name);
                }
            });
        }
    }
}
