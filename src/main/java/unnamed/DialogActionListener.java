/*
 * Decodes button presses for three kinds of editor dialog, chosen by the mode given at
 * construction, and also receives image-picker results. In mode 0, list item 0 or 1 sets the
 * sticker mode and starts export. In mode 1, the positive button opens the brand profile for
 * buyers or shows an interstitial ad for others. In any other mode, positive applies the changes,
 * negative deletes the re-edited record and closes the activity, and neutral turns on the software
 * layer. A picked image is handed to the editor on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.LinearLayout;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public final class DialogActionListener implements ButtonClickCallback, PickedImagesListener {
    /**
     * Selects the branch in onButtonClicked: 0, 1, or any other value for the third dialog.
     */
    public final int decoding_mode;
    public final EditorFragment host;
    public DialogActionListener(EditorFragment host, int mode) {

        decoding_mode = mode;
        this.host = host;
    }
    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {

        switch(decoding_mode) {
        // Here which is a list item index and not a button constant. Index 0 sets stickerMode 1
        // and index 1 sets stickerMode 2, and any other index does nothing.
        case 0:
            if (which == 0) {
                host.stickerMode = 1;
                host.prepareForExport();
                return;
            }
            if (which == 1) {
                host.stickerMode = 2;
                host.prepareForExport();
            }
            return;
        case 1:
            // -1 is DialogInterface.BUTTON_POSITIVE, and any other button only dismisses the
            // dialog.
            if(which != -1) {
                dialog.dismiss();
                return;
            }
            // Buyers skip the ad and go straight to the brand profile with the editor's current
            // logoSource.
            if (PrefsManager.getInstance().isPurchased()) {
                EditorFragment editorFragment = host;
                editorFragment.openBrandProfile(editorFragment.logoSource);
                return;
            }
            // Shows no ad when the activity is gone or the fragment is detached.
            if(!AppUtils2.isContextAlive(host.activity) || !host.isAdded()) return;
            AdManager.getInstance().showInterstitialAd(host.activity, host, AdPlacement.SAVE, true);

            return;
        default:
            final EditorFragment editor = this.host;
            if (which == DialogInterface.BUTTON_POSITIVE) { // -1
                editor.editMode = 3;
                // API 33 and above apply the template changes directly, while older versions call
                // requestMediaPermissions instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    editor.applyTemplateChanges();
                } else {
                    editor.requestMediaPermissions();
                }
                // Both branches set the session flag and commit preferences.
                ApiEndpoints.sessionActive = true;
                PrefsManager.getInstance().commit();
                return;
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) { // -2

                final EditorFragment editorFragment = editor;
                final BusinessCardStore store = editorFragment.designRepository;

                if (store != null) {
                    final int position = editorFragment.reEditId;

                    // -1 means there is no stored design to remove. Otherwise the row is deleted
                    // by id, so reEditId 7 gives the selection "id = 7".
                    if (position != -1) {
                        final Uri contentUri = BusinessCardContentProvider.CONTENT_URI;

                        // If the store, URI or resolver is null, the delete is skipped but the
                        // activity can still be finished below.
                        if (contentUri != null) {
                            final ContentResolver contentResolver = store.contentResolver;

                            if (contentResolver != null) {
                                contentResolver.delete(contentUri, "id = " + position, null);
                            }
                        }
                    }
                }

                // The activity is finished only while it is alive and the fragment is still added.
                if (!AppUtils2.isContextAlive(editor.activity)) {
                    return;
                }

                if (!editor.isAdded()) {
                    return;
                }

                editor.activity.finish();

            }
            // After the negative branch this test is false, because which is -2.
            if (which == DialogInterface.BUTTON_NEUTRAL) { // -3
                EditorFragment fragment = this.host;
                fragment.setSoftwareLayer(true);
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
            return;
        }

    }


    @Override
    public void onImagesPicked(List list) {
        // Any failure in this method, including a ClassCastException when the first element is not
        // a PickedImage, is printed and swallowed.
        try {
            list.size();
            // An empty result shows an error snackbar on imageLayout, but only when the activity
            // is alive and that layout exists.
            if(list.size() == 0) {
                if(AppUtils2.isContextAlive(this.host.activity)) {
                    LinearLayout root = this.host.imageLayout;
                    if(root != null) {
                        Activity activity = this.host.activity;
                        try {
                            if(AppUtils2.isContextAlive(activity)) {
                                Snackbar.make(root, R.string.err_failed_to_pick_img, 0).show();
                            }
                        }
                        catch(Throwable exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                return;
            }

            // Only the first picked image is used, and any further entries are ignored.
            PickedImage media = (PickedImage) list.get(0);
            if (!AppUtils2.isContextAlive(host.activity) || !host.isAdded()) {
                return;
            }
            // The picked copy goes through the same checks as a camera capture.
            host.activity.runOnUiThread(() -> host.selectImageFile(media.path));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Cancelling the picker leaves the editor unchanged.
     */
    public void onCancel() {}
}
