/*
 * Keeps the ids of work specs that carry one kind of constraint and reports a shared tracker's
 * state for them to a callback. replace rebuilds the id list and registers with the tracker while
 * the list is non-empty, or leaves it when the list is empty. notifyCallback turns the current
 * state into a met or not-met report for the tracked ids. Subclasses supply hasConstraint, which
 * picks the specs, and isConstrained, which judges a state value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintController {
    public ConstraintsCallback callback;
    public Object currentState;
    /**
     * Rebuilt from scratch on each replace call, so a spec left out of the new collection stops
     * being reported.
     */
    public final ArrayList matchingWorkSpecIds = new ArrayList();
    public final WorkConstraintsTracker tracker;

    public ConstraintController(WorkConstraintsTracker workConstraintsTracker) {
        this.tracker = workConstraintsTracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(Object obj);

    public final void replace(Collection collection) {
        this.matchingWorkSpecIds.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            if (hasConstraint(workSpec)) {
                this.matchingWorkSpecIds.add(workSpec.id);
            }
        }
        // With no matching specs the controller removes itself from the tracker, so an idle
        // controller receives no state.
        if (this.matchingWorkSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            WorkConstraintsTracker workConstraintsTracker = this.tracker;
            synchronized (workConstraintsTracker.lock) {
                // add returns false if this controller was already registered; in that case only
                // the final notify below runs.
                if (workConstraintsTracker.listeners.add(this)) {
                    // The first listener makes the tracker read the current system state and start
                    // tracking, so the state exists before it is copied into currentState.
                    if (workConstraintsTracker.listeners.size() == 1) {
                        workConstraintsTracker.state = workConstraintsTracker.readSystemState();
                        FloatScanner.get().debug(WorkConstraintsTracker.TAG, String.format("%s: initial state = %s", new Object[]{workConstraintsTracker.getClass().getSimpleName(), workConstraintsTracker.state}));
                        workConstraintsTracker.startTracking();
                    }
                    this.currentState = workConstraintsTracker.state;
                    notifyCallback(this.callback, this.currentState);
                }
            }
        }
        // Runs on every path, including after removal, where the empty-list check in
        // notifyCallback makes it do nothing.
        notifyCallback(this.callback, this.currentState);
    }

    /**
     * The callback is cast to WorkConstraintsCallback without a check, so it must be one.
     */
    public final void notifyCallback(ConstraintsCallback constraintsCallback, Object obj) {
        if (!this.matchingWorkSpecIds.isEmpty() && constraintsCallback != null) {
            // A null state is treated as not met. Example: ids [a, b], a state that is present and
            // not constrained, and only a passing areAllConstraintsMet: the listener receives [a].
            if (obj != null && !isConstrained(obj)) {
                ArrayList arrayList = this.matchingWorkSpecIds;
                WorkConstraintsCallback workConstraintsCallback = (WorkConstraintsCallback) constraintsCallback;
                synchronized (workConstraintsCallback.lock) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        if (workConstraintsCallback.areAllConstraintsMet(str)) {
                            FloatScanner.get().debug(WorkConstraintsCallback.TAG, "Constraints met for ".concat(str));
                            arrayList2.add(str);
                        }
                    }
                    AllConstraintsListener listener = workConstraintsCallback.listener;
                    if (listener != null) {
                        listener.onAllConstraintsMet(arrayList2);
                    }
                }
                return;
            }
            // The state is missing or constrained, so every tracked id is reported as not met.
            ArrayList arrayList3 = this.matchingWorkSpecIds;
            ((WorkConstraintsCallback) constraintsCallback).onConstraintsNotMet(arrayList3);
        }
    }
}
