/*
 * Iterates a List (type 0), an Object array (type 1) or, for any other type, a ViewGroup's
 * children. hasNext, next and remove all switch on the same type and share one cursor in position,
 * and remove works only for the ViewGroup, after next.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CompositeIterator implements Iterator {
    public final int type;
    public final Object source;
    /**
     * Index of the element the next call to next returns.
     */
    public int position;

    public CompositeIterator(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch (this.type) {
            case 0:
                return this.position < ((java.util.List) source).size();
            case 1:
                return this.position < ((Object[]) source).length;
            default:
                return this.position < ((ViewGroup) source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        switch (this.type) {
            case 0:
                if (hasNext())
                    return ((java.util.List) source).get(this.position++);
                throw new NoSuchElementException();
            case 1:
                // The array branch relies on the bounds exception and steps the cursor back, so a
                // failed call leaves it unchanged.
                try {
                    return ((Object[]) source)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    --this.position;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                // getChildAt returns null past the last child, and that null becomes
                // IndexOutOfBoundsException here.
                View result = ((ViewGroup) source).getChildAt(this.position++);
                if (result == null)
                    throw new IndexOutOfBoundsException();
                return result;
        }
    }

    @Override
    public final void remove() {
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Decrementing first points the cursor back at the child last returned, so the
            // following child shifts into that slot and is not skipped; next must have run before.
            default:
                ((ViewGroup) this.source).removeViewAt(--this.position);
        }
    }
}
