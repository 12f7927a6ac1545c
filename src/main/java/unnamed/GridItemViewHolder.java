/*
 * View holder for grid cells that adds nothing to RecyclerView.ViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridItemViewHolder extends RecyclerView.ViewHolder {

    public GridItemViewHolder(View itemView) {
        super(itemView);
    }

}
