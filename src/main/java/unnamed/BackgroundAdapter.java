/*
 * Binds PageResponse.ImageItem entries into grid cells, each with an image, a lock and a progress
 * spinner, and uses a footer layout for loading entries. Each cell takes itemWidth by itemHeight
 * when both are positive. Images load through imageLoader, whose listener hides the spinner on
 * success or failure. Clicks reach itemListener with arguments that depend on mode. The paging
 * fields are public state shared with the scroll listener and the host.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollalix.business.flyers.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Paged grid of a catalog's images for the background (mode 0) and sticker (mode 1) pickers. An
 * item with id -11 is the loading row. Items that are not free show a lock until the catalog is
 * free, the item is free or the item was unlocked. PaginationScrollListener fills the paging fields
 * and asks myLoadMoreListener for page pageCount while currentPage says more pages exist.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An entry with this imgId is drawn as the loading footer instead of an image.
     */
    public static final int LOADING_ID = -11;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    public final int mode;
    /**
     * Raw list: every entry is cast to PageResponse.ImageItem, so an entry of any other type
     * throws ClassCastException when it is bound or typed.
     */
    public ArrayList items = new ArrayList();
    /**
     * Cell size in pixels; while either side is 0, the layout's own size is kept.
     */
    public float itemWidth;
    public float itemHeight;
    public ImageLoader imageLoader;
    public boolean isFree;
    public CategoryListener itemListener;
    public LoadMoreListener myLoadMoreListener;
    public ProgressIndicator progressIndicator;
    /**
     * Whether more pages exist.
     */
    public Boolean currentPage = Boolean.TRUE;
    /**
     * The page to ask for next.
     */
    public int pageCount = 1;
    /**
     * Set while a page is being loaded, so the scroll listener asks only once.
     */
    public boolean recyclerViewState;
    public int totalItemCount;
    public int mLastVisible;
    public String searchQuery = "";

    public BackgroundAdapter(int mode) {
        this.mode = mode;
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView lock;
        final ProgressBar progress;

        ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgBackground);
            lock = view.findViewById(R.id.imgLock);
            progress = view.findViewById(R.id.progressItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PageResponse.ImageItem item = (PageResponse.ImageItem) items.get(position);
        // A null entry also counts as the footer. getImgId is checked for null first because
        // comparing a null Integer with an int would throw on unboxing.
        return item == null || (item.getImgId() != null && item.getImgId() == LOADING_ID) ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            // The footer has nothing to bind, so a plain anonymous holder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders stop here.
        if (!(viewHolder instanceof ItemHolder)) {
            return;
        }
        ItemHolder holder = (ItemHolder) viewHolder;
        PageResponse.ImageItem item = (PageResponse.ImageItem) items.get(position);
        // The size is set again on every bind because holders are recycled between positions.
        if (itemWidth > 0f && itemHeight > 0f) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = (int) itemWidth;
            params.height = (int) itemHeight;
            holder.itemView.setLayoutParams(params);
        }
        // An item is unlocked when the catalog is free, its isFree is 1, or its id is among
        // PrefsManager's unlocked ids. The id is compared as text, so id 42 matches "42".
        boolean unlocked = isFree || (item.getIsFree() != null && item.getIsFree() == 1)
                || Arrays.asList(PrefsManager.getInstance().getUnlockedIds()).contains(String.valueOf(item.getImgId()));
        holder.lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // The spinner is shown before every load because a recycled holder may have hidden it.
        holder.progress.setVisibility(View.VISIBLE);
        if (imageLoader != null) {
            imageLoader.loadImage(holder.image, item.getCompressedImg(), new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    // Returning false lets Glide go on with its own handling of the failure or the
                    // image.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not bind time, because entries may have moved
            // since. NO_POSITION means the holder is no longer bound.
            int at = holder.getBindingAdapterPosition();
            if (itemListener == null || at == RecyclerView.NO_POSITION) {
                return;
            }
            PageResponse.ImageItem clicked = (PageResponse.ImageItem) items.get(at);
            // In mode 1 the listener gets the item's id and compressed image; otherwise it gets
            // the position and the whole item.
            if (mode == 1) {
                itemListener.onItemClick(clicked.getImgId(), clicked.getCompressedImg());
            } else {
                itemListener.onItemClick(at, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
