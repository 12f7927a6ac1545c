/*
 * Handles a Volley guest-login response for the shape list fragment. The response is used only
 * while the fragment is added and its activity is usable. A missing or empty session token hides
 * the progress view and refreshes the empty state. A valid token is stored, and the shape page
 * load resumes with the action and refresh flag captured at construction.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

public final class ShapeGuestLoginListener implements Response.Listener {
    public final CropShapeListFragment fragment;
    /**
     * Page action replayed after login; it is passed to loadShapePage boxed as an Integer.
     */
    public final int nextAction;
    public final boolean forceRefresh;

    public ShapeGuestLoginListener(
            CropShapeListFragment cropShapeListFragment, int nextAction, boolean forceRefresh) {
        this.fragment = cropShapeListFragment;
        this.nextAction = nextAction;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onResponse(Object obj) {
        GuestLoginResponse loginResponse = (GuestLoginResponse) obj;
        CropShapeListFragment cropShapeListFragment = this.fragment;
        // A response that arrives after the fragment is detached or its activity is unusable is
        // dropped, with no change to the UI.
        if (AppUtils2.isContextUsable(cropShapeListFragment.activity) && cropShapeListFragment.isAdded()) {
            // A null response, null inner response or null token takes the same error path as an
            // empty token below; for example, a token of "" fails the length check there.
            if (loginResponse == null || loginResponse.getResponse() == null || loginResponse.getResponse().getSessionToken() == null) {
                View view = cropShapeListFragment.progressIndicator;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                cropShapeListFragment.updateEmptyState();
                AppLog.e("oB", "onResponse: show error view");
                return;
            }
            String sessionToken = loginResponse.getResponse().getSessionToken();
            Log.println(4, "oB", "doGuestLoginRequest Response Token received");
            if (sessionToken == null || sessionToken.length() <= 0) {
                View view2 = cropShapeListFragment.progressIndicator;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                cropShapeListFragment.updateEmptyState();
                AppLog.e("oB", "onResponse: show error view");
                return;
            }
            // The token is persisted only when settings is non-null, but the in-memory copy in
            // ImageCropManager is set either way.
            if (cropShapeListFragment.settings != null) {
                PrefsManager.getInstance().setSessionToken(sessionToken);
            }
            ImageCropManager.getInstance().authToken = sessionToken;
            // Called only after authToken is set, so the token is already in memory when loading
            // resumes.
            cropShapeListFragment.loadShapePage(this.forceRefresh, Integer.valueOf(this.nextAction));
        }
    }
}
