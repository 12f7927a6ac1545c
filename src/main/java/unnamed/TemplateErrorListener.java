package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollalix.business.flyers.ui.activity.EditActivity;

/**
 * A failed guest login of EditActivity: nothing can be loaded, so the retry view is offered.
 */
public final class TemplateErrorListener implements Response.ErrorListener {
    public final EditActivity activity;

    public TemplateErrorListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (AppUtils2.isContextAlive(activity)) {
            activity.showRetryView();
        }
    }
}
