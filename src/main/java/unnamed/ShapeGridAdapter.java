/*
 * Each cell is built in code. Shape cells take itemWidth by itemHeight and hold an image plus a
 * PRO badge, while the loading and load-more rows span the full width. Binding loads the
 * compressed image or else the original, and shows the badge on non-free shapes when
 * ImageCropManager reports no premium. A tap on a locked shape opens the purchase screen, and a
 * tap on any other shape goes to itemClickListener; this grid keeps no selection.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The grid of the shape list screen and its paging state. A null item is the loading footer (type
 * 1) and an item with id -11 the "load more" button (type 2); the others are square shape cells of
 * itemWidth x itemHeight. The scroll listener keeps itemCount and lastVisible and asks
 * loadMoreListener for pageCount while page (more pages) is set; progressIndicator hears the
 * "load more" taps and whether the back-to-top button should show.
 */
public final class ShapeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ImageLoader imageLoader;
    public ArrayList<PageResponse.ImageItem> items;
    public String filePath;
    public androidx.fragment.app.Fragment adFragment;
    public float itemWidth;
    public float itemHeight;
    public int itemCount;
    public int lastVisible;
    public boolean isLoading;
    public int pageCount = 1;
    public Boolean page = Boolean.TRUE;
    public LoadMoreListener loadMoreListener;
    public ProgressIndicator progressIndicator;
    public ShapeSelectionListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PageResponse.ImageItem item = items.get(position);
        if (item == null) {
            return 1;
        }
        return item.getImgId() != null && item.getImgId() == -11 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        // 4dp in pixels, for example 12 px at density 3.0.
        int pad = (int) (4 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        if (viewType == 0) {
            // A size that is not positive falls back to MATCH_PARENT width (-1) and WRAP_CONTENT
            // height (-2). A positive float such as 180.7 is truncated to 180 px.
            cell.setLayoutParams(new RecyclerView.LayoutParams(itemWidth > 0 ? (int) itemWidth : -1, itemHeight > 0 ? (int) itemHeight : -2));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Child order matters, because binding and recycling read the image at index 0 and the
            // badge at index 1.
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView pro = new TextView(parent.getContext());
            pro.setText("PRO");
            pro.setBackgroundColor(0xFFFFA000);
            pro.setTextColor(Color.BLACK);
            cell.addView(pro, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        } else {
            // Footer rows fill the width and wrap their height.
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            if (viewType == 1) {
                cell.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            } else {
                TextView more = new TextView(parent.getContext());
                more.setText("Load more");
                more.setGravity(Gravity.CENTER);
                more.setTextColor(0xFF1565C0);
                cell.addView(more, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
            }
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        int type = getItemViewType(position);
        if (type == 2) {
            cell.setOnClickListener(v -> {
                // Reports the row's current position. A position of -1 means the row has left the
                // adapter, and the tap is dropped.
                if (progressIndicator != null && holder.getBindingAdapterPosition() != -1) {
                    progressIndicator.onProgressChanged(holder.getBindingAdapterPosition());
                }
            });
        }
        // Both footer types stop here; only shape cells go on to load an image.
        if (type != 0) {
            return;
        }
        final PageResponse.ImageItem shape = items.get(position);
        // The compressed image comes first, and the original is used when the compressed one is
        // null.
        imageLoader.loadImage((ImageView) cell.getChildAt(0), shape.getCompressedImg() != null ? shape.getCompressedImg() : shape.getOriginalImg(), null);
        // Only isFree == 0 locks a shape, and only for non-premium users; a null isFree counts as
        // free. The value is fixed at bind time, so a premium change shows only after the row is
        // rebound.
        final boolean locked = shape.getIsFree() != null && shape.getIsFree() == 0 && !ImageCropManager.getInstance().isPremium;
        cell.getChildAt(1).setVisibility(locked ? View.VISIBLE : View.GONE);
        cell.setOnClickListener(v -> {
            // Read when the tap happens, because the bound position can be stale after list
            // changes.
            int at = holder.getBindingAdapterPosition();
            if (at == -1) {
                return;
            }
            // A locked tap never reaches itemClickListener. When options is null or the activity
            // is not a BaseActivity, it does nothing.
            if (locked) {
                if (ImageCropManager.getInstance().options != null && activity instanceof BaseActivity) {
                    ImageCropManager.getInstance().options.showPurchaseScreen((BaseActivity) activity, "cropshape_shape_list");
                }
            } else if (itemClickListener != null) {
                itemClickListener.onShapeClick(at, shape);
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        View first = ((FrameLayout) holder.itemView).getChildAt(0);
        // Only shape cells have an ImageView at index 0. The imageLoader check matters because the
        // field is public and assigned from outside.
        if (first instanceof ImageView && imageLoader != null) {
            imageLoader.clearImage((ImageView) first);
        }
    }
}
