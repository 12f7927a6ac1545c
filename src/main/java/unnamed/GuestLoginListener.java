/*
 * Volley listener for a guest login. If the fragment is still attached and the response carries a
 * non-empty session token, the token goes into ImageCropManager and the fragment loads shapes. Any
 * other response hides the progress text and shows the error state.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

public final class GuestLoginListener implements Response.Listener<GuestLoginResponse> {

    /**
     * Owning fragment.
     */
    public final ShapeListFragment fragment;

    public GuestLoginListener(ShapeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        ShapeListFragment sf = fragment;
        // If the fragment is detached or its activity is unusable, the response is dropped without
        // touching any views.
        if (!AppUtils2.isContextUsable(sf.activity) || !sf.isAdded()) return;

        if (response != null &&
                response.getResponse() != null &&
                response.getResponse().getSessionToken() != null) {

            final String token = response.getResponse().getSessionToken();
            Log.println(4, "gC", "doGuestLoginRequest Response Token received");
            // An empty token is handled the same way as a missing one.
            if (token != null && token.length() > 0) {
                ImageCropManager.getInstance().authToken = token;
                sf.loadShapes();
            } else {
                if (sf.progressText != null) sf.progressText.setVisibility(View.GONE);
                ShapeListFragment.showErrorState(sf);
                AppLog.error("gC", "onResponse: show error view");
            }
        } else {
            if (sf.progressText != null) sf.progressText.setVisibility(View.GONE);
            ShapeListFragment.showErrorState(sf);
            AppLog.error("gC", "onResponse: show error view");
        }
    }
}
