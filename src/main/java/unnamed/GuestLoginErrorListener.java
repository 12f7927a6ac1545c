package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Volley error callback for a guest login request. requestType is handed back to the activity's
 * failure handler unchanged.
 */
public final class GuestLoginErrorListener implements Response.ErrorListener {
    public final int requestType;
    public final ObCShapeListActivity activity;

    public GuestLoginErrorListener(ObCShapeListActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = ObCShapeListActivity.requestCounter;
        AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "doGuestLoginRequest Response:" + error.getMessage());
        ObCShapeListActivity activity = this.activity;
        // The UI is touched only while the activity can still be used. Otherwise the error is only
        // logged.
        if (AppUtils2.isContextUsable(activity)) {
            activity.hideProgress();
            ObCShapeListActivity.handleRequestFailure(activity, requestType, true);
            AppUtils2.getVolleyErrorMessage(error);
            AppUtils2.showAnchoredSnackbar(activity, activity.rootView, activity.anchorView, activity.getString(StringRes.ob_cs_err_no_internet));
        }
    }
}
