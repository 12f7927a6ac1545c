/*
 * Wraps one of two deferred callbacks in a Runnable so it can be posted and run later. The
 * selector decides how the target is cast, and the target then receives newState, either as a font
 * retrieval failure reason or as a new side sheet state.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class CallbackRunnable implements Runnable {
    // Selects which callback runs: 0 for a font retrieval failure, otherwise a side sheet update
    public final int currentState;
    public final Object target;
    public final int newState;


    /**
     * Arguments arrive in a different order from the fields: the state value first, then the
     * selector, then the target.
     */
    public CallbackRunnable(int newState, int currentState, Object target) {
        this.currentState = currentState;
        this.target = target;
        this.newState = newState;
    }

    @Override
    public final void run() {
        switch (currentState) {
            case 0:
                ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(newState);
                return;
            // Any nonzero selector lands here, so the target must then be a SideSheetBehavior or
            // the cast throws ClassCastException.
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.setState(newState);
                return;
        }
    }
}
