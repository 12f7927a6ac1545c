/*
 * Handles a Volley failure for a DownloadTask. Only while the task's context is ready and it is
 * still added, it clears the task's state and passes the task a readable error message.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ListErrorListener implements Response.ErrorListener {
   public final DownloadTask fragment;

   public ListErrorListener(DownloadTask fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      error.getMessage();
      BitmapUtils.logDebug();
      DownloadTask f = this.fragment;
      if (AppUtils2.isContextReady(f.context) && f.isAdded()) {
         DownloadTask.clearState(f);
         f.onError(AppUtils2.getVolleyErrorMessage(error));
      }

   }
}
