/*
 * Handles a failed page request for either list. It hides the progress indicator first, even when
 * the host is gone. Then, if the host is still alive and attached, it clears the adapter's loading
 * flag and reports the page as the last, so paging stops. A short message appears only when items
 * are already on screen.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A sticker or background page failed: paging stops, and an empty list shows the error view.
 */
public final class StickersErrorListener implements Response.ErrorListener {
    public final StickerListFragment fragment;
    public final BackgroundListFragment backgrounds;
    public final Integer page;
    public final Boolean showProgress;

    public StickersErrorListener(StickerListFragment fragment, Integer page, Boolean showProgress) {
        this.fragment = fragment;
        this.backgrounds = null;
        this.page = page;
        this.showProgress = showProgress;
    }

    public StickersErrorListener(BackgroundListFragment backgrounds, Integer page, Boolean showProgress) {
        this.fragment = null;
        this.backgrounds = backgrounds;
        this.page = page;
        this.showProgress = showProgress;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = "Couldn't load more images. Check your connection.";
        if (fragment == null) {
            // Hidden before the alive check, so a view still present stops spinning even when the
            // fragment is leaving.
            if (backgrounds.progressIndicator != null) {
                backgrounds.progressIndicator.setVisibility(View.GONE);
            }
            if (AppUtils2.isContextAlive(backgrounds.activity) && backgrounds.isAdded()) {
                if (backgrounds.adapter != null) {
                    // Cleared here just as on success, so the adapter is no longer marked as
                    // loading after a failure.
                    backgrounds.adapter.recyclerViewState = false;
                }
                // true marks this page as the last, which ends paging for this list.
                BackgroundListFragment.onPageLoaded(backgrounds, page, true);
                // With an empty list the fragment's own error view is left to show, so the
                // snackbar only appears over existing content.
                if (!backgrounds.items.isEmpty()) {
                    backgrounds.showSnackbar(message);
                }
            }
            return;
        }
        if (fragment.progressIndicator != null) {
            fragment.progressIndicator.setVisibility(View.GONE);
        }
        // A detached fragment or dead activity gets no adapter or view updates beyond the hidden
        // indicator.
        if (!AppUtils2.isContextAlive(fragment.hostActivity) || !fragment.isAdded()) {
            return;
        }
        if (fragment.adapter != null) {
            fragment.adapter.recyclerViewState = false;
        }
        StickerListFragment.handleLoadResult(fragment, page, true);
        if (!fragment.items.isEmpty()) {
            fragment.showFloatingHint(message);
        }
    }
}
