/*
 * Handles a failed category request for ObCShapeListActivity, but only while the activity is still
 * usable. An ApiError is handled by status code: a 400 both retries through requestApi and reports
 * the error. A 401 whose cause holds text is taken as a new access token, and the page is reloaded
 * through loadPage. Every other failure is logged, shown in an anchored snackbar and ends the
 * category load through finishLoad.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

public final class CategoryErrorListener implements Response.ErrorListener {
    public final ObCShapeListActivity activity;
    public final Integer categoryId;
    public final boolean isRefresh;
    public final String mNewToken;

    public CategoryErrorListener(final ObCShapeListActivity activity, final Integer categoryId, final boolean isRefresh, final String newToken) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.isRefresh = isRefresh;
        this.mNewToken = newToken;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        var activity = this.activity;
        int i = ObCShapeListActivity.requestState;
        // If the activity is no longer usable, the error is dropped with no log and no UI change.
        if (AppUtils2.isContextUsable(activity)) {
            Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onErrorResponse: " + error.toString());
            if (error instanceof ApiError) {
                ApiError apiError = (ApiError)error;
                AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Status Code: " + apiError.getCode());
                // A 401 with a null or empty cause is reported like the other codes.
                switch (apiError.getCode()) {
                    case 400:
                        // Because of the fall-through, the snackbar and finishLoad in the default
                        // branch still run after this retry is issued.
                        activity.requestApi(this.categoryId, this.isRefresh);
                        // falls through to report the error
                    default:
                        AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "getAllCategory Response:" + apiError.getMessage());
                        AppUtils2.showAnchoredSnackbar(activity, activity.rootView, activity.anchorView, apiError.getMessage());
                        ObCShapeListActivity.finishLoad(activity, this.categoryId, true);
                        break;
                    case 401:
                        String errCause = apiError.getErrCause();
                        if (errCause != null && !errCause.isEmpty()) {
                            // The new token is saved by the host app only when it set its callbacks. It
                            // always becomes the live access token before the category request is
                            // retried.
                            if (ImageCropManager.getInstance().options != null) {
                                PrefsManager.getInstance().setSessionToken(errCause);
                            }
                            ImageCropManager.getInstance().authToken = errCause;
                            // The reload passes isRefresh first and categoryId second, the reverse
                            // of the argument order used by requestApi.
                            activity.loadPage(this.isRefresh, this.categoryId);
                        } else {
                            AppUtils2.showAnchoredSnackbar(activity, activity.rootView, activity.anchorView, apiError.getMessage());
                            ObCShapeListActivity.finishLoad(activity, this.categoryId, true);
                        }
                        break;
                }
            } else {
                // Failures that are not ApiError, such as Volley network or timeout errors, have
                // no status code, so their text comes from getVolleyErrorMessage.
                String errorMsg = AppUtils2.getVolleyErrorMessage(error);
                AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "getAllCategory Response:" + errorMsg);
                AppUtils2.showAnchoredSnackbar(activity, activity.rootView, activity.anchorView, errorMsg);
                ObCShapeListActivity.finishLoad(activity, this.categoryId, true);
            }
        }
    }
}
