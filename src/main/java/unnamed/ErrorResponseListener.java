/*
 * Volley error callback for ImageFragment: if the activity is ready and the fragment added, it
 * stops loading and shows a message built from the error; otherwise it drops the error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorResponseListener implements Response.ErrorListener {
    public final ImageFragment fragment;

    public ErrorResponseListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.getMessage();
        BitmapUtils.trace();
        ImageFragment imageFragment = this.fragment;
        if (!AppUtils2.isContextReady(imageFragment.activity) || !imageFragment.isAdded()) {
            return;
        } else {
            ImageFragment.stopLoading(imageFragment);
            imageFragment.showError(AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
