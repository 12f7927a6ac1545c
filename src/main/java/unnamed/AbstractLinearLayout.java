package unnamed;

import android.content.Context;

import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class AbstractLinearLayout extends LinearLayoutCompat implements LayoutCallbacks {

    /**
     * Instantiates a new Abstract linear layout.
     */
    protected AbstractLinearLayout(Context context) {
        // Passes no attributes, so no XML attributes are applied.
        super(context, null);
    }
}
