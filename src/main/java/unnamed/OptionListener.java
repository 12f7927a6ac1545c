package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Buttons of the editor's dialogs. Kind 2, the camera options: 0 takes a photo (request 4222), 1
 * picks one from the gallery (request 3111). Kind 3, stop editing: yes closes the editor. Kind 9,
 * remove the watermark: yes opens the premium sheet, no goes on to the save sizes.
 */
public final class OptionListener implements ButtonClickCallback {
    private final EditorFragment editor;
    private final int kind;

    public OptionListener(EditorFragment editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded()) return;
        switch (kind) {
            case 2:
                if (which == 0) {
                    editor.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4222);
                } else if (which == 1) {
                    editor.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3111);
                }
                break;
            case 3:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    editor.activity.finish();
                } else if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CallbackRouter.getInstance().showBottomExportSheetDialog(editor.getActivity(),
                            BundleFactory.createBundle("paywall_come_from", "editor_watermark"), new MultiTaskHandler(3));
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    editor.showSaveResolutionDialog();
                }
                break;
        }
    }
}
