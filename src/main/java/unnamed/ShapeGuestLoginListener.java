package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

/**
 * Volley listener for the guest login response. A valid token is stored and the shape page
 * reloads; otherwise the progress view is hidden and the empty state shown.
 */
public final class ShapeGuestLoginListener implements Response.Listener {
    public final CropShapeListFragment fragment;
    public final int nextAction;
    public final boolean forceRefresh;

    public ShapeGuestLoginListener(
            CropShapeListFragment shapeListFragment2, int nextAction, boolean forceRefresh) {
        this.fragment = shapeListFragment2;
        this.nextAction = nextAction;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onResponse(Object obj) {
        GuestLoginResponse loginResponse = (GuestLoginResponse) obj;
        CropShapeListFragment shapeListFragment2 = this.fragment;
        // The response is ignored when the fragment is detached or isContextUsable rejects its
        // activity.
        if (AppUtils2.isContextUsable(shapeListFragment2.activity) && shapeListFragment2.isAdded()) {
            if (loginResponse == null || loginResponse.getResponse() == null || loginResponse.getResponse().getSessionToken() == null) {
                View view = shapeListFragment2.progressIndicator;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                shapeListFragment2.updateEmptyState();
                AppLog.e("oB", "onResponse: show error view");
                return;
            }
            String sessionToken = loginResponse.getResponse().getSessionToken();
            Log.println(4, "oB", "doGuestLoginRequest Response Token received");
            // Null was ruled out above, so in practice this catches an empty token.
            if (sessionToken == null || sessionToken.length() <= 0) {
                View view2 = shapeListFragment2.progressIndicator;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                shapeListFragment2.updateEmptyState();
                AppLog.e("oB", "onResponse: show error view");
                return;
            }
            // The token is persisted only when settings is non-null, but the in-memory copy in
            // ImageCropManager is set either way.
            if (shapeListFragment2.settings != null) {
                PrefsManager.getInstance().setSessionToken(sessionToken);
            }
            ImageCropManager.getInstance().authToken = sessionToken;
            // Reloads with the same forceRefresh and nextAction the login was started with.
            shapeListFragment2.loadShapePage(this.forceRefresh, Integer.valueOf(this.nextAction));
        }
    }
}
