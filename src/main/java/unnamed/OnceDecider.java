/*
 * Lock-free decide-once transform: the first proposal stored by compareAndSet wins. Every call,
 * including those whose proposal lost, reports and returns the stored value through onDecided.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Once decider chooses one among proposed values and stores it permanently.
 */
public abstract class OnceDecider extends Transformer2 {
    
    private
    volatile Object _consensus = AppLog.UNDECIDED;
    public static final AtomicReferenceFieldUpdater consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(OnceDecider.class, Object.class, "_consensus");

    public abstract StateMarker propose(Object index);

    @Override
    public final Object transform(Object index) {
        Object consensus = consensusUpdater.get(this);
        if (consensus == AppLog.UNDECIDED) {
            Object proposal = propose(index);
            // Re-read after propose, because another thread may have decided in the meantime; if
            // so, this call's proposal is discarded.
            consensus = consensusUpdater.get(this);
            if (consensus == AppLog.UNDECIDED) {
                while (true) {
                    // The CAS only replaces UNDECIDED, so at most one proposal is ever stored;
                    // after a failed CAS, the loop exits as soon as a decided value is seen.
                    if (consensusUpdater.compareAndSet(this, AppLog.UNDECIDED, proposal)) {
                        consensus = proposal;
                        break;
                    }
                    consensus = consensusUpdater.get(this);
                    if (consensus != AppLog.UNDECIDED) break;
                }
            }
        }
        onDecided(index, consensus);
        return consensus;
    }

    public abstract void onDecided(Object index, Object consensus);
}
