package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/**
 * Row holder for a gradient swatch. The image, the selection card and its image, and the pro label
 * are looked up once. gradientDrawable is null until something assigns it.
 */
public final class GradientViewHolder extends androidx.recyclerview.widget.p {
    public final GradientAdapter adapter;
    public final ImageView gradientImage;
    public final CardView selectCard;
    public final ImageView selectRightImage;

    public final ImageView proLabelImage;
    public GradientDrawable gradientDrawable;

    public GradientViewHolder(GradientAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.gradientImage = (ImageView) view.findViewById(GradientId.layGradient);
        this.selectCard = (CardView) view.findViewById(GradientId.laySelectGradient);
        this.selectRightImage = (ImageView) view.findViewById(GradientId.imgSelectRight);
        this.proLabelImage = (ImageView) view.findViewById(GradientId.proLabel);
    }
}
