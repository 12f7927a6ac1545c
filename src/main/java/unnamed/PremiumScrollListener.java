package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the purchase sheet's premium strip going round: once the user's scroll comes to rest at its
 * end, the strip goes back to its first card, as its auto-scroll (DelayedTask kind 0) does.
 */
public final class PremiumScrollListener extends RecyclerView.OnScrollListener {
    public final PurchaseBottomSheet sheet;
    public final int kind;

    public PremiumScrollListener(PurchaseBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(1)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
