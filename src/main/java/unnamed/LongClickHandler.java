package unnamed;

import android.view.View;

/**
 * Handles long click events and delegates to appropriate handlers based on kind.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind; // 0 for SelectionItemHolder, otherwise ColorPickerPopup
    public final Object target;

    public LongClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                // Delegate to the itemView's long click handler
                SelectionItemHolder itemHolder = (SelectionItemHolder) target;
                // Forwards to itemView so its own long-click handling runs.
                itemHolder.itemView.performLongClick();
                return false;
            default:
                // No action for ColorPickerPopup beyond requiring a target
                ((ColorPickerPopup) target).getClass();
                // Both branches return false, leaving the event unconsumed.
                return false;
        }
    }
}
