package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The "create your own" card heading the logo catalogs (card_create_your_own). */
public final class CreateViewHolder extends RecyclerView.ViewHolder {
    public View createButton;

    public CreateViewHolder(View view) {
        super(view);
    }
}
