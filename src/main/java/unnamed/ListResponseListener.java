/*
 * On a successful guest login, stores the returned session token in PrefsManager and has the
 * bundle fragment load its bundles, only when the fragment is attached and the token is non-empty.
 */
package unnamed;

import com.android.volley.Response;

public final class ListResponseListener implements Response.Listener {
    public final BundleFragment fragment;

    public ListResponseListener(BundleFragment bundleFragment) {
        this.fragment = bundleFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        GuestLoginResponse response = (GuestLoginResponse) obj;
        // getResponse() is dereferenced before any check, so the response body must be present.
        String token = response.getResponse().getSessionToken();
        BundleFragment bundleFragment = this.fragment;
        if (bundleFragment.isAdded() && token != null && token.length() > 0) {
            PrefsManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
            bundleFragment.loadBundles();
        }
    }
}
