package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * A failed guest login of the shape list: the page ends with the error view and the message.
 */
public final class ApiErrorListener implements Response.ErrorListener {
    public final ObCShapeListActivity activity;
    public final int page;

    public ApiErrorListener(ObCShapeListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (AppUtils2.isContextUsable(activity)) {
            ObCShapeListActivity.finishLoad(activity, page, true);
            AppUtils2.showAnchoredSnackbar(activity, activity.rootView, activity.anchorView, AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
