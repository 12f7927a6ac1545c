/*
 * Volley success listener for a guest login: when the response carries a non-empty session token,
 * it stores the token in PrefsManager first and then asks the fragment to load samples with the
 * saved request id and flag. A null response, a missing inner response or an empty token leaves
 * everything unchanged.
 */
package unnamed;

import com.android.volley.Response;

public final class SaveResponseListener implements  Response.Listener {
    public final SampleImageListFragment callback;
     public final Boolean flag;
    public final int requestId;
    public SaveResponseListener(SampleImageListFragment sif, int rId, Boolean isAdded) {
        this.callback = sif;
        this.requestId = rId;
        this.flag = isAdded;
    }

    @Override
    public final void onResponse(Object obj) {
        // Any response that is not a GuestLoginResponse throws ClassCastException here.
        GuestLoginResponse response = (GuestLoginResponse) obj;
        if (response != null) {
            if (response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                String s = response.getResponse().getSessionToken();
                if (s != null && s.length() > 0) {
                    PrefsManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
                    callback.loadSamples(requestId,flag);
                }
            }
        }
    }
}
