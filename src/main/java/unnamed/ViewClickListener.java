/*
 * Handles clicks on the scroll-to-top and error-retry views of either a StickerListFragment or a
 * BackgroundListFragment. The target list is fixed by the constructor used, and the action by
 * kind. Kind 1 scrolls the list back to the top, and every other kind shows the error progress
 * bar, hides the error view and asks the list for its first data again.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clicks on a picker list's own views (sticker or background list): 1 scrolls back to the top, 0
 * and 2 retry the first page from the error view.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Holds one of the two fragment types, so onClick tells them apart with instanceof instead of
     * keeping two fields.
     */
    public final Object fragment;
    public final int kind;

    public ViewClickListener(StickerListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public ViewClickListener(BackgroundListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        boolean stickers = fragment instanceof StickerListFragment;
        StickerListFragment stickerList = stickers ? (StickerListFragment) fragment : null;
        BackgroundListFragment backgroundList = stickers ? null : (BackgroundListFragment) fragment;
        // Only kind 1 scrolls; any other value falls through to the retry path below.
        if (kind == 1) {
            RecyclerView list = stickers ? stickerList.recyclerView : backgroundList.listView;
            if (list != null) {
                list.smoothScrollToPosition(0);
            }
            return;
        }
        // Views are null-checked since the fragment's layout may not exist yet; the reload runs
        // either way.
        View progress = stickers ? stickerList.errorProgressBar : backgroundList.errorProgressBar;
        View error = stickers ? stickerList.errorView : backgroundList.errorView;
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        if (stickers) {
            stickerList.reloadList();
        } else {
            backgroundList.reloadFirstPage();
        }
    }
}
