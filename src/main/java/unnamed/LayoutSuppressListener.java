/*
 * Keeps layout suppression on the scene root in step with a transition: it calls
 * DebugLog.suppressLayout with false on cancel, pause and end, and with true on resume.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutSuppressListener extends TransitionAdapter {
    public final ViewGroup sceneRoot;
    public boolean cancelled = false;

    public LayoutSuppressListener(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    @Override
    public final void onTransitionCancel(Transition2 transition) {
        DebugLog.suppressLayout(this.sceneRoot, false);
        // Recorded so that onTransitionEnd, if it runs after a cancel, does not repeat the same
        // false call.
        this.cancelled = true;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        if (!this.cancelled) {
            DebugLog.suppressLayout(this.sceneRoot, false);
        }

        // Removes itself at end, so one listener instance serves a single run.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause(Transition2 transition) {
        DebugLog.suppressLayout(this.sceneRoot, false);
    }

    @Override
    public final void onTransitionResume(Transition2 transition) {
        DebugLog.suppressLayout(this.sceneRoot, true);
    }
}
