/*
 * Bound to exactly one of a sticker list or a background list, fixed by the constructor used. run
 * picks that side's items and adapter and acts by kind: it appends the loading row, removes it, or
 * clears the tap lock.
 */
package unnamed;

/**
 * Steps of a sticker or background list posted to its RecyclerView or handler: 0 adds the loading
 * row, 1 and 2 take it away once no page follows, 3 accepts taps again after a tap.
 */
public final class StickerTask implements Runnable {
    public final StickerListFragment fragment;
    public final BackgroundListFragment backgrounds;
    public final int kind;

    public StickerTask(StickerListFragment fragment, int kind) {
        this.fragment = fragment;
        this.backgrounds = null;
        this.kind = kind;
    }

    public StickerTask(BackgroundListFragment backgrounds, int kind) {
        this.fragment = null;
        this.backgrounds = backgrounds;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Whichever field is null, the other is used, so a task made with a null fragment would
        // fail here on backgrounds.
        java.util.ArrayList items = fragment != null ? fragment.items : backgrounds.items;
        BackgroundAdapter adapter = fragment != null ? fragment.adapter : backgrounds.adapter;
        switch (kind) {
            case 0:
                // An empty list gets no loading row, so a lone spinner never appears. The row is
                // appended at the end, so 20 items become 21 and index 20 is reported inserted.
                if (adapter != null && !items.isEmpty()) {
                    items.add(new PageResponse.ImageItem(BackgroundAdapter.LOADING_ID));
                    adapter.notifyItemInserted(items.size() - 1);
                }
                return;
            case 1:
            case 2:
                if (fragment != null) {
                    fragment.removeLoadingItem();
                } else {
                    backgrounds.removeLoadingItem();
                }
                return;
            // Every kind other than 0, 1 or 2 lands here, not only 3, and releases the side's tap
            // lock.
            default:
                if (fragment != null) {
                    fragment.itemClickBusy = false;
                } else {
                    backgrounds.clickLocked = false;
                }
        }
    }
}
