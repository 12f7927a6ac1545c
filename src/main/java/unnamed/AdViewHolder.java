package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** A native ad slot in a template list (ob_admob_ad_native_main_container); the adapter finds its views. */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    public CardView cardContainer;

    public AdViewHolder(View view) {
        super(view);
    }
}
