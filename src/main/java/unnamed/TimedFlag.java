/*
 * Pairs a boolean with a long timestamp; they start as false and 0.
 */
package unnamed;

public final class TimedFlag {

    public boolean value;

    public long timestamp;
}
