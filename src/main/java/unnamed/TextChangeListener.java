/*
 * Sends each sticker event on to the editor. Adds, replaces, deletes, drag ends, flips and
 * touch-ups go to editor.recordStickerChange with a numeric code. Clicks and selections go through
 * select instead. Adds, deletes and replaces, plus the initial load, end by refreshing the
 * editor's sticker list.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ImageView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * Listener of the sticker layer (stickerView) and of the layers panel: records the layer's history
 * entries (4 add, 5 replace, 6 remove, 7 change) and selects a sticker with its style tab (6).
 */
public final class TextChangeListener implements StickerOperationListener {
    private final EditorFragment editor;
    /**
     * Fixed at construction; only kind 4 selects a sticker right after it is added.
     */
    private final int kind;

    public TextChangeListener(EditorFragment editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    /**
     * Points the editor at the main layer in mode 0. It clears any current sticker in the text and
     * image views and shows their icons, but hides stickerView's icons. It then swaps in the
     * selected copy icon and opens tab 6 with the sticker's data under "logo_sticker".
     */
    private void select(Sticker sticker) {
        editor.selectedSticker = sticker;
        editor.selectedIndex = editor.mainLayer;
        editor.editorMode = 0;
        for (StickerView view : new StickerView[]{editor.textStickerView, editor.imageStickerView}) {
            if (view != null) {
                view.clearCurrentSticker();
                view.setIconsVisible(true);
            }
        }
        if (editor.stickerView != null) {
            editor.stickerView.setIconsVisible(false);
        }
        ImageView copy = editor.previewImage;
        if (copy != null) {
            copy.setImageResource(R.drawable.ic_editor_copy_select);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("logo_sticker", editor.stickerView.createStickerData(sticker));
        editor.openTab(6, bundle);
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // An add while cropPending is false is neither recorded nor selected, but the list below
        // is still refreshed.
        if (editor.cropPending) {
            editor.recordStickerChange(4, sticker);
            if (sticker != null && kind == 4) {
                select(sticker);
            }
        }
        editor.refreshStickerList();
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        if (sticker != null) {
            select(sticker);
        }
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        editor.recordStickerChange(6, sticker);
        editor.hideTextFragment();
        // Puts back the plain copy icon that select swapped for the selected one.
        if (editor.previewImage != null) {
            editor.previewImage.setImageResource(R.drawable.ic_editor_copy);
        }
        editor.refreshStickerList();
    }

    @Override
    public void onStickerDragEnded(Sticker sticker) {
        editor.recordStickerChange(7, sticker);
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
        editor.recordStickerChange(7, sticker);
    }

    @Override
    public void onStickerReplaced(Sticker sticker) {
        editor.recordStickerChange(5, sticker);
        editor.refreshStickerList();
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        select(sticker);
    }

    @Override
    public void onStickerTouchUp(Sticker sticker) {
        editor.recordStickerChange(7, sticker);
    }

    @Override
    public void onStickersLoaded() {
        editor.refreshStickerList();
    }
}
