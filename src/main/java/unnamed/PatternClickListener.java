/*
 * Handles a tap on one pattern row. It checks the position against the adapter's pattern list,
 * stores the item's original image and index in the adapter's shared selection fields, and redraws
 * the rows.
 */
package unnamed;

import android.view.View;

/**
 * Selects the tapped pattern, redraws the list and hands the pattern's original image to the host.
 */
public final class PatternClickListener implements View.OnClickListener {
    public final PatternAdapter adapter;
    public final int position;
    public final PatternViewHolder holder;

    public PatternClickListener(PatternAdapter adapter, int position, PatternViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the listener was made, so a tap after the list shrank is
        // ignored instead of reading past its end.
        if (position < 0 || position >= adapter.patterns.size()) {
            return;
        }
        ImageListResponse.ImageItem item = (ImageListResponse.ImageItem) adapter.patterns.get(position);
        // A pattern with no original image cannot be selected; the selection and listener stay
        // untouched.
        if (item == null || item.getOriginalImg() == null || item.getOriginalImg().isEmpty()) {
            return;
        }
        adapter.selectedPattern = item.getOriginalImg();
        adapter.selectedIndex = position;
        // Every row is redrawn because the previously selected row's index is no longer known once
        // selectedIndex is overwritten.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onPatternSelected(item.getOriginalImg());
        }
    }
}
