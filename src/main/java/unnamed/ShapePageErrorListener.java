/*
 * Handles a failed shape-page request for CropShapeListFragment and does nothing once its activity
 * is invalid or the fragment is detached. ApiError responses branch on status: 400 asks for a
 * guest login, and 401 with a cause refreshes the token and reloads the same page. Every other
 * path, including 400 and a 401 with an empty cause, logs the error, shows a short snackbar if the
 * list view exists, and calls onPageLoaded with true.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

public final class ShapePageErrorListener implements Response.ErrorListener {
    public final CropShapeListFragment owner;
    /**
     * Category and refresh flag of the failed request, passed unchanged to any retry.
     */
    public final Integer categoryId;
    public final boolean refresh;

    public ShapePageErrorListener(CropShapeListFragment owner, Integer categoryId, boolean refresh) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.refresh = refresh;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        CropShapeListFragment cropShapeListFragment = this.owner;
        if (AppUtils2.isActivityValid(cropShapeListFragment.activity) && cropShapeListFragment.isAdded()) {
            boolean isApiError = volleyError instanceof ApiError;
            Integer num = this.categoryId;
            if (isApiError) {
                ApiError apiError = (ApiError) volleyError;
                AppLog.e("oB", "Status Code: " + apiError.getCode());
                int code = apiError.getCode();
                boolean refresh = this.refresh;
                // The 400 branch requests a guest login but does not return, so it still reaches
                // the snackbar and onPageLoaded below.
                if (code == 400) {
                    cropShapeListFragment.requestGuestLogin(num, refresh);
                } else if (code == 401 && apiError.getErrCause() != null && !apiError.getErrCause().isEmpty()) {
                    // For 401, errCause carries a new session token. It is stored in prefs only
                    // when settings is set, always in the shared config, and then the page
                    // reloads. An empty cause is reported like other codes.
                    String errCause = apiError.getErrCause();
                    if (cropShapeListFragment.settings != null) {
                        PrefsManager.getInstance().setSessionToken(errCause);
                    }
                    ImageCropManager.getInstance().authToken = errCause;
                    cropShapeListFragment.loadShapePage(refresh, num);
                    return;
                }
                AppLog.e("oB", "getAllCategory Response:" + apiError.getMessage());
                String message = volleyError.getMessage();
                if (cropShapeListFragment.shapeList != null && AppUtils2.isActivityValid(cropShapeListFragment.activity)) {
                    // The snackbar text is the raw error message, and -1 is Snackbar.LENGTH_SHORT.
                    Snackbar.make(cropShapeListFragment.shapeList, message, -1).show();
                }
                CropShapeListFragment.onPageLoaded(cropShapeListFragment, num, true);
                return;
            }
            // Any failure that is not an ApiError is shown to the user as the no-internet string,
            // whatever its cause.
            AppLog.e("oB", "getAllCategory Response:" + AppUtils2.getVolleyErrorMessage(volleyError));
            int i = R.string.ob_cs_err_no_internet;
            if (cropShapeListFragment.shapeList != null && AppUtils2.isActivityValid(cropShapeListFragment.activity)) {
                Snackbar.make(cropShapeListFragment.shapeList, i, -1).show();
            }
            CropShapeListFragment.onPageLoaded(cropShapeListFragment, num, true);
        }
    }
}
