package unnamed;

import com.android.volley.Response;

/**
 * The guest login of a background catalog page: the token is stored and the page asked for again;
 * an answer without a token ends the page.
 */
public final class CatalogResponseListener implements Response.Listener<GuestLoginResponse> {
    public final BackgroundListFragment fragment;
    public final int page;
    public final Boolean showProgress;

    public CatalogResponseListener(BackgroundListFragment fragment, int page, Boolean showProgress) {
        this.fragment = fragment;
        this.page = page;
        this.showProgress = showProgress;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        BackgroundListFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token != null && !token.isEmpty()) {
            PrefsManager.getInstance().setSessionToken(token);
            f.fetchPage(page, showProgress);
        } else {
            BackgroundListFragment.onPageLoaded(f, page, true);
        }
    }
}
