/*
 * Volley error callback for the sample list's login request, made for one page. While the fragment
 * is attached to a live activity, it ends that page's load and shows the error's message.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed guest login of SampleImageListFragment: the page ends and the message is shown.
 */
public final class PublicSampleErrorListener implements Response.ErrorListener {
    public final SampleImageListFragment fragment;
    public final int page;

    public PublicSampleErrorListener(SampleImageListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SampleImageListFragment f = fragment;
        if (AppUtils2.isContextAlive(f.activity) && f.isAdded()) {
            // page is the number given at construction, so the load that is ended is the one this
            // request was made for.
            SampleImageListFragment.handleLoadFinished(f, page, true);
            SampleImageListFragment.showError(f, AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
