/*
 * Dialog key listener for a PurchaseBottomSheet. Key code 4, KEYCODE_BACK, dismisses the sheet and
 * is consumed by returning true. Any other key returns false, so the dialog handles it itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PurchaseBottomSheet dialog;

    public BackKeyListener(PurchaseBottomSheet purchaseBottomSheet) {
        this.dialog = purchaseBottomSheet;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i != 4) {
            return false;
        }
        this.dialog.dismissSheet();
        return true;
    }
}
