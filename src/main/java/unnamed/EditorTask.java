package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * Kind 4 exports the design once prepareForExport has set the watermark: the card is drawn at the
 * design's own size times the chosen mode (stickerMode 1 original, 2 HD) and saved to the
 * gallery, and the share screen opens when that is done.
 */
public final class EditorTask implements Runnable {
    private final EditorFragment editor;
    private final int kind;

    public EditorTask(EditorFragment editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    /** The card drawn into a bitmap of width x height, its on-screen size stretched to that. */
    public static Bitmap captureCard(EditorFragment editor, int width, int height) {
        View card = editor.screenshotFrame;
        for (StickerView view : new StickerView[]{editor.textStickerView, editor.stickerView, editor.imageStickerView}) {
            if (view != null) view.clearCurrentSticker();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(bitmap.getWidth() / (float) Math.max(1, card.getWidth()), bitmap.getHeight() / (float) Math.max(1, card.getHeight()));
        card.draw(canvas);
        return bitmap;
    }

    @Override
    public void run() {
        if (kind != 4 || !AppUtils2.isContextAlive(editor.activity) || !editor.isAdded() || editor.screenshotFrame == null) return;
        try {
            float width = editor.canvasView != null && editor.canvasView.getWidth() > 0 ? editor.canvasView.getWidth() : editor.screenshotFrame.getWidth();
            float height = editor.canvasView != null && editor.canvasView.getHeight() > 0 ? editor.canvasView.getHeight() : editor.screenshotFrame.getHeight();
            // the size that the save dialog offers: the design's size times the chosen mode
            Bitmap bitmap = captureCard(editor, (int) (width * editor.stickerMode), (int) (height * editor.stickerMode));
            editor.isSaving = true;
            editor.shareRequested = true;
            editor.showProgressBarWithoutHide();
            editor.fontPanel = new ImageSaveTask(editor, 0);
            editor.fontPanel.execute(new Bitmap[] {bitmap});
        } catch (Throwable th) {
            th.printStackTrace();
            editor.showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
        }
    }
}
