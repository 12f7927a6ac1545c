/*
 * Caches the child views of one flyer list row so the adapter can fill its image, label, progress
 * indicator and click area without searching the view tree again on each bind. All lookups happen
 * once, when the holder is built around an already inflated row view, and the holder also keeps
 * the adapter that created it.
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

public final class FlyerViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView.Adapter adapter;
    public final MaxHeightLinearLayout clickView;
    public final ImageView frontCard;
    public final TextView proLabel;
    public final ProgressBar progressBar;
    public final MyCardView layoutFrontHost;

    /**
     * findViewById returns null for any id absent from the given row layout, so a field can be
     * null when a different layout is passed in.
     */
    public FlyerViewHolder(RecyclerView.Adapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        progressBar = view.findViewById(R.id.progressBar);
        frontCard = view.findViewById(R.id.frontCard);
        proLabel = view.findViewById(R.id.proLabel);
        clickView = view.findViewById(R.id.clickView);
        layoutFrontHost = view.findViewById(R.id.layoutFHostFront);
    }

}
