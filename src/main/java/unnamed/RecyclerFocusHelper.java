/*
 * Layout cursor that hands out the next view to place: findFocusView takes it from the views list
 * of view holders when that list is set, otherwise from the Recycler at focusPosition. With a
 * list, the next focusPosition is the closest non-removed entry in the itemStep direction, picked
 * by updateFocusPosition; without one, focusPosition simply moves by itemStep.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class RecyclerFocusHelper {
    public boolean hasPendingFocus;
    public int startScrollOffset;
    public int endScrollOffset;
    public int focusPosition;
    public int itemStep;
    public int firstVisible;
    public int lastVisible;
    public int visibleCount;
    public int scrollDelta;
    public int itemCount;
    public List views;
    public boolean isFinished;

    // Moves focusPosition to the nearest non-removed view ahead in the step direction, or -1
    public final void updateFocusPosition(View view) {
        int size = this.views.size();
        View view2 = null;
        // Best distance found so far; a distance of 0 ends the search at once.
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < size; i2++) {
            View view3 = ((RecyclerView.ViewHolder) this.views.get(i2)).itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view3.getLayoutParams();
            if (view3 != view && !((RecyclerView.LayoutParams) view3.getLayoutParams()).isItemRemoved()) {
                // Multiplying by itemStep makes positions behind the focus negative in either
                // direction: with focus 5 and step -1, position 3 is at distance 2 and position 7
                // at -8, which is skipped.
                int viewLayoutPosition = (layoutParams.getViewLayoutPosition() - this.focusPosition) * this.itemStep;
                if (viewLayoutPosition >= 0 && viewLayoutPosition < i) {
                    if (viewLayoutPosition == 0) {
                        view2 = view3;
                        break;
                    } else {
                        view2 = view3;
                        i = viewLayoutPosition;
                    }
                }
            }
        }
        if (view2 == null) {
            // -1 marks that no further view lies ahead in the list.
            this.focusPosition = -1;
        } else {
            this.focusPosition = ((RecyclerView.LayoutParams) view2.getLayoutParams()).getViewLayoutPosition();
        }
    }

    public final View findFocusView(RecyclerView.Recycler recycler) {
        // With a list, a miss returns null and leaves focusPosition unchanged; without one, the
        // Recycler supplies the view and focusPosition moves by itemStep, e.g. 4 to 5 for step 1.
        if (this.views != null) {
            int size = this.views.size();
            View view = null;
            for (int i = 0; i < size; i++) {
                view = ((RecyclerView.ViewHolder) this.views.get(i)).itemView;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (!layoutParams.isItemRemoved() && this.focusPosition == layoutParams.getViewLayoutPosition()) {
                    // Passing the found view excludes it, so the next target is the nearest other
                    // entry.
                    updateFocusPosition(view);
                    return view;
                }
            }
            return null;
        }
        View view2 = recycler.getViewForPosition(this.focusPosition);
        this.focusPosition += this.itemStep;
        return view2;
    }
}
