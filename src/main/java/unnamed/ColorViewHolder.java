package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One swatch of the gradient colour grid (MultiTypeAdapter mode 2): the colour itself, the frame
 * that shows the selection border and the check icon. The adapter fills the fields after inflating.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView gradient;
    public View selectFrame;
    public ImageView selectIcon;

    public ColorViewHolder(View view) {
        super(view);
    }
}
