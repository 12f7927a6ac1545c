/*
 * Value object for the fixed relative point x = 0.5, y = 0.5. Any two instances are equal, they
 * share one hash code, and all print the same text.
 */
package unnamed;

public final class RelativePoint extends DebugLog {

    public RelativePoint() {
        super(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativePoint)) {
            return false;
        }
        if (Double.compare(0.5D, 0.5D) != 0) {
            return false;
        }
        return Double.compare(0.5D, 0.5D) == 0;
    }

    @Override
    public final int hashCode() {
        long xBits = Double.doubleToLongBits(0.5D);
        long yBits = Double.doubleToLongBits(0.5D);
        // The hash follows the usual Double hashing pattern: the high and low halves of each
        // coordinate's bits are XORed and combined with 31.
        return (int) (xBits ^ xBits >>> 32) * 31 + (int) (yBits ^ yBits >>> 32);
    }

    @Override
    public final String toString() {
        return "Relative(x=0.5, y=0.5)";
    }

}
