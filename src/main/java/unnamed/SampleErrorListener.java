/*
 * Routes a failed request for a page of templates back to whichever of two fragments sent it, and
 * picks a retry or a settled error state from the ApiError code. The constructor that was used
 * sets exactly one of sampleFragment and listFragment. The code and cause are read once, and a
 * non-empty 401 cause is stored as the session token before either branch runs, so the retry sends
 * the new token. Each branch stops early when the fragment's activity is gone or the fragment is
 * not added.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page of templates: a logo catalog (getJsonSampleDataWithLastSyncTime_webp) or a
 * template category (getJsonSampleDataFilterBySearchTag). A 400 logs in again, a 401 stores the
 * fresh token from its cause and asks again; any other failure ends the page and shows the message.
 */
public final class SampleErrorListener implements Response.ErrorListener {
    public final SampleImageListFragment sampleFragment;
    public final ImageListFragment listFragment;
    public final Integer page;
    public final Boolean flag;

    public SampleErrorListener(SampleImageListFragment fragment, Integer page, Boolean flag) {
        this.sampleFragment = fragment;
        this.listFragment = null;
        this.page = page;
        this.flag = flag;
    }

    public SampleErrorListener(ImageListFragment fragment, Integer page, Boolean itemRemoved) {
        this.sampleFragment = null;
        this.listFragment = fragment;
        this.page = page;
        this.flag = itemRemoved;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error that is not an ApiError gives code 0 and a null cause, so it always falls
        // through to the final else branch.
        int code = error instanceof ApiError ? ((ApiError) error).getCode() : 0;
        String cause = error instanceof ApiError ? ((ApiError) error).getErrCause() : null;
        // A 401 with a null or empty cause is not retried and ends like any other failure.
        boolean retry = code == 401 && cause != null && !cause.isEmpty();
        if (retry) {
            PrefsManager.getInstance().setSessionToken(cause);
        }
        if (sampleFragment != null) {
            SampleImageListFragment f = sampleFragment;
            if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
                return;
            }
            if (code == 400) {
                f.fetchWithoutAuth(page, flag);
            } else if (retry) {
                f.loadSamples(page, flag);
            } else {
                SampleImageListFragment.handleLoadFinished(f, page, true);
                SampleImageListFragment.showError(f, AppUtils2.getVolleyErrorMessage(error));
            }
            return;
        }
        // Reached only when sampleFragment is null, so this is the fragment the other constructor
        // set.
        ImageListFragment f = listFragment;
        if (!AppUtils2.isContextAlive(f.activity) || !f.isAdded()) {
            return;
        }
        if (code == 400) {
            f.requestCatalogList(page, flag);
        } else if (retry) {
            f.requestSamples(page, flag);
        } else {
            ImageListFragment.handleLoadResult(f, page, true);
            ImageListFragment.loadImageInto(f, AppUtils2.getVolleyErrorMessage(error));
        }
    }
}
