package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.ui.view.MyCenterCardView;

/** A template card in a category row of the template tab (card_category_img); CatalogAdapter binds its views. */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    public ImageView image;
    public TextView proLabel;
    public MyCenterCardView cardFrame;

    public CardViewHolder(View view) {
        super(view);
    }
}
