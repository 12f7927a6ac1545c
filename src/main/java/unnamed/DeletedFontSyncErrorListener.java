package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed deleted-font sync keeps the last sync time, so the next start asks again from there.
 */
public final class DeletedFontSyncErrorListener implements Response.ErrorListener {
    public final FontManager fontManager;

    public DeletedFontSyncErrorListener(FontManager fontManager) {
        this.fontManager = fontManager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DebugLog.log("FontManager", "syncDeletedFonts failed: " + error);
    }
}
