/*
 * One click listener serves both the sticker screen and the background screen. The constructor
 * used decides which, and onClick tells them apart with instanceof. It dismisses that screen's
 * dialog whenever one is held. For action 1 it also opens the purchase sheet with a paywall source
 * tag, but only if the activity is alive and the fragment is attached.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Buttons of a locked sticker's or background's dialog: 0 closes it, 1 closes it and opens the
 * purchase sheet.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int action;

    public PurchaseClickListener(StickerFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    public PurchaseClickListener(BackgroundMainFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        boolean stickers = fragment instanceof StickerFragment;
        AlertDialog dialog = stickers ? ((StickerFragment) fragment).purchaseDialog : ((BackgroundMainFragment) fragment).rewardDialog;
        Activity activity = stickers ? ((StickerFragment) fragment).activity : ((BackgroundMainFragment) fragment).activity;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action == 1 && AppUtils2.isContextAlive(activity) && fragment.isAdded()) {
            Bundle bundle = new Bundle();
            // The tag names the screen the paywall was opened from: editor_sticker or
            // editor_background.
            bundle.putString("paywall_come_from", stickers ? "editor_sticker" : "editor_background");
            CallbackRouter.getInstance().showBottomExportSheetDialog((FragmentActivity) activity, bundle, null);
        }
    }
}
