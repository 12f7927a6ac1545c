package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load of a bundle's templates (getAllSamplesWithWebp). A 400 logs in again, a 401 stores
 * the fresh token from its cause and asks again; any other failure shows the message and the
 * error view.
 */
public final class BundleErrorListener implements Response.ErrorListener {
    public final BundleFragment fragment;

    public BundleErrorListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BundleFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            f.fetchPublicBundles();
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            String token = ((ApiError) error).getErrCause();
            if (token != null && !token.isEmpty()) {
                PrefsManager.getInstance().setSessionToken(token);
                f.loadBundles();
                return;
            }
        }
        BundleFragment.stopRefreshing(f);
        BundleFragment.showSnackbar(f, AppUtils2.getVolleyErrorMessage(error));
        BundleFragment.updateErrorView(f);
    }
}
