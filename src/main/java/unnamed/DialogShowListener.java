/*
 * Runs when the purchase sheet's dialog appears and makes its Material bottom-sheet container fill
 * the screen height in the expanded state.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Once the purchase sheet's dialog shows, its sheet fills the screen and stays expanded.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PurchaseBottomSheet sheet;

    public DialogShowListener(PurchaseBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Does nothing for any other dialog type, or when the fragment is no longer attached.
        if (!(dialog instanceof BottomSheetDialog) || !this.sheet.isAdded()) {
            return;
        }
        // design_bottom_sheet is the container the Material library wraps the sheet content in; it
        // can be absent, hence the null check.
        View bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Skipping the collapsed state makes a downward drag hide the sheet instead of leaving
            // it half shown.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
