package unnamed;

import com.android.volley.Response;

/**
 * The guest login sent by loadSearchPage when no token is stored: the token is stored and the page asked for
 * again; an answer without a token ends the loading with the error view.
 */
public final class SearchFallbackResponseListener implements Response.Listener<GuestLoginResponse> {
    public final SampleBundleImgListFragment fragment;
    public final int page;
    public final Boolean forceRefresh;

    public SearchFallbackResponseListener(SampleBundleImgListFragment fragment, int page, Boolean forceRefresh) {
        this.fragment = fragment;
        this.page = page;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        SampleBundleImgListFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token != null && !token.isEmpty()) {
            PrefsManager.getInstance().setSessionToken(token);
            f.loadSearchPage(page, forceRefresh);
        } else {
            f.stopSearchLoading();
            f.updateSearchErrorView();
        }
    }
}
