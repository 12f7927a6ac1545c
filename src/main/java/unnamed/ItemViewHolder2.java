package unnamed;

import android.view.View;

/**
 * Adds no state; it only passes the item view to the superclass.
 */
public final class ItemViewHolder2 extends androidx.recyclerview.widget.p {
    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
