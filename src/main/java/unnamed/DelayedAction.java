package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.sollalix.business.flyers.ui.activity.ShareImgActivity;

/**
 * Editor steps run later on the main thread. Kind 0 updates the undo and redo buttons after a
 * recorded change; 1 saves the draft (the card and its thumbnail) once the editing chrome is
 * hidden; 2 shows the crop bar while the crop screen is open; 3 refreshes the buttons and layers
 * after a resume; 5 opens the colour tab of a fresh custom design. For the share screen, kind 0
 * asks for a rating and kind 1 loads the saved image again.
 */
public final class DelayedAction implements Runnable {
    private final Object target;
    private final int kind;

    public DelayedAction(EditorFragment editor, int kind) {
        this.target = editor;
        this.kind = kind;
    }

    public DelayedAction(ShareImgActivity activity, int kind) {
        this.target = activity;
        this.kind = kind;
    }

    public static void execute(DelayedAction action) {
        action.run();
    }

    @Override
    public void run() {
        if (target instanceof ShareImgActivity) {
            ShareImgActivity activity = (ShareImgActivity) target;
            if (kind == 0) {
                activity.showRatingDialog();
            } else {
                activity.reloadImage();
            }
            return;
        }
        EditorFragment editor = (EditorFragment) target;
        if (!AppUtils2.isContextAlive(editor.activity) || !editor.isAdded()) return;
        switch (kind) {
            case 0:
                editor.updateUndoRedoButtons();
                break;
            case 1:
                editor.colorPanel2 = new ImageSaveTask(editor, 1);
                editor.colorPanel2.execute(new Bitmap[] {EditorTask.captureCard(editor, editor.screenshotFrame.getWidth(), editor.screenshotFrame.getHeight())});
                break;
            case 2:
                editor.isCropMode = true;
                editor.updateBottomBarVisibility();
                break;
            case 3:
                editor.updateUndoRedoButtons();
                editor.refreshStickerList();
                break;
            default:
                editor.openTab(5, null);
                break;
        }
    }
}
