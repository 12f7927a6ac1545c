package unnamed;

import android.util.Log;

public final class RefreshSpanSizeLookup extends SpanSizeLookup {

    public final GridPageState adapter;

    public RefreshSpanSizeLookup(GridPageState gridPageState) {
        this.adapter = gridPageState;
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
