package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The loading row spans the whole grid width; every image takes one cell.
 */
public final class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    public final BackgroundAdapter adapter;
    public final GridLayoutManager layoutManager;
    public final int kind;

    public SpanSizeProvider(BackgroundAdapter adapter, GridLayoutManager layoutManager, int kind) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
    }
}
