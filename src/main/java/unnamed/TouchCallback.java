/*
 * Drives drag reordering as an ItemTouchHelper callback for one of two adapters, picked by type: 0
 * casts owner to FontListAdapter, and any other value casts it to LayerAdapter. During a drag,
 * onMove shifts the dragged item step by step and notifies the adapter. For layers it also appends
 * a TextEditor move to the EditorFragment and swaps the matching stickers, using indices counted
 * from the end. When the drag ends, clearView restores the view and then either saves the new font
 * order as JSON or copies the net layer move into the editor snapshot.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TouchCallback extends ItemTouchHelper.Callback {
    /**
     * Ease-out curve (t-1)^5+1: t=0.5 gives 0.96875, so the time factor rises fast at first and
     * then flattens.
     */
    public static final Interpolator scrollCapInterpolator = t -> { t -= 1.0f; return t * t * t * t * t + 1.0f; };
    /**
     * Ease-in curve t^5: t=0.5 gives 0.03125, so a small overshoot barely scrolls.
     */
    public static final Interpolator scrollInterpolator = t -> t * t * t * t * t;
    public final int type;

    public TouchCallback(int type, RecyclerView.Adapter owner) {
        this.type = type;
        // -1 marks the per-frame scroll cap as not yet read; interpolateOutOfBoundsScroll loads it
        // from resources on its first call and keeps it.
        this.maxDragScroll = -1;
        this.owner = owner;
    }
    public final RecyclerView.Adapter owner;
    public int maxDragScroll ;

    public static int convertToRelativeDirection(final int flags, final int layoutDirection) {
        // The 0x30 bits of each of the three bytes move down two places into the 0x0C positions,
        // and bits outside the mask are kept. With layoutDirection 0, 0x10 becomes 0x04. With any
        // other direction the two bits trade places, so 0x10 becomes 0x08 and 0x20 becomes 0x04.
        final int masked = flags & 0x303030;
        if (masked == 0) {
            return flags;
        }

        int swapped = flags & ~masked;
        if (layoutDirection == 0) {
            return swapped | (masked >> 0x2);
        }
        swapped |= (masked >> 0x1) & ~0x303030;
        return swapped | ((masked >> 0x1) & 0x303030) >> 0x2;
    }

    public int convertToAbsoluteDirection(final int flags, final int layoutDirection) {
        // Reverse mapping: the 0x0C bits move up two places into 0x30. With layoutDirection 0,
        // 0x04 becomes 0x10; with any other direction, 0x04 becomes 0x20 and 0x08 becomes 0x10.
        final int masked = flags & 0x000C0C0C;
        if (masked == 0) {
            return flags;
        }
        int swapped = flags & ~masked;
        if (layoutDirection == 0) {
            return swapped | (masked << 0x2);
        }
        swapped |= (masked << 0x1) & ~0x000C0C0C;
        return swapped | ((masked << 0x1) & 0xC0C0C) << 0x2;
    }

    public static void drawChildView(
            final RecyclerView recyclerView,
            final RecyclerView.ViewHolder pVar,
            final float x,
            final float y,
            final boolean isCurrentlyActive
    ) {
        final var itemView = pVar.itemView;
        if (isCurrentlyActive) {
            // The tag doubles as a marker: the original elevation is saved and raised only on the
            // first active frame, so repeated draws do not keep stacking the lift.
            if (itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                final Float originalElevation = ViewCompat.getElevation(itemView);
                final int childCount = recyclerView.getChildCount();
                float maxElevation = 0.0f;
                for (int i = 0; i < childCount; ++i) {
                    final var child = recyclerView.getChildAt(i);
                    if (child != itemView) {
                        final float elevation = ViewCompat.getElevation(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
                // lift the dragged item above all its siblings
                ViewCompat.setElevation(itemView, maxElevation + 1.0f);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object)originalElevation);
            }
        }
        // The translation is applied on every call, whether or not the item is active.
        itemView.setTranslationX(x);
        itemView.setTranslationY(y);
    }

    public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder pVar) {

        switch (type){
            case 0:
                resetItemView(recyclerView, pVar);
                //update callback
                var fontListAdapter = (FontListAdapter) owner;
                final OnMoveCallback moveCallback = fontListAdapter.moveCallback;
                if (moveCallback != null) {
                    BitmapUtils.debugTrace();
                    FontListHolder fontListHoldert = moveCallback.fontListHolder;
                    // The order is saved only when a saved list exists and the current list is
                    // non-empty and differs from it, so dropping back into the original order
                    // writes nothing.
                    if (fontListHoldert.savedFontFamilyList != null && fontListHoldert.fontFamilyList != null && fontListHoldert.fontFamilyList.size() > 0 && fontListHoldert.fontFamilyData != null && fontListHoldert.fontResponse != null && !fontListHoldert.fontFamilyList.equals(fontListHoldert.savedFontFamilyList)) {
                        BitmapUtils.debugTrace();
                        fontListHoldert.fontFamilyData.setFontFamily(fontListHoldert.fontFamilyList);
                        fontListHoldert.fontResponse.setData(fontListHoldert.fontFamilyData);
                        // The whole response object, with the reordered families set into it, is
                        // serialized with FontManager's Gson and stored through PrefsStore.
                        String json = FontManager.getInstance().getGson().toJson(fontListHoldert.fontResponse);
                        PrefsStore.getFontInstance().setFontListJson(json);
                    }
                }
                break;
            default:
                resetItemView(recyclerView, pVar);

                var layerAdapter = (LayerAdapter) owner;
                final EditorFragment editor = layerAdapter.listener;
                if (editor == null) {
                    return;
                }
                if (editor.layerPositionList.size() > 0) {
                    // The first entry's from and the last entry's to give the net move of the
                    // drag: entries (4,3) and (3,2) are stored as a move from 4 to 2.
                    final Integer fromPosition = ((TextEditor) editor.layerPositionList.get(0)).getFromPosition();
                    // getClass throws NullPointerException on a null position before the snapshot
                    // is touched.
                    fromPosition.getClass();
                    final Integer toPosition = ((TextEditor) editor.layerPositionList.get(editor.layerPositionList.size() - 1)).getToPosition();
                    toPosition.getClass();
                    editor.editorSnapshot.setFromPosition(fromPosition);
                    editor.editorSnapshot.setToPosition(toPosition);
                    editor.editorSnapshot.setLayerPositionList(editor.layerPositionList);
                }

                break;
        }
    }

    public final void resetItemView(final RecyclerView recyclerView, final RecyclerView.ViewHolder pVar) {
        final var itemView = pVar.itemView;
        // Only a Float tag, as set in drawChildView, restores the elevation; the tag and both
        // translations are cleared in every case.
        final var tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            final float floatValue = (float) tag;
            ViewCompat.setElevation(itemView, floatValue);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object)null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
    }

    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // vertical drag only, no swipe
        switch (type){
            // Both types return the same flags, so type has no effect here.
            case 0:
                return 196611;
            default:
                return 196611;
        }
    }

    public final int interpolateOutOfBoundsScroll(
            final RecyclerView recyclerView,
            final int viewSizeOutOfBounds,
            final int totalSizeOutOfBounds,
            final long msSinceStartScroll) {
        if (this.maxDragScroll == -1) {
            this.maxDragScroll = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        final int maxDragScroll = this.maxDragScroll;
        final int direction = (int)Math.signum((float)totalSizeOutOfBounds);
        // Worked example: an overshoot of 100 on a view size of 100 gives 1, so n equals
        // maxDragScroll, say 20. After 1000 ms the time factor is 0.5, eased to 0.96875, and
        // 19.375 truncates to 19. From 2000 ms on, the factor stays at 1.
        final float min = Math.min(1.0f, Math.abs(totalSizeOutOfBounds) * 1.0f / viewSizeOutOfBounds);
        final float n = (float)((int)(scrollInterpolator.getInterpolation(min) * (direction * maxDragScroll)));
        float min2;
        if (msSinceStartScroll <= 2000L) {
            min2 = msSinceStartScroll / 2000.0f;
        }
        else {
            min2 = 1.0f;
        }
        final int convert = (int)(n * scrollCapInterpolator.getInterpolation(min2));
        // A zero result becomes 1 for a positive overshoot and -1 otherwise, so an edge drag
        // always scrolls by at least one pixel.
        if (convert == 0) {
            return (totalSizeOutOfBounds > 0) ? 1 : -1;
        }
        return convert;
    }

    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        switch (type) {
            case 0: {
                final int oldPosition = viewHolder.getBindingAdapterPosition();
                final int position = target.getBindingAdapterPosition();

                final var fontListAdapter = (FontListAdapter) owner;
                fontListAdapter.getClass();
                // A -1 position, meaning no binding adapter position, skips the move, but true is
                // still returned.
                if (oldPosition >= 0 && position >= 0) {
                    final ArrayList items = fontListAdapter.items;
                    if (oldPosition < position) {
                        // Adjacent swaps shift the items in between rather than exchanging the two
                        // ends: moving 1 to 3 swaps (1,2) and then (2,3), so the items at 2 and 3
                        // each move up one.
                        for (int i = oldPosition; i < position; ++i) {
                            Collections.swap(items, i, i + 1);
                        }
                    } else {
                        for (int j = oldPosition; j > position; --j) {
                            Collections.swap(items, j, j - 1);
                        }
                    }
                    fontListAdapter.notifyItemMoved(oldPosition, position);
                    final OnMoveCallback moveCallback = fontListAdapter.moveCallback;
                    if (moveCallback != null) {
                        BitmapUtils.debugTrace();
                    }
                }
                break;
            }
            default: {
                final int oldPosition = viewHolder.getBindingAdapterPosition();
                final int position = target.getBindingAdapterPosition();
                final var layerAdapter = (LayerAdapter) owner;
                layerAdapter.getClass();
                if (oldPosition >= 0 && position >= 0) {
                    final List list = layerAdapter.items;
                    if (oldPosition < position) {
                        for (int k = oldPosition; k < position; ++k) {
                            Collections.swap(list, k, k + 1);
                        }
                    } else {
                        for (int l = oldPosition; l > position; --l) {
                            Collections.swap(list, l, l - 1);
                        }
                    }
                    layerAdapter.notifyItemMoved(oldPosition, position);
                    final EditorFragment editor = layerAdapter.listener;
                    // List positions count from the opposite end to layer indices: with five
                    // layers, position 0 is layer 4 and position 4 is layer 0. Each step is logged
                    // so that clearView can read the net move.
                    if (editor != null) {
                        // layer indices run opposite to the list positions
                        final var fromPosition = editor.layerItems.size() - 1 - oldPosition;
                        final var toPosition = editor.layerItems.size() - 1 - position;
                        editor.layerPositionList.add(new TextEditor(fromPosition, toPosition));
                        // The sticker view is reordered in step with the list on each swap, not
                        // once at drop.
                        editor.stickerView.swapStickers(fromPosition, toPosition);
                    }
                }
            }
        }
        // Always true, so ItemTouchHelper treats every call as a completed move.
        return true;
    }

    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (type) {
            case 0:
                final int position = viewHolder.getBindingAdapterPosition();

                final var fontListAdapter = (FontListAdapter) owner;
                // A swipe deletes the item from the adapter's list outright, and nothing is saved.
                fontListAdapter.items.remove(position);
                fontListAdapter.notifyItemRemoved(position);
                break;
            default:
                final int i = viewHolder.getBindingAdapterPosition();

                final var layerAdapter = (LayerAdapter) owner;
                layerAdapter.items.remove(i);
                layerAdapter.notifyItemRemoved(i);
                break;
        }
    }

}
