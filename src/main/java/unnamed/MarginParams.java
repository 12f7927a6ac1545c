/*
 * Margin layout parameters with two extra public int fields, priority and weight, on top of the
 * standard width, height and margins; each constructor passes its argument to the matching
 * superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MarginParams extends ViewGroup.MarginLayoutParams {
    public int priority;
    public int weight;

    public MarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MarginParams(int width, int height) {
        super(width, height);
    }

    public MarginParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.weight = 0;
    }

    public MarginParams(MarginParams source) {
        super(source);
        this.weight = 0;
        this.weight = source.weight;
    }
}
