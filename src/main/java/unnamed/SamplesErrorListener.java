package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page of search results (searchCardsBySubCategoryId). A 400 logs in again, a 401 stores the fresh token from its cause and asks again;
 * any other failure ends the loading with the error view and the message.
 */
public final class SamplesErrorListener implements Response.ErrorListener {
    public final SearchTagFragment fragment;
    public final Integer page;
    public final Boolean hasProgress;

    public SamplesErrorListener(SearchTagFragment fragment, Integer page, Boolean hasProgress) {
        this.fragment = fragment;
        this.page = page;
        this.hasProgress = hasProgress;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SearchTagFragment f = fragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
            f.fetchFallbackTags(1, page, hasProgress);
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            String token = ((ApiError) error).getErrCause();
            if (token != null && !token.isEmpty()) {
                PrefsManager.getInstance().setSessionToken(token);
                f.loadSamples(page, f.categoryName, hasProgress);
                return;
            }
        }
        SearchTagFragment.handleSampleLoadFailure(f, page, hasProgress);
        SearchTagFragment.showSampleError(f, AppUtils2.getVolleyErrorMessage(error));
    }
}
