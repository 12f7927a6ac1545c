/*
 * Binds a list of entries to three row kinds, chosen per entry by getItemViewType: a null entry is
 * the loading row, a Catalog with id -11 the retry row, and any other Catalog a card whose
 * thumbnail loads through imageLoader. The list is kept by reference, so changes the caller makes
 * appear once it notifies the adapter. The paging fields are shared with the
 * PaginationScrollListener the constructor attaches. Retry taps go to refreshListener and card
 * taps to itemListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollalix.business.flyers.R;

import java.util.ArrayList;

/**
 * The bundle tab's search results: bundle (Catalog) cards, a loading row (null entry) while the
 * next page loads and a retry row (catalog id -11) after a failed page. Scrolling near the end asks
 * loadMoreSearchListener for page currentPage while hasMore.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ImageLoader imageLoader;
    /**
     * Entries must be null or Catalog; getItemViewType and onBindViewHolder cast anything else to
     * Catalog.
     */
    public final ArrayList items;
    public CategoryListener itemListener;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public LoadMoreSearchListener loadMoreSearchListener;
    public ProgressIndicator ratingHelper;
    /**
     * PageLoadRunnable reads this as the page to ask for again after a failed load.
     */
    public int currentPage = 1;
    public Boolean hasMore = false;
    public boolean isLoading = false;
    public Boolean isLoadingMore = false;
    public int totalItemCount;
    public int lastVisibleItem;

    public PhotoAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        // The scroll listener takes a LinearLayoutManager. With no RecyclerView, or any other
        // layout manager, no paging listener is attached.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new PaginationScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager(), scrollMode()));
        }
    }

    /** The PaginationScrollListener mode of this list. */
    public int scrollMode() {
        // Called from the constructor, so an override runs before the subclass's own fields are
        // set.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item == null) {
            return 1;
        }
        Integer catalogId = ((Catalog) item).getCatalogId();
        // Example: a Catalog with id -11 gives 2 (retry row); id 5 or a null id gives 0 (card).
        return catalogId != null && catalogId == -11 ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // Type 1 inflates the loading row, type 2 the refresh row, and any other type a card.
            return new LoadingViewHolder(inflater.inflate(R.layout.view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new PlainRowViewHolder(inflater.inflate(R.layout.view_refresh_item, parent, false));
        }
        return new FlyerViewHolder(this, inflater.inflate(R.layout.view_aspect_ratio_cat_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlainRowViewHolder) {
            // With no refreshListener set, a tap on the retry row does nothing.
            holder.itemView.setOnClickListener(view -> {
                if (this.refreshListener != null) {
                    this.refreshListener.onRefresh();
                }
            });
            return;
        }
        // Loading rows need no binding.
        if (!(holder instanceof FlyerViewHolder)) {
            return;
        }
        FlyerViewHolder cardHolder = (FlyerViewHolder) holder;
        Catalog catalog = (Catalog) this.items.get(position);
        // Uses the WebP thumbnail, falling back to thumbnailImg when the WebP one is null or
        // empty.
        String image = catalog.getWebpThumbnailImg() != null && !catalog.getWebpThumbnailImg().isEmpty() ? catalog.getWebpThumbnailImg() : catalog.getThumbnailImg();
        if (image != null && !image.isEmpty() && this.imageLoader != null) {
            // The spinner shows before the request starts; both callbacks hide it and return
            // false, so Glide still places the result or handles the failure.
            cardHolder.progressBar.setVisibility(View.VISIBLE);
            this.imageLoader.loadImage(cardHolder.frontCard, image, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    cardHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    cardHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }, Priority.IMMEDIATE);
        } else {
            // A recycled holder may still show its spinner from an earlier row, so it is hidden
            // when nothing will load.
            cardHolder.progressBar.setVisibility(View.GONE);
        }
        // The pro label shows only when isFree is exactly 0 and the user is not premium; a null
        // isFree counts as free.
        boolean pro = catalog.getIsFree() != null && catalog.getIsFree() == 0 && !PrefsManager.getInstance().isPremium();
        cardHolder.proLabel.setVisibility(pro ? View.VISIBLE : View.GONE);
        cardHolder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, so inserts and removals since binding still pick
            // the right item; NO_POSITION means the row is leaving the list.
            int at = cardHolder.getBindingAdapterPosition();
            if (this.itemListener != null && at != RecyclerView.NO_POSITION) {
                this.itemListener.onItemClick(at, this.items.get(at));
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof FlyerViewHolder && this.imageLoader != null) {
            // Clears the card's ImageView through the loader before the holder is bound to another
            // row.
            this.imageLoader.clear(((FlyerViewHolder) holder).frontCard);
        }
    }
}
