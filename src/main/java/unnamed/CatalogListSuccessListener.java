/*
 * Reads the session token from a guest login answer. A non-empty token is saved and the
 * sub-category request started again with the splash flag on. Any other answer falls through to
 * CatalogErrorListener.showFailure.
 */
package unnamed;

import com.android.volley.Response;

/**
 * The guest login of BackgroundMainFragment: the token is stored and the catalog list asked for
 * again.
 */
public final class CatalogListSuccessListener implements Response.Listener<GuestLoginResponse> {
    public final BackgroundMainFragment fragment;

    public CatalogListSuccessListener(BackgroundMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        BackgroundMainFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        // The answer or its inner response may be null. Either case gives a null token and takes
        // the failure branch.
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token != null && !token.isEmpty()) {
            PrefsManager.getInstance().setSessionToken(token);
            f.requestSubCategory(true);
        } else {
            // The empty message still brings up the error view when no catalog is listed, but the
            // snackbar is skipped.
            CatalogErrorListener.showFailure(f, "");
        }
    }
}
