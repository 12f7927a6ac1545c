package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed guest login of the sticker list: the loading ends with the empty state and the message.
 */
public final class StickersWithoutTokenErrorListener implements Response.ErrorListener {
    public final StickerListFragment fragment;

    public StickersWithoutTokenErrorListener(StickerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StickerListFragment f = fragment;
        if (AppUtils2.isContextAlive(f.hostActivity) && f.isAdded()) {
            StickerListFragment.handleLoadResult(f, 1, true);
            f.showFloatingHint(AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
