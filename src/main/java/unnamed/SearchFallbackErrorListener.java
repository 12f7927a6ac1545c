/*
 * When the guest login started by loadSearchPage fails, and the fragment is still alive and added,
 * this stops the search loading, shows the Volley error message and refreshes the search error
 * view.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed guest login of loadSearchPage: the loading stops with the message and the error view.
 */
public final class SearchFallbackErrorListener implements Response.ErrorListener {
    public final SampleBundleImgListFragment fragment;
    public final int page;

    public SearchFallbackErrorListener(SampleBundleImgListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SampleBundleImgListFragment f = fragment;
        // Both checks must pass; a destroyed activity or a detached fragment drops the error
        // without any UI change.
        if (AppUtils2.isContextAlive(f.activity) && f.isAdded()) {
            f.stopSearchLoading();
            SampleBundleImgListFragment.showMessage(f, AppUtils2.getVolleyErrorMessage(error));
            f.updateSearchErrorView();
        }
    }
}
