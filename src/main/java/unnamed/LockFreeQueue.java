/*
 * A bounded, array-backed FIFO whose head, tail and flag bits share one long that is changed only
 * by compare-and-set, so producers and consumers coordinate without locks. addLast reserves a slot
 * by advancing tail and then writes into it, while removeFirst advances head and then clears the
 * slot. Between a reservation and its write the slot is null, so both sides may spin or give up.
 * grow freezes the queue, copies the live slots into a successor of twice the capacity linked
 * through _next, and returns it. After that, addLast refuses elements and removeFirst returns the
 * removeFrozen marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Placeholder;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * State layout: bits 0-29 head, bits 30-59 tail, bit 60 frozen, bit 61 closed.
 */
public final class LockFreeQueue {
    /**
     * Moves _next from null to a successor at most once, inside grow; every later grow call
     * returns that same successor.
     */
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_next");
    /**
     * Every change to head, tail and the flag bits goes through compare-and-set on _state, so one
     * successful CAS publishes all of them together.
     */
    public static final AtomicLongFieldUpdater stateUpdater = AtomicLongFieldUpdater.newUpdater(LockFreeQueue.class, "_state");
    /**
     * Returned by removeFirst on a frozen queue, so callers can tell a frozen queue from an empty
     * one, which yields null.
     */
    public static final kotlinx.coroutines.internal.Symbol removeFrozen = new kotlinx.coroutines.internal.Symbol("REMOVE_FROZEN");
    private volatile Object _next = null;
    private volatile long _state = 0;
    public final AtomicReferenceArray array;
    public final int capacity;
    /**
     * When true, addLast skips the stale-slot check, and removeFirst gives up on an unwritten slot
     * and finishes a head move that lost its CAS.
     */
    public final boolean singleConsumer;
    public final int mask;

