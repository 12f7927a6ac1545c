/*
 * Handles the answer to a guest login for one of two list screens. It takes the session token out
 * of the response, stores it, and repeats the load that lacked it, or hands off to that screen's
 * failure handling. Which constructor was used decides which fragment field is set, and onResponse
 * branches on whether searchFragment is non-null.
 */
package unnamed;

import com.android.volley.Response;

/**
 * The guest login a list sends when no token is stored: the token is stored and the list asks
 * again for its page (SearchTagFragment: type 0 tags, 1 results; ImageListFragment: the category
 * page). An answer without a token ends the loading as a failed page.
 */
public final class GuestLoginResponseListener implements Response.Listener<GuestLoginResponse> {
    public final SearchTagFragment searchFragment;
    public final ImageListFragment listFragment;
    public final int type;
    public final int page;
    /**
     * Passed unchanged to the repeated load or the failure handler.
     */
    public final Boolean hasProgress;

    public GuestLoginResponseListener(SearchTagFragment fragment, int type, int page, Boolean hasProgress) {
        this.searchFragment = fragment;
        this.listFragment = null;
        this.type = type;
        this.page = page;
        this.hasProgress = hasProgress;
    }

    /**
     * type is fixed to 1 here but is not read on this path; the third argument is kept in
     * hasProgress.
     */
    public GuestLoginResponseListener(ImageListFragment fragment, int page, Boolean itemRemoved) {
        this.searchFragment = null;
        this.listFragment = fragment;
        this.type = 1;
        this.page = page;
        this.hasProgress = itemRemoved;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        // A null response, null data or missing token all give null here, so hasToken is false and
        // the failure path runs. An empty token counts as missing too.
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        boolean hasToken = token != null && !token.isEmpty();
        if (searchFragment != null) {
            SearchTagFragment f = searchFragment;
            // Nothing runs once the fragment is detached or its activity is gone, so no UI is
            // touched after that.
            if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
                return;
            }
            if (hasToken) {
                // The token is stored before the retry so the repeated request finds it.
                PrefsManager.getInstance().setSessionToken(token);
                if (type == 0) {
                    f.loadTags(page, hasProgress);
                } else {
                    f.loadSamples(page, f.categoryName, hasProgress);
                }
            } else if (type == 0) {
                SearchTagFragment.handleTagLoadFailure(f, page, hasProgress);
            } else {
                SearchTagFragment.handleSampleLoadFailure(f, page, hasProgress);
            }
            return;
        }
        ImageListFragment f = listFragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (hasToken) {
            PrefsManager.getInstance().setSessionToken(token);
            f.requestSamples(page, hasProgress);
        } else {
            ImageListFragment.handleLoadResult(f, page, hasProgress);
        }
    }
}
