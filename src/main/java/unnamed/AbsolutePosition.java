/*
 * Immutable pair of float coordinates with value equality. equals compares x and then y with
 * Float.compare, and hashCode combines the raw float bits of both, so the two agree.
 */
package unnamed;

public final class AbsolutePosition extends DebugLog {
    public final float x;
    public final float y;

    public AbsolutePosition(float x, float y) {
        super(0);
        this.x = x;
        this.y = y;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AbsolutePosition)) {
            return false;
        } else {
            AbsolutePosition position = (AbsolutePosition) other;
            if (Float.compare(this.x, position.x) != 0) {
                return false;
            } else {
                // Float.compare counts NaN as equal to itself and 0.0f as different from -0.0f,
                // which matches the floatToIntBits values used in hashCode.
                return Float.compare(this.y, position.y) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = Float.floatToIntBits(this.x);
        return hash * 31 + Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        return "Absolute(x=" + this.x + ", y=" + this.y + ")";
    }
}
