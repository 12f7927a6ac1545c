/*
 * Starts a transition on a view subtree at its next draw. beginDelayedTransition records the root
 * as pending and pauses transitions already running on it. It then captures starting values on a
 * clone of the given transition and installs a TransitionStarter to drive that clone. Running
 * transitions are looked up per thread through getRunningTransitions.
 */
package unnamed;

import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionHelper {
    public static final DefaultRowList defaultTransition = new DefaultRowList();
    /**
     * Each thread holds only a weak reference, so its K4 instance may be collected and then
     * rebuilt empty.
     */
    public static final ThreadLocal threadTransitions = new ThreadLocal<>();
    public static final ArrayList pendingSceneRoots = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition2 transition) {
        ArrayList arrayList = pendingSceneRoots;
        // A root that is already pending, or one not yet laid out, is ignored, so a second call
        // made before the first transition starts has no effect.
        if (!arrayList.contains(sceneRoot)) {
            if (!sceneRoot.isLaidOut()) return;
            arrayList.add(sceneRoot);
            // A null transition falls back to the shared defaultTransition; the clone, not the
            // passed or default instance, receives the captured values.
            if (transition == null) {
                transition = defaultTransition;
            }
            Transition2 clone = transition.clone();
            ArrayList arrayList2 = (ArrayList) getRunningTransitions().getOrDefault(sceneRoot, null);
            if (arrayList2 != null && arrayList2.size() > 0) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ((Transition2) it.next()).pause(sceneRoot);
                }
            }
            if (clone != null) {
                clone.captureValues(sceneRoot, true);
            }
            int i = TransitionTags.transition_current_scene;
            TextUtils2.checkTag(sceneRoot.getTag(i));
            sceneRoot.setTag(i, null);
            // The TransitionStarter is registered for attach-state changes and for the next
            // pre-draw pass on the root.
            if (clone != null) {
                TransitionStarter transitionStarter = new TransitionStarter();
                transitionStarter.mTransition = clone;
                transitionStarter.mSceneRoot = sceneRoot;
                sceneRoot.addOnAttachStateChangeListener(transitionStarter);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
            }
        }
    }

    /**
     * Returns the calling thread's K4, creating and storing a new one when none exists or the
     * earlier one has been collected.
     */
    public static K4 getRunningTransitions() {
        ThreadLocal threadLocal = threadTransitions;
        Reference runningTransitions = (WeakReference) threadLocal.get();
        if (runningTransitions != null) {
            K4 arrayMap = (K4) runningTransitions.get();
            if (arrayMap != null) {
                return arrayMap;
            }
        }
        K4 map = new K4();
        threadLocal.set(new WeakReference<>(map));
        return map;
    }
}