    public LockFreeQueue(int initialCapacity, boolean singleConsumer) {
        this.capacity = initialCapacity;
        this.singleConsumer = singleConsumer;
        this.mask = initialCapacity - 1;
        this.array = new AtomicReferenceArray(initialCapacity);
        // Head and tail live in 30-bit fields, so the mask must fit in 30 bits.
        if (this.mask > 1073741823) {
            throw new IllegalStateException("Check failed.".toString());
        }
        // The capacity must be a power of two so that index & mask equals index modulo capacity;
        // 12 fails this check because 12 & 11 = 8.
        if ((initialCapacity & this.mask) != 0) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    /**
     * Returns 0 when added, 1 when the queue is frozen or full, 2 when it is closed.
     */
    public final int addLast(Object element) {
        while (true) {
            long state = stateUpdater.get(this);
            // Closed wins and gives 2; frozen alone gives 1.
            if ((state & 0x3000000000000000L) != 0L) {
                return (state & 0x2000000000000000L) != 0L ? 2 : 1;
            }
            int head = (int) (state & 0x3fffffffL);
            int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
            int mask = this.mask;
            // The queue is full when two more slots would wrap onto head, so it holds at most
            // capacity minus 2 elements: with capacity 8, head 2 and tail 8, (8 + 2) & 7 = 2
            // matches head, with six elements stored.
            if (((tail + 2) & mask) == (head & mask)) {
                return 1;
            }
            // A non-null slot at tail means a consumer has moved head past it but has not cleared
            // it yet.
            if (!this.singleConsumer && this.array.get(tail & mask) != null) {
                // A large queue that is at most half full spins instead of reporting full; with
                // capacity 1024 and 400 elements, 400 <= 512, so the loop retries.
                if (this.capacity >= 1024 && ((tail - head) & 0x3fffffff) <= (this.capacity >> 1)) {
                    continue;
                }
                return 1;
            }
            // Keeps the four flag bits and head, and stores tail + 1 wrapped to 30 bits; the
            // element is written only after this CAS reserves the slot.
            long update = (state & 0xf00000003fffffffL) | ((long) ((tail + 1) & 0x3fffffff) << 30);
            if (stateUpdater.compareAndSet(this, state, update)) {
                this.array.set(tail & mask, element);
                LockFreeQueue cur = this;
                // Copy the element into the grown queues if this one got frozen meanwhile
                while ((stateUpdater.get(cur) & 0x1000000000000000L) != 0L) {
                    cur = cur.grow();
                    AtomicReferenceArray atomicReferenceArray = cur.array;
                    int index = cur.mask & tail;
                    Object obj = atomicReferenceArray.get(index);
                    // A placeholder with this tail means grow copied the slot before the element
                    // arrived, so it is patched; otherwise nothing is left to patch and the walk
                    // stops.
                    if (obj instanceof Placeholder && ((Placeholder) obj).index == tail) {
                        atomicReferenceArray.set(index, element);
                    } else {
                        cur = null;
                    }
                    if (cur == null) {
                        break;
                    }
                }
                return 0;
            }
        }
    }

    public final boolean close() {
        long state;
        do {
            state = stateUpdater.get(this);
            // An already closed queue counts as success; false reports that the queue was frozen
            // first.
            if ((state & 0x2000000000000000L) != 0L) {
                return true;
            }
            if ((state & 0x1000000000000000L) != 0L) {
                return false;
            }
        } while (!stateUpdater.compareAndSet(this, state, state | 0x2000000000000000L));
        return true;
    }

    public final LockFreeQueue grow() {
        while (true) {
            long state = stateUpdater.get(this);
            // Setting the frozen bit first stops addLast and removeFirst from changing this
            // queue's state while its slots are copied.
            if ((state & 0x1000000000000000L) == 0L) {
                long frozenState = state | 0x1000000000000000L;
                if (!stateUpdater.compareAndSet(this, state, frozenState)) {
                    continue;
                }
                state = frozenState;
            }
            while (true) {
                LockFreeQueue next = (LockFreeQueue) nextUpdater.get(this);
                if (next != null) {
                    return next;
                }
                LockFreeQueue newQueue = new LockFreeQueue(this.capacity * 2, this.singleConsumer);
                // Copies positions from head towards tail, reading through the old mask and
                // writing through the new one: when capacity grows from 8 to 16, position 9 moves
                // from slot 1 to slot 9.
                int i = (int) (state & 0x3fffffffL);
                int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
                while (true) {
                    int index = i & this.mask;
                    if (index == (tail & this.mask)) {
                        break;
                    }
                    Object obj = this.array.get(index);
                    // A null slot was reserved by addLast but not written yet; the placeholder
                    // keeps its position so that addLast can put the element into the copy later.
                    if (obj == null) {
                        obj = new Placeholder(i);
                    }
                    newQueue.array.set(newQueue.mask & i, obj);
                    i++;
                }
                // The successor inherits head, tail and the closed bit, but not the frozen bit.
                stateUpdater.set(newQueue, state & 0xefffffffffffffffL);
                do {
                    // If another thread installed a successor first, this CAS fails, the loop
                    // ends, and the outer loop returns that successor.
                    if (nextUpdater.compareAndSet(this, null, newQueue)) {
                        break;
                    }
                } while (nextUpdater.get(this) == null);
            }
        }
    }

    public final Object removeFirst() {
        while (true) {
            long state = stateUpdater.get(this);
            if ((state & 0x1000000000000000L) != 0L) {
                return removeFrozen;
            }
            int head = (int) (state & 0x3fffffffL);
            int mask = this.mask;
            int index = head & mask;
            if ((((int) ((state & 0xfffffffc0000000L) >> 30)) & mask) == index) {
                return null;
            }
            Object element = this.array.get(index);
            // The slot is reserved but not yet written: a single consumer reports empty, while
            // several consumers spin until the write lands.
            if (element == null) {
                if (this.singleConsumer) {
                    return null;
                }
                continue;
            }
            // A placeholder stands for an element that addLast has not yet copied into this grown
            // queue, so the slot is treated as empty.
            if (element instanceof Placeholder) {
                return null;
            }
            // update holds only the new 30-bit head; the CAS below swaps it in and keeps tail and
            // the flags.
            long update = (head + 1) & 0x3fffffff;
            if (stateUpdater.compareAndSet(this, state, (state & ~0x3fffffffL) | update)) {
                this.array.set(index, null);
                return element;
            }
            // With one consumer, the CAS failed only because tail or a flag changed, so the
            // element still belongs to this consumer. The head move is then completed on this
            // queue or, if it is frozen, on each successor in turn.
            if (this.singleConsumer) {
                LockFreeQueue cur = this;
                while (true) {
                    long curState = stateUpdater.get(cur);
                    int curHead = (int) (curState & 0x3fffffffL);
                    if ((curState & 0x1000000000000000L) != 0L) {
                        cur = cur.grow();
                    } else {
                        if (!stateUpdater.compareAndSet(cur, curState, (curState & ~0x3fffffffL) | update)) {
                            continue;
                        }
                        cur.array.set(cur.mask & curHead, null);
                        cur = null;
                    }
                    if (cur == null) {
                        return element;
                    }
                }
            }
        }
    }
}
