/*
 * Caches the views of one list item for a RecyclerView, so the adapter can bind the image,
 * progress bar, label and two texts without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MaxHeightLinearLayout;
import com.sollalix.business.flyers.ui.view.MyCardView;

public final class BrandViewHolder extends RecyclerView.ViewHolder {

    public final MyCardView cardView;
    public final ImageView imageCard;
    public final ProgressBar progressBar;
    public final TextView proLabel;
    public final MaxHeightLinearLayout clickContainer;
    public final TextView bundleTemplateText;
    public final TextView bundleTemplateSizeText;

    public final BundleListAdapter adapter;

    /**
     * Each view is found once by id inside the inflated item layout, and an id absent from that
     * layout leaves its field null. The fields are final, so binding code cannot reassign them.
     * The owning adapter is stored alongside.
     */
    public BrandViewHolder(BundleListAdapter ctx, View view) {
        super(view);
        this.adapter = ctx;
        progressBar = view.findViewById(R.id.progressBar1);
        imageCard = view.findViewById(R.id.imgCard);
        proLabel = view.findViewById(R.id.proLabelTxt);
        clickContainer = view.findViewById(R.id.clickViewMaxLiner);
        cardView = view.findViewById(R.id.layoutFHostFrontMyCard);
        bundleTemplateText = view.findViewById(R.id.txtBundleTemplate);
        bundleTemplateSizeText = view.findViewById(R.id.txtBundleTemplateSize);

    }
}
