/*
 * A bare RecyclerView row holder that only wraps the given view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public ItemViewHolder3(View view) {
        super(view);
    }
}
