package unnamed;

import com.android.volley.Response;

/**
 * Hands a catalog list of StickerRepository (logo catalogs, featured catalogs) to its callback;
 * an answer without catalogs is reported as an error with an empty message.
 */
public final class LogoResponseListener implements Response.Listener<CatalogResponse> {
    public final StickerRepository owner;

    public LogoResponseListener(StickerRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(CatalogResponse response) {
        RequestCallback callback = owner.callback;
        if (owner.context == null || callback == null) {
            return;
        }
        if (response != null && response.getData() != null && response.getData().getResult() != null) {
            callback.onItemListChanged(response);
        } else {
            callback.onError("");
        }
    }
}
