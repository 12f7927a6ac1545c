/*
 * Iterates longs from first to last in steps of 1, using Kotlin's LongProgressionIterator.
 */
package unnamed;

import java.util.Iterator;

public abstract class LongProgression implements Iterable {
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long start, long end) {
        this.first = start;
        if(start < end) {
            // align the last element to the step of 1
            long endMod = end % 1L;
            // Any long modulo 1 is 0, so difference is always 0 and end stays as given. For
            // example, start 3 and end 10 give last 10.
            long endRemainder = endMod < 0L ? endMod + 1L : endMod;
            long startMod = start % 1L;
            long difference = (endRemainder - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            end -= difference < 0L ? difference + 1L : difference;
        }
        // When start equals end the iterator yields one element, and when start is greater than
        // end it yields none.
        this.last = end;
        this.step = 1L;
    }

    @Override
    public final Iterator iterator() {
        return new kotlin.ranges.LongProgressionIterator(this.first, this.last, this.step);
    }
}
