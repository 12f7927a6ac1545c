package unnamed;

import com.android.volley.Response;
import com.sollalix.business.flyers.ui.activity.EditActivity;

/**
 * The guest login that EditActivity sends when it has no token: the new token is stored and the
 * card is asked for again; an answer without a token shows the retry view.
 */
public final class TemplateSuccessListener implements Response.Listener<GuestLoginResponse> {
    public final EditActivity activity;
    public final int jsonId;

    public TemplateSuccessListener(EditActivity activity, int jsonId) {
        this.activity = activity;
        this.jsonId = jsonId;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        if (!AppUtils2.isContextAlive(activity)) {
            return;
        }
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token != null && !token.isEmpty()) {
            PrefsManager.getInstance().setSessionToken(token);
            activity.fetchCardData(jsonId);
        } else {
            activity.showRetryView();
        }
    }
}
