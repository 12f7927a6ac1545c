/*
 * Each cell is built in code as a square FrameLayout 64dp wide that holds a spinner, a "More"
 * label, or an image with a PRO badge. Binding loads each shape's image, shows the badge on
 * non-free shapes when ImageCropManager reports no premium, and routes taps. A locked shape opens
 * the purchase screen, any other shape moves the blue frame and goes to clickListener, and the
 * "More" cell reports its position to selectListener. The scroll listener sets isLoading before it
 * calls loadMoreListener, and nothing in this class clears it, so later loads wait until other
 * code resets it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The shape row of the shape-crop editor. A null item is the loading footer and an item with id
 * -11 the "load more" button; the other items are shapes, the one at selectedPosition framed.
 * Scrolling near the end asks loadMoreListener for nextPage while hasMore is set.
 */
public final class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SHAPE = 0, TYPE_LOADING = 1, TYPE_MORE = 2;
    public final ImageLoader imageLoader;
    public final Activity activity;
    public final ArrayList<PageResponse.ImageItem> items;
    /**
     * -1 means no shape is framed yet, and a tap replaces it with the tapped position.
     */
    public int selectedPosition = -1;
    public int nextPage = 1;
    /**
     * Starts FALSE, so no page is requested until other code sets it to TRUE. Boolean.TRUE.equals
     * also treats null as no more pages.
     */
    public Boolean hasMore = Boolean.FALSE;
    public boolean isLoading;
    public ShapeSelectionListener clickListener;
    public ProgressIndicator selectListener;
    public LoadMoreListener loadMoreListener;

    public ShapeAdapter(ImageLoader imageLoader, Activity activity, RecyclerView recyclerView, ArrayList items) {
        this.imageLoader = imageLoader;
        this.activity = activity;
        this.items = items;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Fires once the last visible row is within three of the end. For example, with 20
                // items, reaching position 17 (20 - 3) triggers it.
                if (manager != null && !isLoading && Boolean.TRUE.equals(hasMore)
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 3 && loadMoreListener != null) {
                    // Set before the call so the scroll events that follow do not repeat the
                    // request.
                    isLoading = true;
                    loadMoreListener.onLoadMore(nextPage, hasMore);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PageResponse.ImageItem item = items.get(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        return item.getImgId() != null && item.getImgId() == -11 ? TYPE_MORE : TYPE_SHAPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64dp in pixels. At density 2.0 this is 128 px, and size / 16 gives 8 px of padding on
        // each side.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        cell.setPadding(size / 16, size / 16, size / 16, size / 16);
        if (viewType == TYPE_LOADING) {
            // The spinner is half the cell wide and centred.
            cell.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        } else if (viewType == TYPE_MORE) {
            TextView more = new TextView(parent.getContext());
            more.setText("More");
            more.setGravity(Gravity.CENTER);
            more.setTextColor(Color.DKGRAY);
            cell.addView(more, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // Child order matters, because onBindViewHolder and onViewRecycled read the image at
            // index 0 and the PRO badge at index 1.
            cell.addView(new ImageView(parent.getContext()), new FrameLayout.LayoutParams(-1, -1));
            TextView pro = new TextView(parent.getContext());
            pro.setText("PRO");
            pro.setTextSize(8);
            pro.setBackgroundColor(0xFFFFA000);
            // -2 is WRAP_CONTENT, and the gravity puts the badge in the top end corner.
            cell.addView(pro, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        // An anonymous holder is enough, because binding finds the children by index rather than
        // through fields.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_MORE) {
            cell.setOnClickListener(v -> {
                // getBindingAdapterPosition returns -1 (NO_POSITION) once the row is no longer in
                // the adapter, so such taps are dropped.
                if (selectListener != null && holder.getBindingAdapterPosition() != -1) {
                    selectListener.onProgressChanged(holder.getBindingAdapterPosition());
                }
            });
            return;
        }
        // The loading footer has nothing to bind.
        if (type == TYPE_LOADING) {
            return;
        }
        final PageResponse.ImageItem shape = items.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        // Prefers the compressed image and falls back to the original when the compressed one is
        // null.
        imageLoader.loadImage(image, shape.getCompressedImg() != null ? shape.getCompressedImg() : shape.getOriginalImg(), null);
        // Only isFree == 0 locks a shape, so a null isFree or a premium user leaves it open. The
        // value is fixed at bind time, so a change in premium status shows only after the row is
        // rebound.
        boolean locked = shape.getIsFree() != null && shape.getIsFree() == 0 && !ImageCropManager.getInstance().isPremium;
        cell.getChildAt(1).setVisibility(locked ? View.VISIBLE : View.GONE);
        // The frame depends on the bound position, so the notifyItemChanged calls for the old and
        // new positions below are what move it.
        cell.setBackgroundColor(position == selectedPosition ? 0xFF1565C0 : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            // Read when the tap happens, because the position bound earlier can be stale after
            // inserts or removals.
            int at = holder.getBindingAdapterPosition();
            if (at == -1) {
                return;
            }
            if (locked) {
                // When options is null or the activity is not a BaseActivity, a locked tap does
                // nothing.
                if (ImageCropManager.getInstance().options != null && activity instanceof BaseActivity) {
                    ImageCropManager.getInstance().options.showPurchaseScreen((BaseActivity) activity, "cropshape_menu_shape");
                }
                return;
            }
            // The previous row is refreshed too so that its frame clears. For example, moving from
            // 2 to 5 rebinds both rows.
            int previous = selectedPosition;
            selectedPosition = at;
            notifyItemChanged(previous);
            notifyItemChanged(at);
            if (clickListener != null) {
                clickListener.onShapeClick(at, shape);
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Loading and More cells hold a ProgressBar or a TextView at index 0, so only shape cells
        // have an image to clear.
        View first = ((FrameLayout) holder.itemView).getChildAt(0);
        if (first instanceof ImageView) {
            imageLoader.clearImage((ImageView) first);
        }
    }
}
