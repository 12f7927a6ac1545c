package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Reads a page of saved designs (10, newest first) off the UI thread for the My Design tab. Kind 0
 * reads the first page and replaces the list (or shows the empty view); kind 1 reads the page after
 * the designs shown and hands it to TaskRunnable kind 13, which appends it.
 */
public final class LoadTask implements Runnable {
    public final MyDesignImageListFragment fragment;
    public final int kind;

    public LoadTask(MyDesignImageListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyDesignImageListFragment fragment = this.fragment;
        BusinessCardStore store = fragment.businessCardStore;
        if (store == null || fragment.activity == null) {
            return;
        }
        if (this.kind == 1) {
            int shown = 0;
            for (Object item : fragment.items) {
                if (item != null) {
                    shown++;
                }
            }
            ArrayList page = store.loadRecentPage(shown);
            fragment.activity.runOnUiThread(new TaskRunnable(13, fragment, page));
            return;
        }
        ArrayList page = store.loadRecentPage(0);
        fragment.activity.runOnUiThread(() -> {
            MyDesignListAdapter adapter = fragment.adapter;
            if (!AppUtils2.isContextAlive(fragment.activity) || !fragment.isAdded() || adapter == null) {
                return;
            }
            fragment.items.clear();
            fragment.items.addAll(page);
            adapter.notifyDataSetChanged();
            adapter.isLoading = false;
            adapter.loading = false;
            adapter.endReached = page.size() < 10;
            fragment.setLoadingVisible(false);
            if (fragment.emptyView != null) {
                fragment.emptyView.setVisibility(page.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
