package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page of a background catalog (getImagesByCatalogIdV2). A 400 logs in again, a 401
 * stores the fresh token from its cause and asks again; any other failure ends the page and shows
 * the message.
 */
public final class PageErrorListener implements Response.ErrorListener {
    public final BackgroundListFragment fragment;
    public final Integer page;
    public final Boolean refresh;

    public PageErrorListener(BackgroundListFragment fragment, Integer page, Boolean showProgress) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = showProgress;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int code = error instanceof ApiError ? ((ApiError) error).getCode() : 0;
        String cause = error instanceof ApiError ? ((ApiError) error).getErrCause() : null;
        BackgroundListFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (code == 400) {
            f.requestCatalog(page, refresh);
        } else if (code == 401) {
            if (cause != null && !cause.isEmpty()) {
                PrefsManager.getInstance().setSessionToken(cause);
                f.fetchPage(page, refresh);
            } else {
                BackgroundListFragment.onPageLoaded(f, page, true);
                f.showSnackbar(AppUtils2.getVolleyErrorMessage(error));
            }
        } else {
            BackgroundListFragment.onPageLoaded(f, page, true);
            f.showSnackbar(AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
