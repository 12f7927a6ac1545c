/*
 * Volley success listener that passes the template request's outcome to the owning repository's
 * callback. onResponse is called only when the repository has a context, the response and its data
 * are non-null, and the data holds templates with categories. Every other case calls onError with
 * an empty message. If the callback is null, nothing happens.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Objects;

public final class TemplatesResponseListener implements Response.Listener {
    public final StickerRepository owner;

    public TemplatesResponseListener(StickerRepository stickerRepository) {
        this.owner = stickerRepository;
    }

    @Override
    public final void onResponse(Object obj) {
        // A payload of any other type throws ClassCastException.
        ApiResponse templateResponse = (ApiResponse) obj;
        Objects.toString(templateResponse);

        StickerRepository stickerRepository = this.owner;
        // A repository with no context is reported as an error even when the response is valid.
        if (stickerRepository.context != null) {
            if (templateResponse == null || templateResponse.getData() == null) {
                RequestCallback requestCallback = stickerRepository.callback;
                if (requestCallback != null) {
                    requestCallback.onError("");
                }
            } else if (templateResponse.getData().getTemplatesWithCategories() != null) {
                RequestCallback requestCallback2 = stickerRepository.callback;
                if (requestCallback2 != null) {
                    requestCallback2.onResponse(templateResponse);
                }
            } else {
                RequestCallback requestCallback3 = stickerRepository.callback;
                if (requestCallback3 != null) {
                    requestCallback3.onError("");
                }
            }
        } else {
            RequestCallback requestCallback4 = stickerRepository.callback;
            if (requestCallback4 != null) {
                requestCallback4.onError("");
            }
        }
    }
}
