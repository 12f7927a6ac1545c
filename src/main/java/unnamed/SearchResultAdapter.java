/*
 * Binds the search screen's mixed list, and onCreateViewHolder and onBindViewHolder branch on the
 * view type that getItemViewType derives from each entry. items is the list passed in; the adapter
 * only reads it, and inserting rows and notifying the adapter is left to the code that owns the
 * list. The constructor hooks a PaginationScrollListener onto the list. Template cards load their
 * sample image through imageLoader, and onViewRecycled clears that image view when a card is
 * reused.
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
 * The search screen's results: template cards (BusinessCard), a loading row (null) while the next
 * page loads, a retry row (json id -11) after a failed page. A tap goes to itemClickListener; the
 * retry row to retryListener. Scrolling near the end asks loadMoreListener for page currentPage while
 * loadingEnabled; samplesLoading blocks a second ask.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ImageLoader imageLoader;
    public final Activity activity;
    /**
     * Raw list whose entries are BusinessCard or null; getItemViewType and onBindViewHolder cast
     * without checks, so any other type throws ClassCastException.
     */
    public final ArrayList items;
    public CategoryListener itemClickListener;
    public SwipeRefreshLayout.OnRefreshListener retryListener;
    public LoadMoreListener loadMoreListener;
    public ProgressIndicator progressIndicator;
    public boolean loadingEnabled = true;
    public boolean samplesLoading = false;
    public int currentPage = 1;
    public int itemCount;
    public int lastVisible;

    public SearchResultAdapter(ImageLoader imageLoader, Activity activity, RecyclerView recyclerView, ArrayList items) {
        this.imageLoader = imageLoader;
        this.activity = activity;
        this.items = items;
        // A scroll listener is added only when a LinearLayoutManager is already set at
        // construction time; otherwise this adapter adds none.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new PaginationScrollListener(this, recyclerView.getLayoutManager(), 10));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item == null) {
            return 1;
        }
        Integer jsonId = ((BusinessCard) item).getJsonId();
        // Mapping: null gives 1 (loading row), json id -11 gives 2 (retry row), any other id,
        // including null, gives 0 (card).
        return jsonId != null && jsonId == -11 ? 2 : 0;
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
        return new FlyerViewHolder(this, inflater.inflate(R.layout.view_aspect_ratio_cat_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlainRowViewHolder) {
            // The retry row carries no data; a tap calls retryListener.onRefresh, and nothing
            // happens while it is null.
            holder.itemView.setOnClickListener(view -> {
                if (this.retryListener != null) {
                    this.retryListener.onRefresh();
                }
            });
            return;
        }
        if (!(holder instanceof FlyerViewHolder)) {
            return;
        }
        FlyerViewHolder card = (FlyerViewHolder) holder;
        BusinessCard template = (BusinessCard) this.items.get(position);
        // Skipped unless both sizes are positive, which also keeps the ratio from dividing by
        // zero.
        if (template.getWidth() > 0 && template.getHeight() > 0) {
            card.layoutFrontHost.setAspectRatio(template.getWidth() / template.getHeight(), template.getWidth(), template.getHeight());
        }
        String image = template.getSampleImg();
        if (image != null && !image.isEmpty() && this.imageLoader != null) {
            // The progress bar shows until Glide reports a failed or finished load. Both callbacks
            // return false, so Glide still updates the target as usual.
            card.progressBar.setVisibility(View.VISIBLE);
            this.imageLoader.loadImage(card.frontCard, image, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    card.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    card.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }, Priority.IMMEDIATE);
        } else {
            // With no image URL or no loader, the bar is hidden, so a reused card does not keep
            // showing it.
            card.progressBar.setVisibility(View.GONE);
        }
        // The pro label shows only when isFree is exactly 0 and the user is not premium; a null
        // isFree counts as free.
        boolean pro = template.getIsFree() != null && template.getIsFree() == 0 && !PrefsManager.getInstance().isPremium();
        card.proLabel.setVisibility(pro ? View.VISIBLE : View.GONE);
        card.itemView.setOnClickListener(view -> {
            // The position is read at tap time, so rows inserted or removed since binding do not
            // pick the wrong item; NO_POSITION is ignored.
            int at = card.getBindingAdapterPosition();
            if (this.itemClickListener != null && at != RecyclerView.NO_POSITION) {
                this.itemClickListener.onItemClick(at, this.items.get(at));
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only template cards load images, so only their image view is cleared when a holder is
        // recycled.
        if (holder instanceof FlyerViewHolder && this.imageLoader != null) {
            this.imageLoader.clear(((FlyerViewHolder) holder).frontCard);
        }
    }
}
