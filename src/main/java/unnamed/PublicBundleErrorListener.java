/*
 * Volley error callback for the bundle screen's login request. Its steps run only while the
 * fragment is attached to a live activity.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed guest login of BundleFragment: the message and the error view.
 */
public final class PublicBundleErrorListener implements Response.ErrorListener {
    public final BundleFragment fragment;

    public PublicBundleErrorListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BundleFragment f = fragment;
        if (AppUtils2.isContextAlive(f.activity) && f.isAdded()) {
            // The refreshing state is ended first, then the error's message goes to a snackbar,
            // then the error view is updated.
            BundleFragment.stopRefreshing(f);
            BundleFragment.showSnackbar(f, AppUtils2.getVolleyErrorMessage(error));
            BundleFragment.updateErrorView(f);
        }
    }
}
