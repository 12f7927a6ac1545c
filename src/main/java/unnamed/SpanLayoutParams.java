/*
 * RecyclerView layout parameters with extra per-child span and row fields; the three constructors
 * only forward to the matching superclass ones, so every added field starts at false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SpanLayoutParams
extends androidx.recyclerview.widget.RecyclerView.LayoutParams {
    public boolean isFirstInRow;
    public int spanIndex;
    public int spanSize;
    public boolean isFullSpan;
    public boolean isLaidOut;
    public boolean isLastInRow;

    public SpanLayoutParams(int n, int n2) {
        super(n, n2);
    }

    public SpanLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SpanLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
