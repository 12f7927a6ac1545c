package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page of a sticker catalog (getImagesByCatalogIdV2). A 400 logs in again, a 401 stores
 * the fresh token from its cause and asks again; any other failure ends the page and shows the
 * message.
 */
public final class StickersErrorListener implements Response.ErrorListener {
    public final StickerListFragment fragment;
    public final Integer page;
    public final Boolean showProgress;

    public StickersErrorListener(StickerListFragment fragment, Integer page, Boolean showProgress) {
        this.fragment = fragment;
        this.page = page;
        this.showProgress = showProgress;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StickerListFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.hostActivity) || !f.isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            f.fetchStickersWithoutToken(page, showProgress);
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            String token = ((ApiError) error).getErrCause();
            if (token != null && !token.isEmpty()) {
                PrefsManager.getInstance().setSessionToken(token);
                f.fetchStickers(page, showProgress);
            }
            return;
        }
        StickerListFragment.handleLoadResult(f, page, true);
        f.showFloatingHint(AppUtils2.getVolleyErrorMessage(error));
    }
}
