/*
 * Shows, updates or hides the progress dialog kept in the BillingManager's progressDialog field,
 * using its activity and message fields. Kind 0 shows the dialog with the current message. It
 * reuses the stored dialog when the dialog's owner is the current activity, and otherwise builds a
 * new indeterminate, non-cancelable spinner. Any other kind dismisses the stored dialog if it is
 * showing. Because it touches dialogs, run must execute on the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.sollalix.business.flyers.R;

public final class ProgressDialogTask implements Runnable {
   public final int kind;
   public final BillingManager host;

   public ProgressDialogTask(BillingManager host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         BillingManager manager = this.host;
         // Showing a dialog on the window of a finishing or destroyed activity fails with a
         // BadTokenException, so in that case nothing happens.
         if (BillingManager.isActivityValid(manager.activity) && !manager.activity.isDestroyed() && !manager.activity.isFinishing()) {
            Dialog current = manager.progressDialog;
            // The existing dialog is reused only while its owner is the activity it is shown for.
            // Otherwise (a dialog made in another activity's window) a new one replaces it.
            if (current != null && current.getOwnerActivity() == manager.activity) {
               // If the dialog is already visible, only its text changes, so a repeated show
               // request updates the message instead of stacking dialogs.
               if (manager.progressDialog.isShowing()) {
                  manager.progressDialog.setMessage(manager.message);
                  manager.progressDialog.setOwnerActivity(manager.activity);
                  return;
               }

               if (!manager.progressDialog.isShowing()) {
                  manager.progressDialog.setMessage(manager.message);
                  manager.progressDialog.setOwnerActivity(manager.activity);
                  manager.progressDialog.show();
                  return;
               }
            } else {
               // The new dialog is stored back in the field, so later runs, including the dismiss
               // kind, act on this dialog.
               ProgressDialog dialog = new ProgressDialog(manager.activity, R.style.RoundedProgressDialog);
               manager.progressDialog = dialog;
               dialog.setMessage(manager.message);
               manager.progressDialog.setOwnerActivity(manager.activity);
               // 0 is ProgressDialog.STYLE_SPINNER. With setCancelable(false) the back key cannot
               // close the dialog, so only a dismiss run hides it.
               manager.progressDialog.setProgressStyle(0);
               manager.progressDialog.setIndeterminate(true);
               manager.progressDialog.setCancelable(false);
               manager.progressDialog.show();
            }
         }
         break;
      // Any kind other than 0 lands here. A null or hidden dialog is left alone, and the field
      // keeps the dialog so a later show can reuse it.
      default:
         BillingManager target = this.host;
         Dialog dialog = target.progressDialog;
         if (dialog != null && dialog.isShowing()) {
            target.progressDialog.dismiss();
         }
      }

   }
}
