package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds no state; it only passes the item view to the superclass. Used for the lists' plain rows:
 * see-more cards and refresh (retry) rows.
 */
public final class PlainRowViewHolder extends RecyclerView.ViewHolder {
    public PlainRowViewHolder(View itemView) {
        super(itemView);
    }
}
