/*
 * Handles a failed Volley request made for a DownloadTask and acts only while the task's context
 * is ready and isAdded() is true. An ApiError with code 401 and a non-empty cause stores that
 * cause as FontManager's access token and passes the request code to handleUnauthorized. Every
 * other error dismisses progress and shows a message. For code 400 the task's status is also set
 * to 2 for the request code before the message is shown.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorResponseListener2 implements Response.ErrorListener {

    public final DownloadTask fragment;
    public final int requestCode;

    public ErrorResponseListener2(DownloadTask fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        BitmapUtils.trace();
        final DownloadTask fragment = this.fragment;
        // When either check fails, the error is dropped with no UI change.
        if (AppUtils2.isContextReady(fragment.context) && fragment.isAdded()) {
            fragment.setLoading(true);
            String message;
            if (error instanceof ApiError) {
                ApiError e = (ApiError) error;
                e.getCode();
                BitmapUtils.trace();
                int code = e.getCode();
                // Code 400 sets status 2 and then falls through to the message. A 401 with an
                // empty cause and any other code go straight to the message.
                if (code != 400) {
                    if (code == 401) {
                        // keep the error cause as the new token and retry the request
                        message = e.getErrCause();
                        // An empty or null cause leaves the token unchanged and is reported like
                        // other codes.
                        if (message != null && !message.isEmpty()) {
                            FontManager.getInstance().accessToken = message;
                            fragment.handleUnauthorized(requestCode);
                            return;
                        }
                    }
                } else {
                    fragment.setStatus(2, requestCode);
                }
                e.getMessage();
                BitmapUtils.trace();
                DownloadTask.dismissProgress(fragment);
                fragment.showError(e.getMessage());
            } else {
                // Errors that are not ApiError get their text from AppUtils2 instead of
                // getMessage().
                message = AppUtils2.getVolleyErrorMessage(error);
                BitmapUtils.trace();
                DownloadTask.dismissProgress(fragment);
                fragment.showError(message);
            }
        }
    }


}
