/*
 * Runs when an animator on a fragment's view ends. It ends the container's transition for the
 * child view, passes that view to applyState on the operation's a field when the view is being
 * removed, invokes a() on the completion signal, and logs the end at verbose level.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionListener extends AnimatorListenerAdapter {
    public FragmentTransitionListener(final ViewGroup container, final View child, final boolean isRemoving, final androidx.fragment.app.z operation, final androidx.fragment.app.d completionSignal) {
        this.container = container;
        this.child = child;
        this.isRemoving = isRemoving;
        this.operation = operation;
        this.completionSignal = completionSignal;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        final ViewGroup container = this.container;
        final View child = this.child;
        // Must come first: it ends the view transition the container keeps for the animating
        // child, letting a pending removal take effect.
        container.endViewTransition(child);
        final boolean isRemoving = this.isRemoving;
        final androidx.fragment.app.z operation = this.operation;
        if (isRemoving) {
            operation.a.applyState(child);
        }
        this.completionSignal.a();
        // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled for
        // the tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Animator from operation ");
            sb.append(operation);
            sb.append(" has ended.");
            Log.v("FragmentManager", sb.toString());
        }
    }
    public final ViewGroup container;
    public final View child;
    public final boolean isRemoving;
    public final androidx.fragment.app.z operation;
    public final androidx.fragment.app.d completionSignal;
}
