/*
 * Immutable pairing of an arbitrary value with an int count, both set once.
 */
package unnamed;

public final class ValueCountPair {

    public final Object value;
    public final int count;



    public ValueCountPair(Object value, int count) {
        this.value = value;
        this.count = count;
    }
}
