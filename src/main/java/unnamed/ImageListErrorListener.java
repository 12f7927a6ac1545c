package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load of the crop patterns (getImagesByCatalogId). A 400 logs in again, a 401 stores the
 * fresh token from its cause and asks again; any other failure shows the error view.
 */
public final class ImageListErrorListener implements Response.ErrorListener {
    public final ShapeListFragment fragment;

    public ImageListErrorListener(ShapeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ShapeListFragment f = fragment;
        if (!AppUtils2.isContextUsable(f.activity) || !f.isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            f.requestGuestLogin();
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            String token = ((ApiError) error).getErrCause();
            if (token != null && !token.isEmpty()) {
                ImageCropManager.getInstance().authToken = token;
                f.loadShapes();
                return;
            }
        }
        AppLog.e("gC", "getCShapeByAPI: " + AppUtils2.getVolleyErrorMessage(error));
        if (f.progressText != null) {
            f.progressText.setVisibility(View.GONE);
        }
        ShapeListFragment.showErrorState(f);
    }
}
