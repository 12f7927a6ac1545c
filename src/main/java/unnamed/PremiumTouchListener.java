/*
 * Watches touches on the premium strip without taking them over. The sheet's two handlers each
 * hold one scheduled strip task, both cancelled when the finger goes down; only runnable2 is
 * posted again when the touch ends.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pauses the purchase sheet's premium strip auto-scroll while the user touches it, and resumes it
 * (DelayedTask kind 1) after the finger is lifted.
 */
public final class PremiumTouchListener implements RecyclerView.OnItemTouchListener {
    public final PurchaseBottomSheet sheet;
    public final int kind;

    public PremiumTouchListener(PurchaseBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Until the sheet has created both handlers and both runnables, touches pass through with
        // nothing cancelled or posted.
        if (sheet.handler1 == null || sheet.handler2 == null || sheet.runnable1 == null || sheet.runnable2 == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            sheet.handler1.removeCallbacks(sheet.runnable1);
            // Both tasks are removed so no scheduled step moves the strip under the finger.
            sheet.handler2.removeCallbacks(sheet.runnable2);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL is treated like UP, so the strip does not stay paused when a parent takes
            // over the gesture.
            sheet.handler2.postDelayed(sheet.runnable2, DelayedTask.SCROLL_INTERVAL_MS);
        }
        // Always false, so the strip still gets the gesture and scrolls with the finger.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
