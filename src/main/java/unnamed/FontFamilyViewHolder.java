package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A font family row of the editor's font list: the family's fonts scroll in innerList, whose
 * adapter is a FamilyFontListAdapter. The list adapter assigns innerList before binding.
 */
public final class FontFamilyViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView innerList;

    public FontFamilyViewHolder(View view) {
        super(view);
    }
}
