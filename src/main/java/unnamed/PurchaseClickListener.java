package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Buttons of a locked sticker's dialog: 0 closes it, 1 closes it and opens the purchase sheet.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final StickerFragment fragment;
    public final int action;

    public PurchaseClickListener(StickerFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (fragment.purchaseDialog != null) {
            fragment.purchaseDialog.dismiss();
        }
        if (action == 1 && AppUtils2.isContextAlive(fragment.activity) && fragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("paywall_come_from", "editor_sticker");
            CallbackRouter.getInstance().showBottomExportSheetDialog((FragmentActivity) fragment.activity, bundle, null);
        }
    }
}
