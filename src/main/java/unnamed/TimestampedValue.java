/*
 * Mutable holder for a float value and a long timestamp.
 */
package unnamed;

public final class TimestampedValue {
    public float value;
    public long timestamp;
}
