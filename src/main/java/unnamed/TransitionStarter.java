/*
 * Starts one Transition2 on mSceneRoot at the next pre-draw and tracks it in TransitionHelper's
 * running-transitions map, keyed by that root. The class serves as both pre-draw and detach
 * listener for the root, and each callback first removes both registrations. onPreDraw starts the
 * transition only if the root is still in TransitionHelper.pendingSceneRoots. On detach, the root
 * is dropped from that set, transitions already running there are resumed, and this transition's
 * values are cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionStarter
implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition2 mTransition;
    public ViewGroup mSceneRoot;

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view6) {
        this.mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.mSceneRoot.removeOnAttachStateChangeListener(this);
        TransitionHelper.pendingSceneRoots.remove(this.mSceneRoot);
        ArrayList arrayList2 = (ArrayList)TransitionHelper.getRunningTransitions().getOrDefault(this.mSceneRoot, null);
        if (arrayList2 != null && arrayList2.size() > 0) {
            Iterator iterator = arrayList2.iterator();
            while (iterator.hasNext()) {
                ((Transition2)iterator.next()).resume(this.mSceneRoot);
            }
        }
        this.mTransition.clearValues(true);
    }

    @Override
    public final boolean onPreDraw() {
        ViewGroup viewGroup = this.mSceneRoot;
        // Both listeners are removed first so this body runs once, while returning true still lets
        // the frame draw.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        // A root that is no longer pending is left alone, and the frame draws with no transition
        // started.
        if (!TransitionHelper.pendingSceneRoots.remove(this.mSceneRoot)) {
            return true;
        }
        K4 arrayMap = TransitionHelper.getRunningTransitions();
        ArrayList arrayList = (ArrayList)arrayMap.getOrDefault(this.mSceneRoot, null);
        ArrayList arrayList2 = null;
        if (arrayList == null) {
            arrayList = new ArrayList();
            arrayMap.put(this.mSceneRoot, arrayList);
        } else if (arrayList.size() > 0) {
            // This snapshot of earlier transitions is taken before mTransition is added, so only
            // those earlier ones are resumed below.
            arrayList2 = new ArrayList(arrayList);
        }
        arrayList.add(this.mTransition);
        this.mTransition.addListener(new TransitionEndListener(this, arrayMap));
        // Values are captured before the earlier transitions are resumed and before playTransition
        // starts this one.
        this.mTransition.captureValues(viewGroup, false);
        if (arrayList2 != null) {
            Iterator iterator = arrayList2.iterator();
            while (iterator.hasNext()) {
                ((Transition2)iterator.next()).resume(viewGroup);
            }
        }
        this.mTransition.playTransition(viewGroup);
        return true;
    }
}
