package unnamed;

import com.android.volley.Response;

/**
 * The guest login of the sticker list: the token is stored and the page asked for again; an answer
 * without a token ends the page.
 */
public final class StickersWithoutTokenListener implements Response.Listener<ApiResponse4> {
    public final StickerListFragment fragment;
    public final int page;
    public final Boolean showProgress;

    public StickersWithoutTokenListener(StickerListFragment fragment, int page, Boolean showProgress) {
        this.fragment = fragment;
        this.page = page;
        this.showProgress = showProgress;
    }

    @Override
    public void onResponse(ApiResponse4 response) {
        StickerListFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.hostActivity) || !f.isAdded()) {
            return;
        }
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token != null && !token.isEmpty()) {
            PrefsManager.getInstance().setSessionToken(token);
            f.fetchStickers(page, showProgress);
        } else {
            StickerListFragment.handleLoadResult(f, page, true);
        }
    }
}
