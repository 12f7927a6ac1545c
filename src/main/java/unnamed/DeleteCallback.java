package unnamed;

import android.content.DialogInterface;

/**
 * The "Delete !!" confirmation of a My Art image: Yes deletes the image at position, No only
 * closes the dialog.
 */
public final class DeleteCallback implements ButtonClickCallback {
    public final CallbackRouter router;
    public final int position;

    public DeleteCallback(CallbackRouter router, int position) {
        this.router = router;
        this.position = position;
    }

    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((MyArtFragment) router.target).deleteImage(position);
        }
    }
}
