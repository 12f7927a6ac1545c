package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps in the category lists (CatalogAdapter), handed to the adapter's listener. Kind 0 "create your
 * own" card, 1 and 5 a logo catalog's "see more" / "see all", 4 a category's "see all" (by its name),
 * 2 the "see more" card closing a category row (the row's category, parentTag), 6 a template card.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final CatalogAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public HolderClickListener(int kind, CatalogAdapter adapter, RecyclerView.ViewHolder holder, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CategoryListener listener = this.adapter.listener;
        int position = this.holder.getBindingAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (this.kind) {
            case 0:
                listener.onItemClick(position);
                break;
            case 2:
                listener.onItemClick(position, (String) this.adapter.parentTag);
                break;
            case 4:
                listener.onItemClick(position, ((Category) this.item).getCategoryName());
                break;
            case 6:
                listener.onItemClick(position, this.item);
                break;
            default:
                listener.onItemClick(view, position);
                break;
        }
    }
}
