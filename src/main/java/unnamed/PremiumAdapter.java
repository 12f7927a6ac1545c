/*
 * Builds each strip cell in code as a fixed-size, centre-cropped ImageView and fills it from the
 * app's bundled assets. imageLoader must be set before the first bind, because onBindViewHolder
 * calls it without a null check.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The purchase sheet's strip of premium features: one image per asset path in imagePaths.
 */
public final class PremiumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ImageLoader imageLoader;
    public ArrayList imagePaths = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are given in dp and turned into pixels with the screen density; at a density of
        // 2.0 a cell is 280 by 180 px with 8 px margins.
        float density = parent.getResources().getDisplayMetrics().density;
        ImageView image = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Math.round(140 * density), Math.round(90 * density));
        params.setMargins(Math.round(4 * density), Math.round(4 * density), Math.round(4 * density), Math.round(4 * density));
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.imageLoader.loadImage((ImageView) holder.itemView, "file:///android_asset/" + this.imagePaths.get(position), null);
    }

    @Override
    public int getItemCount() {
        // A null path list counts as empty.
        return this.imagePaths == null ? 0 : this.imagePaths.size();
    }
}
