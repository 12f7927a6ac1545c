/*
 * Handles a failed Volley request for EditActivity, using the request id it was built with. It
 * does nothing once the activity is no longer alive. An ApiError with code 400 calls fetchTemplate
 * again for that id. A 401 whose errCause is non-empty stores errCause as the new session token
 * and calls fetchCardData. Any other code only hides the progress bar. Any other VolleyError is
 * shown as a snackbar on the activity's content view.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollalix.business.flyers.ui.activity.EditActivity;

public final class EditErrorListener
implements Response.ErrorListener {
    public final EditActivity activity;
    public final int requestId;

    public EditErrorListener(EditActivity editActivity, int n) {
        this.activity = editActivity;
        this.requestId = n;
    }

    @Override
    public final void onErrorResponse(VolleyError object) {
        EditActivity editActivity = this.activity;
        if (AppUtils2.isContextAlive(editActivity)) {
            if (object instanceof ApiError) {
                ApiError apiError = (ApiError)object;
                apiError.getCode();
                int n = apiError.getCode();
                int n2 = this.requestId;
                if (n != 400) {
                    if (n == 401) {
                        String errCause = apiError.getErrCause();
                        // On a 401 with a null or empty cause, both the token update and the retry
                        // are skipped.
                        if (errCause != null && !errCause.isEmpty()) {
                            PrefsManager.getInstance().setSessionToken(errCause);
                            editActivity.fetchCardData(n2);
                        }
                    }
                } else {
                    editActivity.fetchTemplate(n2);
                }
            } else {
                String message = AppUtils2.getVolleyErrorMessage(object);
                View rootView = editActivity.findViewById(android.R.id.content);
                if (rootView != null && AppUtils2.isContextAlive(editActivity)) {
                    AppUtils2.showSnackbar(editActivity, rootView, message);
                }
            }
            // The progress bar is hidden after every branch while the activity is alive, including
            // right after a retry has been issued.
            if (editActivity.progressBar != null) {
                editActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
