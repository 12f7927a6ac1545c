/*
 * Holds the views of one template card for AspectRatioAdapter: the click target, the aspect-ratio
 * card, the image, its progress indicator and the pro label. Each view is looked up once by id in
 * the inflated card. The adapter that created the holder is kept beside them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MaxHeightLinearLayout;
import com.sollalix.business.flyers.ui.view.MyCardView;

/** A template card of a category's grid (view_aspect_ratio_cat_img). */
public final class SampleViewHolder extends RecyclerView.ViewHolder {
    public final AspectRatioAdapter adapter;
    public final MaxHeightLinearLayout container;
    public final MyCardView aspectRatioView;
    public final ImageView imageView;
    public final View progressView;
    public final View proBadge;

    /**
     * The view should contain all five ids; findViewById returns null for a missing one, and that
     * field stays null.
     */
    public SampleViewHolder(AspectRatioAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.container = view.findViewById(R.id.clickView);
        this.aspectRatioView = view.findViewById(R.id.layoutFHostFront);
        this.imageView = view.findViewById(R.id.frontCard);
        this.progressView = view.findViewById(R.id.progressBar);
        this.proBadge = view.findViewById(R.id.proLabel);
    }
}
