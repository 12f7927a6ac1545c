/*
 * Handles a page of images for either list. It hides the progress indicator and, if the host is
 * still attached, appends each returned image whose id is not already listed. It then tells the
 * adapter which range was added and records whether another page follows, plus the next page
 * number. Finally it reports to the owning fragment whether this page was the last.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * A page of a sticker or background catalog arrived: new images are appended, and the adapter
 * learns whether another page follows.
 */
public final class StickersListener implements Response.Listener<ImagePageResponse> {
    public final StickerListFragment fragment;
    public final BackgroundListFragment backgrounds;
    public final Integer page;

    public StickersListener(StickerListFragment fragment, Integer page) {
        this.fragment = fragment;
        this.backgrounds = null;
        this.page = page;
    }

    public StickersListener(BackgroundListFragment backgrounds, Integer page) {
        this.fragment = null;
        this.backgrounds = backgrounds;
        this.page = page;
    }

    @Override
    public void onResponse(ImagePageResponse response) {
        // Exactly one of fragment and backgrounds is non-null, and each step below picks the
        // matching side.
        View progress = fragment != null ? fragment.progressIndicator : backgrounds.progressIndicator;
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        boolean alive = fragment != null ? AppUtils2.isContextAlive(fragment.hostActivity) && fragment.isAdded()
                : AppUtils2.isContextAlive(backgrounds.activity) && backgrounds.isAdded();
        // A response arriving after the host left is dropped before any list or adapter is
        // touched.
        if (!alive) {
            return;
        }
        ArrayList items = fragment != null ? fragment.items : backgrounds.items;
        BackgroundAdapter adapter = fragment != null ? fragment.adapter : backgrounds.adapter;
        boolean hasNext = false;
        if (response != null && response.getData() != null) {
            // Boolean.TRUE.equals treats a null flag as false, so a missing flag ends paging.
            hasNext = Boolean.TRUE.equals(response.getData().getIsNextPage());
            ArrayList<PageResponse.ImageItem> result = response.getData().getResult();
            if (result != null && !result.isEmpty()) {
                int start = items.size();
                for (PageResponse.ImageItem item : result) {
                    boolean known = false;
                    // Each new item is checked against every listed item, including ones added
                    // earlier in this page, so duplicates within one page are skipped too. An item
                    // whose id is null never matches and is always appended.
                    for (Object have : items) {
                        if (have != null && ((PageResponse.ImageItem) have).getImgId() != null && ((PageResponse.ImageItem) have).getImgId().equals(item.getImgId())) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        items.add(item);
                    }
                }
                if (adapter != null) {
                    // Only the appended tail is reported: 20 listed items and 10 returned with 2
                    // already known give start 20 and count 8, and count 0 when all were known.
                    adapter.notifyItemRangeInserted(start, items.size() - start);
                }
            }
        }
        if (adapter != null) {
            adapter.recyclerViewState = false;
            adapter.currentPage = hasNext;
            if (hasNext) {
                // The next page number is stored only when one exists, so page 3 with another page
                // to come sets 4.
                adapter.pageCount = page + 1;
            }
        }
        if (fragment != null) {
            // !hasNext tells the fragment whether this page was the last, so it can stop paging or
            // wait for the next scroll.
            StickerListFragment.handleLoadResult(fragment, page, !hasNext);
        } else {
            BackgroundListFragment.onPageLoaded(backgrounds, page, !hasNext);
        }
    }
}
