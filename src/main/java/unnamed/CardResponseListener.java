package unnamed;

import com.android.volley.Response;
import com.sollalix.business.flyers.ui.activity.EditActivity;

/**
 * The design of the asked json_id (getJsonData): it becomes the card being opened, whose fonts and
 * images are then fetched. An answer without a design shows the retry view.
 */
public final class CardResponseListener implements Response.Listener<CardResponse> {
    public final EditActivity activity;
    /**
     * The request body, kept for the log line.
     */
    public final String requestJson;

    public CardResponseListener(EditActivity activity, String requestJson) {
        this.activity = activity;
        this.requestJson = requestJson;
    }

    @Override
    public void onResponse(CardResponse response) {
        if (!AppUtils2.isContextAlive(activity)) {
            return;
        }
        if (response != null && response.getData() != null) {
            DebugLog.d("EditActivity", "getJsonData " + requestJson + " loaded");
            activity.cardData = response.getData();
            activity.downloadFonts();
        } else {
            activity.showRetryView();
        }
    }
}
