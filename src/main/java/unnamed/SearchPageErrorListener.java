package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page of the bundle search (searchCatalogByUser). A 400 logs in again (with the token
 * cleared, loadSearchPage sends the guest login), a 401 stores the fresh token from its cause and
 * asks again; any other failure stops the loading and shows the message and the error view.
 */
public final class SearchPageErrorListener implements Response.ErrorListener {
    public final SampleBundleImgListFragment fragment;
    public final Integer page;
    public final Boolean forceRefresh;

    public SearchPageErrorListener(SampleBundleImgListFragment fragment, Integer page, Boolean forceRefresh) {
        this.fragment = fragment;
        this.page = page;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SampleBundleImgListFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            PrefsManager.getInstance().setSessionToken("");
            f.loadSearchPage(page, forceRefresh);
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            String token = ((ApiError) error).getErrCause();
            if (token != null && !token.isEmpty()) {
                PrefsManager.getInstance().setSessionToken(token);
                f.loadSearchPage(page, forceRefresh);
                return;
            }
        }
        f.stopSearchLoading();
        SampleBundleImgListFragment.showMessage(f, AppUtils2.getVolleyErrorMessage(error));
        f.updateSearchErrorView();
    }
}
