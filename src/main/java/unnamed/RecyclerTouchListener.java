/*
 * Touch listener for a RecyclerView item; for kind 0 a finger-down starts dragging that item's
 * row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.MotionEvent;
import android.view.View;

public final class RecyclerTouchListener implements View.OnTouchListener {
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter host;
    public final int kind;

    /**
     * Kind 0 expects a LayerAdapter host.
     */
    public RecyclerTouchListener(RecyclerView.Adapter host, RecyclerView.ViewHolder holder,int kind) {
        this.kind = kind;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                // Only the touch-down starts the drag, and changedStickers is emptied as the drag
                // begins.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((LayerAdapter) host).listener.layerTouchHelper.startDrag((StickerViewHolder) holder);
                    ((LayerAdapter) host).listener.changedStickers.clear();
                }
                break;
        }

        // Returns false for every kind, so the touch is not consumed and the view still handles
        // it.
        return false;
    }
}
