package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Grid span sizes of a paged two-column list: its loading and refresh rows take the whole row. */
public final class RefreshSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final RecyclerView.Adapter adapter;

    public RefreshSpanSizeLookup(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int i) {
        // Type 1 (loading) and type 2 (refresh) take 2 spans; all other types take 1.
        int itemViewType = this.adapter.getItemViewType(i);
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                Log.i("TAG", "getSpanSize: Default");
                return 1;
            }
            Log.i("TAG", "getSpanSize: VIEW_TYPE_REFRESH");
            return 2;
        }
        Log.i("TAG", "getSpanSize: VIEW_TYPE_LOADING");
        return 2;
    }
}
