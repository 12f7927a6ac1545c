/*
 * Receives a guest login response for an ImageFragment. When a session token arrives, it stores
 * the token on the FontManager singleton and its repository, then retries the fragment's request.
 * action 1 retries with no argument, action 2 passes argument, and any other action stops after
 * storing the token.
 */
package unnamed;

import com.android.volley.Response;

public final class SessionResponseListener implements Response.Listener {
    public final ImageFragment fragment;
    public final int action;
    public final int argument;

    public SessionResponseListener(ImageFragment fragment, int action, int argument) {
        this.fragment = fragment;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public void onResponse(Object response) {
        GuestLoginResponse sessionResponse = (GuestLoginResponse) response;
        ImageFragment fragment = this.fragment;
        // Does nothing when the fragment's screen is gone or detached, or when the response, its
        // body or its token is null.
        if (AppUtils2.isContextReady(fragment.activity) && fragment.isAdded() && sessionResponse != null && sessionResponse.getResponse() != null
                && sessionResponse.getResponse().getSessionToken() != null) {
            String sessionToken = sessionResponse.getResponse().getSessionToken();
            BitmapUtils.onSessionTokenReceived();
            // An empty token goes to onSessionTokenMissing. When fontRepository is null, the call
            // returns without storing the token or retrying.
            if (sessionToken != null && sessionToken.length() > 0) {
                if (FontManager.getInstance().fontRepository != null) {
                    FontManager.getInstance().accessToken = sessionToken;
                    FontManager.getInstance().fontRepository.setSessionToken(sessionToken);
                    int action = this.action;
                    if (action != 1) {
                        if (action == 2) {
                            fragment.retryRequestWith(argument);
                            return;
                        }
                        return;
                    }
                    fragment.retryRequest();
                    return;
                }
                return;
            }
            ImageFragment.onSessionTokenMissing(fragment);
        }
    }
}
