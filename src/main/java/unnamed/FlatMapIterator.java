/*
 * Walks a tree depth-first, returning each element before its children. Each element that next
 * returns is passed to the mapper. A non-empty child iterator then becomes current, and its parent
 * is pushed on the stack. When current runs dry, next pops parents until one has elements or the
 * stack is empty, so hasNext only has to ask current.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlatMapIterator implements Iterator {
    public final Transformer mapper;
    public final ArrayList stack;
    public Iterator current;

    public FlatMapIterator(CompositeIterator source, Transformer transformer) {
        this.mapper = transformer;
        this.stack = new ArrayList();
        this.current = source;
    }

    public final boolean hasNext() {
        return this.current.hasNext();
    }

    public final Object next() {
        Object e = this.current.next();
        Iterator iterator = (Iterator)this.mapper.invoke(e);
        ArrayList stack = this.stack;
        // For example, the root yields A and the mapper turns A into an iterator over B. The first
        // next returns A, stacks the root and makes B's iterator current, so the next call returns
        // B.
        if (iterator != null && iterator.hasNext()) {
            stack.add(this.current);
            this.current = iterator;
        } else {
            // Walk back up to the nearest parent iterator that still has elements
            while(!this.current.hasNext() && !stack.isEmpty()) {
                if (stack.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }

                Iterator last = (Iterator)stack.get(kotlin.collections.CollectionsKt.getLastIndex(stack));
                if (stack.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }

                stack.remove(kotlin.collections.CollectionsKt.getLastIndex(stack));
                current = last;
            }
        }

        // The element is returned only after the descent or climb, so current is already where the
        // following call must read.
        return e;
    }

    /**
     * Removal is rejected because elements come from several nested iterators.
     */
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
