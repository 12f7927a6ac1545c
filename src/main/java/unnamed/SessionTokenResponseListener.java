/*
 * Handles a guest login response. When the context is ready and a session token is present, it
 * stores a non-empty token on the FontManager singleton and its fontRepository, then calls
 * syncDeletedFonts on the instance this listener holds. Any null along the way makes it do
 * nothing.
 */
package unnamed;

import com.android.volley.Response;

public final class SessionTokenResponseListener implements Response.Listener<GuestLoginResponse> {
    public final FontManager fontManager;

    public SessionTokenResponseListener(FontManager fontManager) {
        this.fontManager = fontManager;
    }

    @Override
    public final void onResponse(GuestLoginResponse sessionResponse) {
        FontManager fontManager = this.fontManager;
        if (AppUtils2.isContextReady(fontManager.context) && sessionResponse != null && sessionResponse.getResponse() != null && sessionResponse.getResponse().getSessionToken() != null) {
            String sessionToken = sessionResponse.getResponse().getSessionToken();
            // Runs even for an empty token, because only the outer null checks guard it.
            BitmapUtils.prepare();
            // An empty token or a null fontRepository stops here, so no token is stored and no
            // sync starts.
            if (sessionToken != null && sessionToken.length() > 0 && FontManager.getInstance().fontRepository != null) {
                FontManager.getInstance().accessToken = sessionToken;
                FontManager.getInstance().fontRepository.setSessionToken(sessionToken);
                fontManager.syncDeletedFonts();
            }
        }
    }
}
