package unnamed;

import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class AbstractLinearLayout extends LinearLayoutCompat implements LayoutCallbacks {

    /**
     * Instantiates a new Abstract linear layout.
     */
    protected AbstractLinearLayout() {
        // Passes no context and no attributes, so no XML attributes are applied.
        super(null, null);
    }
}
