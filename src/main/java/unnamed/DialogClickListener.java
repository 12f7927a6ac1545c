package unnamed;

import android.content.DialogInterface;

import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;

/**
 * Dialogs of the brand profile. Kind 0, leaving without saving: Yes closes the screen. Kind 1, the
 * logo or background options: item 0 removes the image, item 1 picks another.
 */
public final class DialogClickListener implements ButtonClickCallback {
    public final BrandProfileActivity activity;
    public final int kind;

    public DialogClickListener(BrandProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (kind == 0) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.finish();
            }
            return;
        }
        if (which == 0) {
            if (activity.selectedImagePickerType == 1) {
                activity.selectedLogoPath = "";
                activity.showAddLogoPlaceholder();
            } else {
                activity.selectedBackgroundImagePath = "";
                activity.showAddBackPlaceholder();
            }
        } else if (which == 1) {
            activity.checkStoragePermission();
        }
    }
}
