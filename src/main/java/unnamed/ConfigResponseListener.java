/*
 * Volley success listener that stores the session token from a guest-login response in
 * PrefsManager and then asks the StickerRepository to load one kind of sticker, chosen by the
 * action code given at construction. A null response, null inner response, or null or empty token
 * stores nothing and loads nothing.
 */
package unnamed;

import com.android.volley.Response;

public final class ConfigResponseListener implements Response.Listener {

	public final StickerRepository callbacks;
    public final int action;

	public ConfigResponseListener(StickerRepository stickerRepository, int actionType) {
		super();
		this.callbacks = stickerRepository;
		this.action = actionType;
	}

	@Override
	public final void onResponse(Object response) {

		GuestLoginResponse liRes = (GuestLoginResponse) response;
		if (liRes != null && liRes.getResponse() != null && liRes.getResponse().getSessionToken() != null) {
			String htmlConfig = liRes.getResponse().getSessionToken();
			if (htmlConfig != null && htmlConfig.length() > 0) {
				PrefsManager.getInstance().setSessionToken(liRes.getResponse().getSessionToken());
				// Action 0 loads subcategory stickers, 1 featured and 2 logo; any other value
				// still stores the token but starts no load.
				if(action == 0)//subcategory sticker
				this.callbacks.loadStickerSubCategory();
				else if(action == 1)//featured sticker
					this.callbacks.loadFeaturedStickers();
				else if(action == 2)//logo sticker
					this.callbacks.loadLogoStickers();
			}
		}
	}
}
