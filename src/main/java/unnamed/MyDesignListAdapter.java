/*
 * Binds a list of saved designs to grid cells, where a null entry becomes a loading row through
 * getItemViewType. A design row sizes its card from the design's width and height and loads the
 * preview through ImageLoader. Its spinner is shown until the Glide listener reports success or
 * failure. Click and menu listeners look up the holder's current position when tapped and report
 * to itemListener. onViewRecycled clears the image of any design row that leaves the screen. The
 * constructor adds the pagination scroll listener only when the RecyclerView already has a
 * LinearLayoutManager.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyCardView;

import java.util.ArrayList;

/**
 * The My Design tab's list: one card per saved design (BusinessCard) and a loading row (null entry)
 * while the next page is read. A tap opens the design (itemListener.onItemClick), the menu button
 * its actions sheet (itemListener.onItemChecked). isLoading covers the first page, loading a
 * following one; endReached is set once a page came back short.
 */
public final class MyDesignListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ImageLoader imageLoader;
    public final Activity activity;
    /**
     * Owned by the caller; non-null entries must be BusinessCard, because onBindViewHolder and the
     * click handler cast them.
     */
    public final ArrayList items;
    public CategoryListener itemListener;
    public CategoryListener actionListener;
    public ProgressIndicator progressIndicator;
    public MyDesignImageListFragment host;
    public boolean isLoading = false;
    public boolean loading = false;
    public boolean endReached = false;

    public MyDesignListAdapter(ImageLoader imageLoader, Activity activity, RecyclerView recyclerView, ArrayList items) {
        this.imageLoader = imageLoader;
        this.activity = activity;
        this.items = items;
        // GridLayoutManager extends LinearLayoutManager, so grids qualify too. The layout manager
        // must be set before this constructor runs, or no scroll listener is added.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new PaginationScrollListener(this, recyclerView.getLayoutManager(), 4));
        }
    }

    public static final class DesignViewHolder extends RecyclerView.ViewHolder {
        public final MyCardView card;
        public final ImageView image;
        public final ProgressBar progressBar;
        public final View menuButton;

        public DesignViewHolder(View view) {
            super(view);
            this.card = view.findViewById(R.id.layoutFHostFront);
            this.image = view.findViewById(R.id.frontCard);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.menuButton = view.findViewById(R.id.btnMore);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading row (type 1); any other entry is a design (type 0).
        return this.items.get(position) == null ? 1 : 0;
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
        return new DesignViewHolder(inflater.inflate(R.layout.card_my_design_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof DesignViewHolder)) {
            return;
        }
        DesignViewHolder designHolder = (DesignViewHolder) holder;
        BusinessCard design = (BusinessCard) this.items.get(position);
        if (design.getWidth() > 0 && design.getHeight() > 0) {
            // Skipped for zero or negative sizes, and a recycled card then keeps the ratio from
            // its previous design.
            designHolder.card.setAspectRatio(design.getWidth() / design.getHeight(), design.getWidth(), design.getHeight());
        }
        String image = design.getSampleImg();
        if (image != null && !image.isEmpty() && this.imageLoader != null) {
            designHolder.progressBar.setVisibility(View.VISIBLE);
            // Returning false from both callbacks lets Glide go on with its normal handling of the
            // target; the callbacks only hide the spinner.
            this.imageLoader.loadImage(designHolder.image, image, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    designHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    designHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }, Priority.IMMEDIATE);
        } else {
            // No preview or no loader, so there is nothing to wait for.
            designHolder.progressBar.setVisibility(View.GONE);
        }
        designHolder.itemView.setOnClickListener(view -> {
            // The position is read at tap time rather than captured at bind, so rows inserted or
            // removed since then do not shift the target. NO_POSITION (holder being removed) is
            // ignored.
            int at = designHolder.getBindingAdapterPosition();
            if (this.itemListener != null && at != RecyclerView.NO_POSITION) {
                this.itemListener.onItemClick(at, this.items.get(at));
            }
        });
        designHolder.menuButton.setOnClickListener(view -> {
            int at = designHolder.getBindingAdapterPosition();
            if (this.itemListener != null && at != RecyclerView.NO_POSITION) {
                // The menu also reports through itemListener, as onItemChecked with TRUE, using
                // the same tap-time position check.
                this.itemListener.onItemChecked(at, Boolean.TRUE);
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof DesignViewHolder && this.imageLoader != null) {
            // Releases the recycled row's image through imageLoader before the holder is reused.
            this.imageLoader.clear(((DesignViewHolder) holder).image);
        }
    }
}
