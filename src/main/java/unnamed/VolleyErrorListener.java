/*
 * Passes Volley request failures on to a StickerRepository's callback.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorListener implements Response.ErrorListener {
    public final StickerRepository owner;

    public VolleyErrorListener(StickerRepository stickerRepository) {
        this.owner = stickerRepository;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
        StickerRepository stickerRepository = this.owner;
        // Errors that arrive while the repository's context is null are dropped. Otherwise
        // AppUtils2 turns the error into text, which is sent to the callback only when one is set.
        if (stickerRepository.context == null) {
            return;
        }
        String message = AppUtils2.getVolleyErrorMessage(volleyError);
        RequestCallback requestCallback = stickerRepository.callback;
        if (requestCallback != null) {
            requestCallback.onError(message);
        }
    }
}
