/*
 * Handles a failed guest login made before a list request. It reports page 1 as the final page to
 * whichever list is still alive and attached, and does nothing if neither is.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The guest login of a sticker or background list failed: paging stops and an empty list shows its
 * error view.
 */
public final class StickersWithoutTokenErrorListener implements Response.ErrorListener {
    public final StickerListFragment fragment;
    public final BackgroundListFragment backgrounds;

    public StickersWithoutTokenErrorListener(StickerListFragment fragment) {
        this.fragment = fragment;
        this.backgrounds = null;
    }

    public StickersWithoutTokenErrorListener(BackgroundListFragment backgrounds) {
        this.fragment = null;
        this.backgrounds = backgrounds;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The listener holds no page number, so page 1 is reported; a detached host receives
        // nothing.
        if (fragment != null && AppUtils2.isContextAlive(fragment.hostActivity) && fragment.isAdded()) {
            StickerListFragment.handleLoadResult(fragment, 1, true);
        } else if (backgrounds != null && AppUtils2.isContextAlive(backgrounds.activity) && backgrounds.isAdded()) {
            BackgroundListFragment.onPageLoaded(backgrounds, 1, true);
        }
    }
}
