/*
 * Hands the Volley error's message to CatalogErrorListener.showFailure. That method hides the
 * progress indicator, shows the error view while no catalog is listed, and shows a snackbar for a
 * non-empty message.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed guest login of BackgroundMainFragment: the error view offers a retry.
 */
public final class CatalogListErrorListener implements Response.ErrorListener {
    public final BackgroundMainFragment fragment;

    public CatalogListErrorListener(BackgroundMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When the activity is gone or the fragment is detached, the error is ignored, because
        // showFailure touches the fragment's views.
        if (AppUtils2.isContextAlive(fragment.activity) && fragment.isAdded()) {
            CatalogErrorListener.showFailure(fragment, AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
