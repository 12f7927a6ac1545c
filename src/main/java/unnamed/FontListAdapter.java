/*
 * RecyclerView adapter of the font picker: each non-null entry becomes a row holding a nested
 * RecyclerView in the outer list's orientation, whose FamilyFontListAdapter shows that family's
 * fonts and reports taps to editorCallback; each null entry becomes a 12 dp spacer. The
 * constructor attaches drag handling to the outer list.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The editor's font list: one row per font family (FontCatalog), its fonts scrolling in the row's
 * own list (FamilyFontListAdapter); a null entry is a gap between groups. Rows can be dragged to a new
 * order (TouchCallback type 0).
 */
public final class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FontSelectionFragment fragment;
    public final Activity activity;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    /**
     * Set by the caller before rows bind; each bind copies it into that row's font adapter, so a
     * later change reaches only rows bound afterwards.
     */
    public EditorCallback editorCallback;
    public OnMoveCallback moveCallback;

    public FontListAdapter(FontSelectionFragment fragment, Activity activity, ArrayList items, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
        new ItemTouchHelper(new TouchCallback(0, this)).attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the spacer of a null entry, 0 a family row.
        return this.items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The outer list must use a LinearLayoutManager; its orientation decides which side of
        // each view stretches.
        int orientation = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).getOrientation();
        // 12 dp in pixels, for example 36 at a density of 3.0.
        int gap = Math.round(this.activity.getResources().getDisplayMetrics().density * 12.0f);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (viewType == 1) {
            View space = new View(this.activity);
            // The gap runs along the scroll direction and fills the list across it.
            space.setLayoutParams(orientation == RecyclerView.HORIZONTAL ? new RecyclerView.LayoutParams(gap, match) : new RecyclerView.LayoutParams(match, gap));
            return new RecyclerView.ViewHolder(space) {
            };
        }
        RecyclerView innerList = new RecyclerView(this.activity);
        // The row wraps along the scroll direction and fills across it, its own list scrolling the
        // same way as the outer one.
        innerList.setLayoutParams(orientation == RecyclerView.HORIZONTAL ? new RecyclerView.LayoutParams(wrap, match) : new RecyclerView.LayoutParams(match, wrap));
        innerList.setLayoutManager(new LinearLayoutManager(this.activity, orientation, false));
        FontFamilyViewHolder holder = new FontFamilyViewHolder(innerList);
        holder.innerList = innerList;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacers have nothing to bind.
        if (!(holder instanceof FontFamilyViewHolder)) {
            return;
        }
        FontFamilyViewHolder familyHolder = (FontFamilyViewHolder) holder;
        // A new font adapter on every bind, so a recycled row never keeps the previous family's
        // fonts.
        FamilyFontListAdapter fontsAdapter = new FamilyFontListAdapter();
        ArrayList<FontItem> fonts = ((FontCatalog) this.items.get(position)).getFontList();
        // A family without a font list gets an empty one, so its row shows nothing instead of
        // failing.
        fontsAdapter.fonts = fonts != null ? fonts : new ArrayList<>();
        fontsAdapter.activity = this.activity;
        fontsAdapter.familyHolder = familyHolder;
        fontsAdapter.itemListener = this.editorCallback;
        fontsAdapter.recyclerView = this.recyclerView;
        fontsAdapter.showFontName = true;
        familyHolder.innerList.setAdapter(fontsAdapter);
    }
}
