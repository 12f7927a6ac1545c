/*
 * Error listener for FontManager requests that reads the error message and makes a debug log call,
 * and when the owner's context is alive also derives a readable message, discarding both results.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorHandler implements Response.ErrorListener {

    public final FontManager owner;

    public VolleyErrorHandler(FontManager fontManager) {
        this.owner = fontManager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
        BitmapUtils.logDebug();
        if (AppUtils2.isContextAlive(this.owner.context)) {
            AppUtils2.getVolleyErrorMessage(volleyError);
        }
    }
}
