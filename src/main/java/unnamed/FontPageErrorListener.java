/*
 * Handles a failed Volley request for one page of fonts in the font picker. Nothing happens once
 * the fragment's activity isn't ready or the fragment is detached. Otherwise the error type and
 * status code pick the path. Code 400 records an error state, 401 may install a new access token
 * and retry the same page, and any other failure shows the message. Every path except the retry
 * shows a message, hides the loading indicator and ends loading for that page.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FontPageErrorListener implements Response.ErrorListener {
    public final FontPickerFragment fragment;
    public final int page;
    public final boolean reload;

    /**
     * page and reload are captured when the request is made, so the handler retries or ends
     * exactly the page that failed.
     */
    public FontPageErrorListener(FontPickerFragment fragment, int page, boolean reload) {
        this.fragment = fragment;
        this.page = page;
        this.reload = reload;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        FontPickerFragment fragment = this.fragment;
        int page = this.page;
        boolean reload = this.reload;
        // The response can arrive after the user leaves the screen, so views are touched only
        // while the fragment is still added and its activity is usable.
        if (AppUtils2.isContextReady(fragment.activity) && fragment.isAdded()) {
            if (error instanceof ApiError) {
                ApiError apiError = (ApiError) error;
                Log.e(FontPickerFragment.getLogTag(), "Status Code: " + apiError.getCode());
                int code = apiError.getCode();
                // Example: code 500 fails both checks and takes the generic branch, which shows
                // the message and ends loading for this page.
                if (code != 400) {
                    if (code != 401) {
                        AppUtils2.showSnackbarWithLayout(fragment.baseActivity, fragment.btnSearchFont, fragment.anchorView, apiError.getMessage());
                        fragment.hideLoading();
                        FontPickerFragment.finishLoading(fragment, page, true);
                        return;
                    }

                    // On 401, errCause carries a replacement access token; it is stored, then the
                    // same page is retried. When errCause is empty, the message is shown and
                    // loading ends.
                    String erroCause = apiError.getErrCause();
                    if (erroCause != null && !erroCause.isEmpty()) {
                        FontManager.getInstance().accessToken = erroCause;
                        fragment.retryRequest(page, reload);
                    } else {
                        AppUtils2.showSnackbarWithLayout(fragment.baseActivity, fragment.btnSearchFont, fragment.anchorView, apiError.getMessage());
                        fragment.hideLoading();
                        FontPickerFragment.finishLoading(fragment, page, true);
                    }

                    return;
                }

                // 400 path: error state 1 is recorded for this page and reload flag before the
                // usual message and loading shutdown.
                fragment.setErrorState(1, page, reload);
                AppUtils2.showSnackbarWithLayout(fragment.baseActivity, fragment.btnSearchFont, fragment.anchorView, apiError.getMessage());
                fragment.hideLoading();
                FontPickerFragment.finishLoading(fragment, page, true);
            } else {
                // Any error that is not an ApiError is turned into text by getVolleyErrorMessage,
                // then logged and shown the same way.
                Activity activity = fragment.activity;
                String errorMessage = AppUtils2.getVolleyErrorMessage(error);
                Log.e(FontPickerFragment.getLogTag(), "getAllSample Response:" + errorMessage);
                AppUtils2.showSnackbarWithLayout(fragment.baseActivity, fragment.btnSearchFont, fragment.anchorView, errorMessage);
                fragment.hideLoading();
                FontPickerFragment.finishLoading(fragment, page, true);
            }
        }
    }
}
