/*
 * Handles the guest login made before a list page request. A missing or empty session token ends
 * paging at the requested page. Otherwise the token is stored in PrefsManager and the same page is
 * requested again with the same progress setting, provided the list is still attached.
 */
package unnamed;

import com.android.volley.Response;

/**
 * The guest login for a sticker or background list answered: its session token is kept and the
 * page is asked for again.
 */
public final class StickersWithoutTokenListener implements Response.Listener<GuestLoginResponse> {
    public final StickerListFragment fragment;
    public final BackgroundListFragment backgrounds;
    public final int page;
    public final Boolean showProgress;

    public StickersWithoutTokenListener(StickerListFragment fragment, int page, Boolean showProgress) {
        this.fragment = fragment;
        this.backgrounds = null;
        this.page = page;
        this.showProgress = showProgress;
    }

    public StickersWithoutTokenListener(BackgroundListFragment backgrounds, int page, Boolean showProgress) {
        this.fragment = null;
        this.backgrounds = backgrounds;
        this.page = page;
        this.showProgress = showProgress;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        // A null at any step of the response chain, or an empty token, counts as no token.
        if (response == null || response.getResponse() == null || response.getResponse().getSessionToken() == null
                || response.getResponse().getSessionToken().isEmpty()) {
            if (fragment != null) {
                StickerListFragment.handleLoadResult(fragment, page, true);
            } else {
                BackgroundListFragment.onPageLoaded(backgrounds, page, true);
            }
            return;
        }
        // The token is stored before the retry so that the repeated request can use it; it stays
        // stored even when no retry follows.
        PrefsManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
        // The retry only runs for an attached host whose activity is still alive, and otherwise
        // the login result is simply kept.
        if (fragment != null && AppUtils2.isContextAlive(fragment.hostActivity) && fragment.isAdded()) {
            fragment.fetchStickers(page, showProgress);
        } else if (backgrounds != null && AppUtils2.isContextAlive(backgrounds.activity) && backgrounds.isAdded()) {
            backgrounds.fetchPage(page, showProgress);
        }
    }
}
