package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 2 keeps the purchase sheet's premium strip going round: once the user's scroll comes to rest
 * at its end, the strip goes back to its first card, as its auto-scroll (DelayedTask kind 0) does.
 * Kinds 0 (background list) and 3 (sticker list) show the list's back-to-top button once the list
 * is scrolled away from its top, and hide it at the top.
 */
public final class PremiumScrollListener extends RecyclerView.OnScrollListener {
    public final Object sheet;
    public final int kind;

    public PremiumScrollListener(PurchaseBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    public PremiumScrollListener(BackgroundListFragment fragment, int kind) {
        this.sheet = fragment;
        this.kind = kind;
    }

    public PremiumScrollListener(StickerListFragment fragment, int kind) {
        this.sheet = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.kind == 2) {
            return;
        }
        ImageView topButton = this.kind == 0 ? ((BackgroundListFragment) this.sheet).bottomTopImage : ((StickerListFragment) this.sheet).bottomTopImage;
        if (topButton != null) {
            topButton.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.kind == 2 && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(1)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
