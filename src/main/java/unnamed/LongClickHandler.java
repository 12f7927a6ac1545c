package unnamed;

import android.view.View;

/**
 * Handles long click events and delegates to appropriate handlers based on kind.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind; // ColorPickerPopup's tooltip
    public final Object target;

    public LongClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            default:
                // No action for ColorPickerPopup beyond requiring a target
                ((ColorPickerPopup) target).getClass();
                // Returns false, leaving the event unconsumed.
                return false;
        }
    }
}
