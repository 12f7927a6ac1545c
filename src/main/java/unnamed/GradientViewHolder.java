/*
 * RecyclerView holder for a gradient cell. It keeps the owning adapter and looks up the gradient
 * image, the selection card, the selected-check image and the PRO label once at construction, so
 * binding can reuse them.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

public final class GradientViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView.Adapter adapter;
    public final ImageView gradientImage;
    public final CardView selectCard;
    public final ImageView selectRightImage;

    public final ImageView proLabelImage;
    /**
     * Not final and not assigned here, so it stays null until code using this holder sets it.
     */
    public GradientDrawable gradientDrawable;

    public GradientViewHolder(RecyclerView.Adapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.gradientImage = (ImageView) view.findViewById(R.id.layGradient);
        this.selectCard = (CardView) view.findViewById(R.id.laySelectGradient);
        this.selectRightImage = (ImageView) view.findViewById(R.id.imgSelectRight);
        this.proLabelImage = (ImageView) view.findViewById(R.id.proLabel);
    }
}
