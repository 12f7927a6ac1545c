/*
 * Handles a failed Volley request for a DownloadTask fragment. When the activity is ready and the
 * fragment attached, it stops the refresh spinner and branches on the error type. ApiError codes
 * may retry the request after storing a new FontManager token; other failures call onLoadFailed
 * and show a message when one exists. For any other error type, the message comes from AppUtils2.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoadErrorListener implements Response.ErrorListener {
    public final DownloadTask downloadTask;

    public LoadErrorListener(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Requires a non-null error, since getMessage is called before any other step.
        volleyError.getMessage();
        BitmapUtils.trace();
        DownloadTask downloadTask = this.downloadTask;
        // Nothing happens, not even stopping the spinner, when the activity is not ready or the
        // fragment is detached.
        if (AppUtils2.isContextReady(downloadTask.activity) && downloadTask.isAdded()) {
            SwipeRefreshLayout swipeRefreshLayout = downloadTask.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (volleyError instanceof ApiError) {
                ApiError apiError = (ApiError) volleyError;
                apiError.getCode();
                BitmapUtils.trace();
                int code = apiError.getCode();
                // A 400 resets paging to (1, 0) and then goes through the usual failure path. A
                // 401 with a non-empty cause stores the cause as the auth token and retries. A 401
                // without a cause goes through the usual failure path.
                if (code != 400) {
                    if (code == 401) {
                        String errCause = apiError.getErrCause();
                        if (errCause != null && !errCause.isEmpty()) {
                            FontManager.getInstance().authToken = errCause;
                            // Returning here skips onLoadFailed and the message, so the retried
                            // request decides the outcome.
                            downloadTask.retryRequest();
                            return;
                        }
                    }
                } else {
                    downloadTask.updatePaging(1, 0);
                }
                apiError.getMessage();
                BitmapUtils.trace();
                DownloadTask.onLoadFailed(downloadTask);
                // onLoadFailed has already run, so a null or empty message only means nothing is
                // shown.
                if (apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
                    downloadTask.showMessage(apiError.getMessage());
                    return;
                }
                return;
            }
            // Errors that are not ApiError skip all code handling and never retry.
            String volleyErrorMessage = AppUtils2.getVolleyErrorMessage(volleyError);
            BitmapUtils.trace();
            DownloadTask.onLoadFailed(downloadTask);
            if (volleyErrorMessage != null && !volleyErrorMessage.isEmpty()) {
                downloadTask.showMessage(volleyErrorMessage);
            }
        }
    }
}
