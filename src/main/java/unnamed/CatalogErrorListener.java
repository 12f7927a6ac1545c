package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures of the background screens. For BackgroundMainFragment's catalog list
 * (getCatalogBySubCategoryId) a 400 logs in again and a 401 stores the fresh token from its cause
 * and asks again; for BackgroundListFragment it is its failed guest login. Any other failure ends
 * the loading with the error view and the message.
 */
public final class CatalogErrorListener implements Response.ErrorListener {
    public final BackgroundMainFragment mainFragment;
    public final BackgroundListFragment listFragment;
    public final Boolean showSplash;

    public CatalogErrorListener(BackgroundMainFragment fragment, Boolean showSplash) {
        this.mainFragment = fragment;
        this.listFragment = null;
        this.showSplash = showSplash;
    }

    public CatalogErrorListener(BackgroundListFragment fragment) {
        this.mainFragment = null;
        this.listFragment = fragment;
        this.showSplash = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = AppUtils2.getVolleyErrorMessage(error);
        if (listFragment != null) {
            BackgroundListFragment f = listFragment;
            if (AppUtils2.isContextAlive(f.activity) && f.isAdded()) {
                BackgroundListFragment.onPageLoaded(f, 1, true);
                f.showSnackbar(message);
            }
            return;
        }
        BackgroundMainFragment f = mainFragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            f.requestCatalogList();
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            String token = ((ApiError) error).getErrCause();
            if (token != null && !token.isEmpty()) {
                PrefsManager.getInstance().setSessionToken(token);
                f.requestSubCategory(showSplash);
                return;
            }
        }
        showFailure(f, message);
    }

    /**
     * The catalog list of BackgroundMainFragment could not be had: with no catalog shown yet the
     * error view offers a retry.
     */
    static void showFailure(BackgroundMainFragment f, String message) {
        if (f.progressIndicator != null) {
            f.progressIndicator.setVisibility(View.GONE);
        }
        if (f.catalogs.isEmpty() && f.errorView != null && f.errorProgressBar != null) {
            f.errorView.setVisibility(View.VISIBLE);
            f.errorProgressBar.setVisibility(View.GONE);
        }
        if (f.errorView != null && message != null && !message.isEmpty()) {
            AppUtils2.showSnackbar(f.activity, f.errorView, message);
        }
    }
}
