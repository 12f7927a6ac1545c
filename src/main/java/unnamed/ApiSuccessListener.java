package unnamed;

import com.android.volley.Response;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * The guest login of the shape list: the token becomes the crop library's token and the page is
 * asked for again; an answer without a token ends the page.
 */
public final class ApiSuccessListener implements Response.Listener<GuestLoginResponse> {
    public final ObCShapeListActivity activity;
    public final int page;
    public final boolean refresh;

    public ApiSuccessListener(ObCShapeListActivity activity, int page, boolean refresh) {
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        if (!AppUtils2.isContextUsable(activity)) {
            return;
        }
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token != null && !token.isEmpty()) {
            ImageCropManager.getInstance().authToken = token;
            activity.loadPage(refresh, page);
        } else {
            ObCShapeListActivity.finishLoad(activity, page, true);
        }
    }
}
