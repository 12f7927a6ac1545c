/*
 * Walks a StringList's items, casting each element to String as it is returned; remove always
 * throws UnsupportedOperationException, so the list cannot be changed through it.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator iterator;

    public StringIterator(StringList stringList) {
        this.iterator = stringList.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
